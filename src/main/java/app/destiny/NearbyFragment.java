/*
 * Shows a paged list of nearby users once location permission is granted. onViewCreated binds the
 * views, the adapter and the listeners, then checks permission without prompting. With permission,
 * showNearbyContent requests a location, and LocationCheckCallback resets paging. loadNearbyUsers
 * fetches 50 users for the stored coordinates and parses each into a UserState, then posts a
 * UiUpdateRunnable that replaces or appends rows and calls finishLoading and highlightRandomItem.
 * The loading, loadingMore and reachedEnd flags are shared with NearbyScrollListener to gate
 * paging, and highlightIndex is shared with NearbyTaskRunnable.
 */
package app.destiny;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.MultiCallback2;
import app.base2.DialogClickDispatcher;
import app.call2.Downloader;
import app.dialog3.SecondConfirmDialog;
import app.online.UserListAdapter;
import app.ui.listener.ClickRouter;
import app.user.info.UserUtils;
import app.anim.ConversationItemAnimator;
import permissions.PermissionRequest;
import permissions.PermissionResultListener;
import wd.UserState;

import com.google.firebase.messaging.x_2;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NearbyFragment extends Fragment {
    public static final int ZERO_INDEX = 0;
    public ConstraintLayout permissionLayout;
    public Button requestButton;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public ConstraintLayout emptyLayout;
    public View listTopButton;
    /**
     * Holds UserState rows; created in onViewCreated and handed to the adapter, so it is null
     * until the view exists.
     */
    public ArrayList items;
    public UserListAdapter adapter;
    /**
     * Page 1 means results replace the list and finishLoading clears loading and the refresh
     * spinner; any other page appends.
     */
    public int page = 1;
    public boolean loading = false;
    public boolean loadingMore = false;
    /**
     * Set when a page returns fewer than 50 users or the list is cleared; while true the scroll
     * listener requests no more pages.
     */
    public boolean reachedEnd = false;
    /**
     * Position of the row whose muted flag marks the highlight; -1 means none.
     */
    public int highlightIndex = -1;

    // Clears the list, marks it as finished and shows the empty view.
    public static void showEmpty(NearbyFragment fragment) {
        fragment.reachedEnd = true;
        int size = fragment.items.size();
        fragment.items.clear();
        // The size is read before clear so the removal notice covers every row that was shown.
        fragment.adapter.notifyItemRangeRemoved(0, size);
        fragment.finishLoading();
        fragment.emptyLayout.setVisibility(View.VISIBLE);
    }

    public final void loadNearbyUsers() {
        User user = User.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("page", this.page);
        // A page size of 50 matches the check below, where a shorter page sets reachedEnd.
        hashMap.put("page_size", 50);
        hashMap.put("lng", user.longitude);
        hashMap.put("lat", user.latitude);
        getContext();
        Downloader.fetchUrl("main/list-nearby" + androidx.fragment.app.m_2.k(hashMap), new Downloader.ResultCallback() {
            @Override // app.call2.Downloader.ResultCallback
            public final void onResult4(String response) {
                android.app.Activity activity = NearbyFragment.this.getActivity();
                // A detached fragment has no activity, so the response is dropped and the loading
                // flags stay as they were.
                if (activity == null) {
                    return;
                }
                try {
                    JSONObject root = new JSONObject(response);
                    JSONArray users = root.getJSONArray("list");
                    boolean hasNext = root.getBoolean("has_next");
                    ArrayList result = new ArrayList();
                    int length = users.length();
                    // An empty list with has_next false posts the empty-result job with code 4.
                    // Otherwise rows are parsed: 50 users leave reachedEnd false, 12 set it true,
                    // and 0 users with has_next true set it true and pass an empty list on.
                    if (hasNext || users.length() != 0) {
                        NearbyFragment.this.reachedEnd = length < 50;
                        for (int i = 0; i < users.length(); i++) {
                            UserState userState = new UserState();
                            JSONObject userObject = (JSONObject) users.get(i);
                            userState.text = userObject.getString("user_id");
                            userState.placeholder = userObject.getString("user_name");
                            userState.title = userObject.getString("user_avatar");
                            userState.note = userObject.getString("user_birthday");
                            // user_vipid alone is optional and becomes null when absent; any other
                            // missing key throws JSONException and lands in the catch below.
                            userState.region = userObject.has("user_vipid") ? userObject.getString("user_vipid") : null;
                            userState.link = userObject.getString("address");
                            // pinned follows whether the address string is non-empty.
                            userState.pinned = userState.link.length() != 0;
                            userState.hidden = userObject.getString("user_apponline").equals("1");
                            userState.enabled = userObject.getString("user_gender").equals("1");
                            // user_identity is parsed as an integer and counts as verified above
                            // 1; a non-numeric value throws NumberFormatException, which is
                            // caught.
                            userState.verified = Integer.parseInt(userObject.getString("user_identity")) > 1;
                            userState.vip = userObject.getString("user_realauth").equals("1");
                            userState.subtitle = userObject.getString("user_signature");
                            userState.subtitle.length();
                            // Users already greeted with one click are marked selected, which
                            // keeps them out of the random highlight.
                            userState.selected = userObject.getInt("one_click_greet") == 1;
                            JSONArray images = userObject.getJSONArray("user_image");
                            ArrayList imageList = new ArrayList();
                            for (int j = 0; j < images.length(); j++) {
                                imageList.add(images.getString(j));
                            }
                            // level is set to -1002 only when the user has at least one image;
                            // otherwise the UserState default stays.
                            if (imageList.size() > 0) {
                                userState.level = -1002;
                            }
                            userState.tags = imageList;
                            result.add(userState);
                        }
                        // The raw length is passed as the number of rows to report as inserted.
                        activity.runOnUiThread(new UiUpdateRunnable(length, 0, NearbyFragment.this, result));
                        return;
                    }
                    activity.runOnUiThread(new androidx.emoji2.text.l_2(NearbyFragment.this, 4));
                } catch (Exception e) {
                    // Any parse or cast failure posts the job built with code 2 and prints the
                    // stack trace.
                    activity.runOnUiThread(new x_2(NearbyFragment.this, 2));
                    e.printStackTrace();
                }
            }
        });
    }

    public final void finishLoading() {
        // The first page ends a pull-to-refresh, so the spinner stops; later pages only clear
        // loadingMore.
        if (this.page == 1) {
            this.loading = false;
            this.refreshLayout.setRefreshing(false);
            return;
        }
        this.loadingMore = false;
    }

    public final void highlightRandomItem(boolean reset) {
        // Resetting to -1 makes NearbyTaskRunnable pick a new row without clearing the old index,
        // which suits a first page that has just replaced every row.
        if (reset) {
            this.highlightIndex = -1;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) this.recyclerView.getLayoutManager();
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // Posting to the RecyclerView defers the pick until after layout, so the visible
            // positions reflect the new items; the true flag caps the range at position 3.
            recyclerView.post(new NearbyTaskRunnable(this, linearLayoutManager, reset, 0));
        }
    }

    public final void showNearbyContent() {
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.permissionLayout.setVisibility(View.GONE);
        // Either outcome of this lookup reaches LocationCheckCallback, which resets to page 1.
        UserUtils.requestLocationPermission(getContext(), (AppCompatActivity) getActivity(), true, new LocationCheckCallback(this));
    }

    /**
     * When false, requestIfMissing shows the permission layout without prompting; when true, it
     * runs a PermissionRequest for both location permissions.
     */
    public final void checkLocationPermission(boolean requestIfMissing) {
        if (PermissionRequest.isGranted(getContext(), "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {
            showNearbyContent();
        } else if (requestIfMissing) {
            Context context = requireContext();
            PermissionRequest permissionRequest = new PermissionRequest(context);
            permissionRequest.addPermissions("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
            permissionRequest.start(new PermissionResultListener() {
                @Override // permissions.PermissionResultListener
                public final void onDenied(boolean permanently) {
                    // Only a permanent denial offers the settings dialog; a plain denial is
                    // handled in onResult.
                    if (permanently) {
                        SecondConfirmDialog secondConfirmDialog = new SecondConfirmDialog();
                        secondConfirmDialog.callback = new LocationPermissionCallback(NearbyFragment.this);
                        secondConfirmDialog.showNow(((AppCompatActivity) NearbyFragment.this.requireActivity()).getSupportFragmentManager(), "location_check");
                        secondConfirmDialog.setTitleText("位置授权已被永久拒绝，是否前往设置页面重新调整？");
                        secondConfirmDialog.setLeftRightText("取消", "确定");
                    }
                }

                @Override // permissions.PermissionResultListener
                public final void onResult(boolean granted) {
                    if (granted) {
                        NearbyFragment fragment = NearbyFragment.this;
                        fragment.showNearbyContent();
                        return;
                    }
                    NearbyFragment fragment = NearbyFragment.this;
                    // On denial the list and empty view are hidden and the permission layout with
                    // its request button is shown.
                    fragment.refreshLayout.setVisibility(View.GONE);
                    NearbyFragment.this.permissionLayout.setVisibility(View.VISIBLE);
                    NearbyFragment.this.emptyLayout.setVisibility(View.GONE);
                }
            });
            return;
        } else {
            this.refreshLayout.setVisibility(View.GONE);
            this.permissionLayout.setVisibility(View.VISIBLE);
            this.emptyLayout.setVisibility(View.GONE);
            return;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return layoutInflater.inflate(R.layout.fragment_d_nearby, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        this.permissionLayout = (ConstraintLayout) view.findViewById(R.id.permission_c);
        this.requestButton = (Button) view.findViewById(R.id.btn_request);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        this.emptyLayout = (ConstraintLayout) view.findViewById(R.id.empty);
        this.listTopButton = view.findViewById(R.id.btn_list_top);
        this.items = new ArrayList();
        Context context = getContext();
        ArrayList arrayList = this.items;
        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        UserListAdapter userListAdapter = new UserListAdapter(context, activity, arrayList);
        this.adapter = userListAdapter;
        this.recyclerView.setAdapter(userListAdapter);
        this.recyclerView.setItemAnimator(new ConversationItemAnimator());
        this.recyclerView.addOnScrollListener(new NearbyScrollListener(this));
        this.refreshLayout.setOnRefreshListener(new MultiCallback2(this, 3));
        this.requestButton.setOnClickListener(new DialogClickDispatcher(this, 6));
        this.listTopButton.setOnClickListener(new ClickRouter(this, 7));
        // The first check never prompts; a prompt happens only through the request button's
        // handler.
        checkLocationPermission(false);
    }
}
