/*
 * Runs one of several deferred list-loading steps, chosen by id, against the object passed as
 * action, which each branch casts to the type it expects. The branches for ids 0 to 9 act on
 * fragment or activity state directly. Ids 4, 5 and 7 each append a marker row whose type is
 * -1001, advance the page counter and ask the page to request the next batch. Any unmatched id
 * makes a blocking request for a report's reply list, parses it into ReportItem objects and hands
 * them to the UI thread through DispatchTask 21. The caller must pair each id with the matching
 * action type, or the cast throws ClassCastException.
 */
package app.profile2;

import android.view.View;

import androidx.fragment.app.m_2;

import app.call2.ApiClient;
import app.call2.Downloader;
import app.chat2.ChatCallback;
import app.dispatch.DispatchTask;
import app.ui.binding.SwipeListBinding;
import app.video.VideoPageAdapter;
import app.video2.VideoListFragment;
import app.wallet2.CostDetailFragment;
import app.wallet2.RechargeLogFragment;
import app.wallet2.RechargeScrollListener;
import app.wallet2.WalletScrollListener;
import adapter.CostDetailAdapter;
import adapter.PayDetailAdapter;
import app.entity.CostItem;
import app.entity.PayItem;
import com.belneza.sunshine.videos.VideosPageActivity;
import com.belneza.sunshine.videos.model.VideosData;
import user.report.model.ReportItem;
import user.report.model.ReportVideo;
import user.report.ui.ReportHistoryFragment;
import videos.VideosPageFragment;
import videos.VideosPageScrollListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 按 id 执行对应页面的加载任务 ----------------------------------------------------------------------------------------------------
public final class ActionRunnable implements Runnable {
    
    /**
     * Selects the branch in run: values 0 to 9 have their own case, and every other value runs the
     * report reply-list fetch.
     */
    public final int id;
    /**
     * Target of the chosen branch; its runtime type must match the type that branch casts to.
     */
    public final Object action;
    
    public ActionRunnable(Object action, int id) {
        this.id = id;
        this.action = action;
    }
    
    @Override
    public final void run() {
        switch (id) {
            // Follow list with no more data: on page 1 the list is cleared through resetList, and
            // on a later page the end is only marked and the adapter's footer dropped.
            case 0: {
                FollowListFragment listener = (FollowListFragment) action;
                // Returns early once the fragment is detached, because resetList and removeFooter
                // touch its views.
                if (listener.getActivity() == null) {
                    return;
                }
                if (listener.page == 1) {
                    listener.resetList();
                } else {
                    listener.noMoreData = true;
                    listener.adapter.removeFooter();
                }
                break;
            }
            case 1: {
                FansListFragment listener = (FansListFragment) action;
                if (listener.page == 1) {
                    listener.resetList();
                } else {
                    listener.noMoreData = true;
                    listener.adapter.removeFooter();
                }
                break;
            }
            // Visitor list: when canLoad is set, the lock view is hidden and the visitors are
            // loaded; otherwise a browse request is sent for the current page with a size of 50,
            // and its response goes to ChatCallback 9.
            case 2: {
                VisitorListFragment listener = (VisitorListFragment) action;
                if (listener.getActivity() == null) {
                    return;
                }
                if (listener.canLoad) {
                    if (listener.lockView != null) {
                        listener.lockView.setVisibility(View.GONE);
                    }
                    listener.binding.refreshLayout.setVisibility(View.VISIBLE);
                    listener.loadVisitors();
                } else {
                    HashMap<String, Object> m = new HashMap<>();
                    m.put("page", listener.page);
                    m.put("size", 50);
                    String baseUrl = "browse/browse-me";
                    baseUrl = m_2.n(baseUrl, m_2.k(m));
                    Downloader.fetchUrl(baseUrl, new ChatCallback(9));
                }
                break;
            }
            case 3:
                // Clears the visit items only while the fragment is still attached.
                if (((VisitListFragment) action).getActivity() == null) {
                    return;
                }
                ((VisitListFragment) action).clearItems();
                break;
            // Cost detail paging: the -1001 marker is appended only if the tail doesn't already
            // hold one, so repeated triggers add at most one. For example, with 20 items and no
            // marker, one is added at index 20 and the adapter is told about position 20.
            case 4: {
                CostDetailFragment page = ((WalletScrollListener) action).wallet;
                CostDetailAdapter costDetailAdapter = page.adapter;
                List<CostItem> costs = costDetailAdapter.items;
                if (costs.size() <= 0 || costs.get(costs.size() - 1).viewType != -1001) {
                    CostItem item = new CostItem();
                    item.viewType = -1001;
                    costs.add(item);
                    costDetailAdapter.notifyItemInserted(costs.size() - 1);
                }
                // The page is raised before requestList so the request targets the next page.
                page.page++;
                page.requestList();
                break;
            }
            // Same paging step as case 4, applied to recharge log entries.
            case 5: {
                RechargeLogFragment page = ((RechargeScrollListener) action).recharge;
                PayDetailAdapter adapter2 = page.adapter;
                List<PayItem> items = adapter2.items;
                if (items.size() <= 0 || items.get(items.size() - 1).viewType != -1001) {
                    PayItem item = new PayItem();
                    item.viewType = -1001;
                    items.add(item);
                    adapter2.notifyItemInserted(items.size() - 1);
                }
                page.page++;
                page.requestList();
                break;
            }
            // Video page with no more data: on page 1 the activity finishes the load itself. On
            // later pages hasLoaded is set and a trailing -1001 marker, if present, is removed.
            case 6: {
                VideosPageActivity activity = (VideosPageActivity) action;
                if (activity.page == 1) {
                    activity.onLoadFinished();
                    return;
                }
                activity.hasLoaded = true;
                VideoPageAdapter videoAdapter = activity.adapter;
                List<VideosData> videos = videoAdapter.videos;
                if (videos.size() != 0 && videos.get(videos.size() - 1).type == -1001) {
                    videos.remove(videos.size() - 1);
                    // After the removal, the list size equals the old last index, so 11 items
                    // become 10 and position 10 is reported.
                    videoAdapter.notifyItemRemoved(videos.size());
                }
            } break;
            // Video paging step, like cases 4 and 5, but it uses the type field and calls
            // loadVideos(false).
            case 7: {
                VideosPageActivity activity = ((VideosPageScrollListener) action).activity;
                VideoPageAdapter adapter = activity.adapter;
                List<VideosData> items = adapter.videos;
                if (items.size() <= 0 || items.get(items.size() - 1).type != -1001) {
                    VideosData item = new VideosData();
                    item.type = -1001;
                    items.add(item);
                    adapter.notifyItemInserted(items.size() - 1);
                }
                activity.page++;
                activity.loadVideos(false);
                break;
            }
            case 8:
                ((VideosPageFragment) action).refreshList();
                break;
            case 9:
                VideoListFragment fragment2 = (VideoListFragment) action;
                // If this was page 1 or the list is empty, the list is cleared, the matching
                // loading state is reset and the empty view is shown; otherwise only the load-more
                // row is removed.
                if (fragment2.page == 1 || fragment2.videos.size() <= 0) {
                    fragment2.exhausted = true;
                    fragment2.videos.clear();
                    fragment2.adapter.notifyDataSetChanged();
                    // A page-1 result stops the refresh spinner, while a later page only clears
                    // loadingMore.
                    if (fragment2.page == 1) {
                        fragment2.ready = false;
                        fragment2.refreshLayout.setRefreshing(false);
                    } else {
                        fragment2.loadingMore = false;
                    }
                    fragment2.emptyView.setVisibility(View.VISIBLE);
                } else {
                    fragment2.exhausted = true;
                    fragment2.adapter.removeLoadMore();
                }
                break;
            // Report reply fetch: ApiClient.getRequest runs synchronously on the calling thread,
            // and only page 1 with up to 200 replies is requested.
            default:
                ReportHistoryFragment fragment3 = (ReportHistoryFragment) action;
                HashMap<String, Object> m3 = new HashMap<>();
                m3.put("rid", fragment3.reportInfo.id);
                m3.put("page", 1);
                m3.put("size", 200);
                String jsonStr = ApiClient.getRequest("user-report/reply-list" + m_2.k(m3));
                
                // If the top-level array fails to parse, the whole result is dropped and nothing
                // is posted to the UI.
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);
                    List<ReportItem> list = new ArrayList<>();
                    
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ReportItem item = new ReportItem();
                        // Missing keys leave these fields null instead of throwing.
                        item.type = jsonObject.has("type") ? jsonObject.getString("type") : null;
                        item.content = jsonObject.has("content") ? jsonObject.getString("content") : null;
                        item.createTime = jsonObject.has("create_time") ? jsonObject.getString("create_time") : null;
                        // Pictures are optional: a missing or malformed pic array leaves images
                        // unset, and the item is still kept.
                        try {
                            JSONArray pic = jsonObject.getJSONArray("pic");
                            List<String> pics = new ArrayList<>();
                            for (int j = 0; j < pic.length(); j++) {
                                pics.add(pic.getString(j));
                            }
                            item.images = pics;
                        } catch (Exception ignored) {
                        }
                        // The videos value is read as a string holding a JSON array and parsed a
                        // second time; any failure leaves videos unset.
                        try {
                            String str = jsonObject.getString("videos");
                            JSONArray jsonArray1 = new JSONArray(str);
                            List<ReportVideo> videos = new ArrayList<>();
                            for (int j = 0; j < jsonArray1.length(); j++) {
                                JSONObject jsonObject2 = jsonArray1.getJSONObject(j);
                                ReportVideo video = new ReportVideo(jsonObject2.has("video") ? jsonObject2.getString("video") : null, jsonObject2.has("cover") ? jsonObject2.getString("cover") : null);
                                videos.add(video);
                            }
                            item.videos = videos;
                        } catch (Exception ignored) {
                        }
                        list.add(item);
                    }
                    // requireActivity throws if the fragment is detached by now, and the outer
                    // catch swallows that exception as well.
                    fragment3.requireActivity().runOnUiThread(new DispatchTask(21, fragment3, list));
                } catch (Exception e) {
                    // skip
                    
                }
                break;
        }
    }
}
