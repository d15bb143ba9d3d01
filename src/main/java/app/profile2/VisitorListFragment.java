/*
 * Shows the visitor list page on BaseListFragment, with a lock panel added to the footer.
 * bindViews hides the navigation bar, makes the refresh layout invisible and fills the panel's
 * image and hint by the user's isMale flag; loadVisitors requests one page of 50 browse-me records
 * only while canLoad is true, and the first onResume asks for VIP rights once.
 */
package app.profile2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.CallbackDispatcher;
import app.adapters.MultiCallback2;
import app.base2.BaseListFragment;
import app.call2.Downloader;
import app.click2.LoginGuardedClickListener;
import app.dialog5.DialogClickListener;
import app.ui.binding.SwipeListBinding;
import app.user.adapter.VisitListAdapter;
import app.vip.VipFloating;

import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.HashMap;
import java.util.List;

public class VisitorListFragment extends BaseListFragment {

    public static final int DEFAULT_PAGE = 0;

    public boolean firstResume = true;
    /**
     * Starts false, so the loadVisitors call from initListeners sends no request until canLoad is
     * true.
     */
    public boolean canLoad;
    public View lockView;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        if (navigationBar != null) {
            navigationBar.setVisibility(View.GONE);
        }
        binding.footer.setBackgroundResource(0);
        // INVISIBLE hides the refresh layout while keeping its space in the layout.
        binding.refreshLayout.setVisibility(View.INVISIBLE);
        // Inflated with attachToRoot false and added by hand below, once the image, bold text,
        // hint and click listener are set; the hint number is 9 when isMale is true and 6
        // otherwise.
        lockView = LayoutInflater.from(getContext())
                .inflate(R.layout.layout_visit_left_lock, binding.footer, false);
        ((ImageView) lockView.findViewById(R.id.hideImage)).setImageResource(User.getInstance().isMale ? R.drawable.visit_left_lock_img : R.drawable.visit_left_lock_img_male);
        ((TextView) lockView.findViewById(R.id.unlockTv)).getPaint().setFakeBoldText(true);
        ((TextView) lockView.findViewById(R.id.unlockBtnDescTv)).getPaint().setFakeBoldText(true);
        ((TextView) lockView.findViewById(R.id.unlockBtnHintTv)).setText(getString(R.string.visit_left_lock_desc2, User.getInstance().isMale ? 9 : 6));
        lockView.findViewById(R.id.unlockBtn).setOnClickListener(new LoginGuardedClickListener(new DialogClickListener(this, 23)));
        binding.footer.addView(lockView);
    }

    @Override
    public void initListeners() {
        loadVisitors();
    }

    @Override
    public RecyclerView.Adapter createAdapter(List list) {
        return new VisitListAdapter(getActivity(), list);
    }

    @Override
    public void loadVisitors() {
        if (!canLoad) return;
        HashMap params = new HashMap();
        params.put("page", page);
        params.put("size", 50);
        // page comes from the base class and size is fixed at 50; the reply is routed to
        // CallbackDispatcher with code 6.
        Downloader.fetchUrl(androidx.fragment.app.m_2.n("browse/browse-me", androidx.fragment.app.m_2.k(params)), new CallbackDispatcher(this, 6));
    }

    @Override
    public void onResume() {
        super.onResume();
        // firstResume limits the VIP rights request to the first resume of this instance.
        if (firstResume) {
            firstResume = false;
            VipFloating.requestVipRights("visitor", new MultiCallback2(this, 26));
        }
    }
}
