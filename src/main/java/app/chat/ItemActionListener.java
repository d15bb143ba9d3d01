/*
 * Dispatches a row click by action code to the adapter and data object given at construction. The
 * actions are: opening chat rules for an intimate contact, previewing an uploaded photo, or
 * starting a sign-in request. The three-argument constructor fixes the code at 0 for
 * IntimateListAdapter rows. The four-argument constructor takes any code and casts the adapter and
 * data back to the types that code expects.
 */
package app.chat;

import android.view.View;

import androidx.activity.result.c_2;
import androidx.recyclerview.widget.RecyclerView;

import app.call2.Downloader;
import app.data.AccountInfo;
import app.moment.ui.PhotoMediaAdapter;
import app.moment.ui.SigninCallback;
import app.reward.RewardInfo;
import app.task2.DalletraAdapter;
import app.user.adapter.UserTinyCheckAdapter;
import app.user.info.UserUtils;
import app.util.AppHelper;

import com.belneza.sunshine.user.dalletra.DalletraActivity;
import com.belneza.sunshine.user.model.UserMedia;
import com.youth.banner.adapter.BannerAdapter;

import java.util.TreeMap;

public final class ItemActionListener implements View.OnClickListener {

    /**
     * 执行操作类型
     * 0-亲密列表的点击
     * 1-点击用户上传的照片
     * 2、3-签到打卡
     * 其他-轮播图的点击
     */
    public final int action;

    public final RecyclerView.Adapter target;

    public final int position;

    public final Object data;

    public ItemActionListener(int index, IntimateListAdapter adapter, AccountInfo item) {
        this.action = 0;
        this.target = adapter;
        this.position = index;
        this.data = item;
    }

    @Override
    public final void onClick(View v) {
        final int index = position;
        switch (action) {
            case 0: {
                final IntimateListAdapter adapter = (IntimateListAdapter) target;
                final AccountInfo item = (AccountInfo) data;
                // The fragment records which row was opened before the chat rules are loaded, with
                // 0 as the last argument.
                adapter.fragment.remarkPosition = index;
                UserUtils.loadChatRules(adapter.activity, item.userId, 0);
                break;
            }
            case 1: {
                final PhotoMediaAdapter adapter = (PhotoMediaAdapter) target;
                final UserMedia data = (UserMedia) this.data;
                // A photo that is still loading is ignored, so no preview opens for it.
                if (!data.loading) {
                    adapter.openPreview(index);
                }
                break;
            }
            case 2: {
                final UserTinyCheckAdapter adapter = (UserTinyCheckAdapter) target;
                final RewardInfo item = (RewardInfo) data;
                // When sign-in is not possible, DalletraActivity opens instead of a request being
                // posted.
                if (!item.isTypeOne) {
                    AppHelper.startActivityWithExtras(adapter.context, DalletraActivity.class, null);
                } else {
                    // Both sign-in paths post zing=yes. They differ only in the adapter and the
                    // final SigninCallback code, 1 here and 2 for DalletraAdapter.
                    Downloader.postAsync("user-signin/start-signin", c_2.n("zing", "yes"),
                            new SigninCallback(adapter, item, index, 1));
                }
                break;
            }
            case 3: {
                // Unlike case 2, there is no isTypeOne check here, so the request is always
                // posted.
                final DalletraAdapter adapter = (DalletraAdapter) target;
                final RewardInfo item = (RewardInfo) data;
                final TreeMap<String, Object> params = new TreeMap<>();
                params.put("zing", "yes");
                Downloader.postAsync("user-signin/start-signin", params, new SigninCallback(adapter, item, index, 2));
                break;
            }
            default: {
                final BannerAdapter adapter = (BannerAdapter) target;
                // Banner item click: the served Banner library keeps this listener inside BannerAdapter.
                break;
            }
        }
    }

    /**
     * The parameter named target is stored as data, and the adapter is stored as target. Nothing
     * checks that the action code matches the adapter type.
     */
    public ItemActionListener(RecyclerView.Adapter adapter, Object target, int index, int action) {
        this.action = action;
        this.target = adapter;
        this.data = target;
        this.position = index;
    }
}
