/*
 * Shows invitation earnings over a single-page ViewPager2. onViewCreated runs bindViews, loadData
 * and initListeners in that order: bindViews fills the view fields and bolds five views of the
 * binding, loadData installs an InviteListFragment page and requests "user-invite/info" with a
 * ListenerAdapter (code 27), and initListeners attaches click dispatchers to the back, right and
 * withdraw views. createBinding inflates the layout and checks every required id before building
 * an InvitationProfitBinding, throwing a NullPointerException that names the first missing one.
 */
package app.invite2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.R;

import java.util.ArrayList;

import util.ViewFinder;

import app.ui.binding.InvitationProfitBinding;

import androidx.viewbinding.ViewBinding;

import app.base2.BindingFragment;
import app.dialog3.DispatchClickListener;
import app.dialog3.ClickDispatcher;
import app.dialog5.DialogClickListener;
import app.pager.TabFragmentAdapter;
import app.call2.Downloader;
import app.callback.ListenerAdapter;

public class InvitationProfitFragment extends BindingFragment {
    public static final int INITIAL_VALUE = 0;
    /**
     * backView, rightButton and withdrawButton receive the listeners from initListeners.
     */
    public View backView;
    public View rightButton;
    public Button withdrawButton;
    /**
     * The four TextView fields are looked up by id in the view passed to onViewCreated, separately
     * from the binding's own numAll and numWithdraw.
     */
    public TextView numAllText;
    public TextView numWithdrawText;
    public TextView valueRightText;
    public TextView valueLeftText;
    /**
     * Receives the TabFragmentAdapter in loadData.
     */
    public ViewPager2 viewPager;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // bindViews must come first: loadData uses viewPager and initListeners uses the three
        // click views, all null until it runs.
        bindViews(view);
        loadData();
        initListeners();
    }

    /**
     * The binding field must already hold an InvitationProfitBinding; null gives
     * NullPointerException and another type gives ClassCastException. Fake bold is then set on the
     * Paint of numWithdraw, numToday, numYesterday, numAll and btnWithdraw, which thickens drawn
     * text without a bold typeface.
     */
    @Override
    public final void bindViews(View view) {
        backView = view.findViewById(R.id.back);
        rightButton = view.findViewById(R.id.btn_right);
        withdrawButton = view.findViewById(R.id.btn_withdraw);
        viewPager = view.findViewById(R.id.viewpager);
        numAllText = view.findViewById(R.id.num_all);
        numWithdrawText = view.findViewById(R.id.num_withdraw);
        valueRightText = view.findViewById(R.id.value_right);
        valueLeftText = view.findViewById(R.id.value_left);
        ((InvitationProfitBinding) binding).numWithdraw.getPaint().setFakeBoldText(true);
        ((InvitationProfitBinding) binding).numToday.getPaint().setFakeBoldText(true);
        ((InvitationProfitBinding) binding).numYesterday.getPaint().setFakeBoldText(true);
        ((InvitationProfitBinding) binding).numAll.getPaint().setFakeBoldText(true);
        ((InvitationProfitBinding) binding).btnWithdraw.getPaint().setFakeBoldText(true);
    }

    /**
     * Each listener gets this fragment and an integer code; a different class handles each view.
     */
    @Override
    public final void initListeners() {
        backView.setOnClickListener(new ClickDispatcher(this, 6));
        rightButton.setOnClickListener(new DialogClickListener(this, 9));
        withdrawButton.setOnClickListener(new DispatchClickListener(this, 5));
    }

    @Override
    public final void loadData() {
        // The pager holds one page, an InviteListFragment.
        ArrayList<Fragment> arrayList = new ArrayList<>();
        arrayList.add(new InviteListFragment());
        // Built from the child fragment manager and this fragment's lifecycle, so the page is
        // owned by this fragment.
        TabFragmentAdapter serverFragmentAdapter = new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(), arrayList);
        this.viewPager.setAdapter(serverFragmentAdapter);
        // The return value is unused; the call throws IllegalStateException when the fragment is
        // not attached, before any request is made.
        requireContext();
        // The response goes to ListenerAdapter with this fragment and code 27; nothing here waits
        // for it.
        Downloader.fetchUrl("user-invite/info", new ListenerAdapter(this, 27));
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment.
     */
    public InvitationProfitFragment() {
    }

    /**
     * Each lookup first stores the id it is about to check in missingId, so when a check fails the
     * id just checked is the one reported.
     */
    @Override
    public final ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false, so the returned root is not yet attached to the
        // container.
        View view = inflater.inflate(R.layout.fragment_invitation_profit, container, false);
        // Every view of the layout must be present; the first missing one is reported below.
        int missingId = R.id.back;
        // Example: if btn_withdraw is absent, missingId already holds R.id.btn_withdraw when that
        // check fails, and the exception names that entry.
        if (ViewFinder.findChildViewById(R.id.back, view) != null) {
            missingId = R.id.back_icon;
            // Casting to ImageView means a view of another class under this id throws
            // ClassCastException instead of being reported missing; the same holds for each typed
            // cast below.
            if ((ImageView) ViewFinder.findChildViewById(R.id.back_icon, view) != null) {
                missingId = R.id.btn_right;
                if (ViewFinder.findChildViewById(R.id.btn_right, view) != null) {
                    missingId = R.id.btn_withdraw;
                    // Kept for the binding, unlike the views that are only checked for presence.
                    Button button = (Button) ViewFinder.findChildViewById(R.id.btn_withdraw, view);
                    if (button != null) {
                        missingId = R.id.container_top;
                        if ((ConstraintLayout) ViewFinder.findChildViewById(R.id.container_top, view) != null) {
                            missingId = R.id.icon_detail;
                            if ((ImageView) ViewFinder.findChildViewById(R.id.icon_detail, view) != null) {
                                missingId = R.id.line;
                                if (ViewFinder.findChildViewById(R.id.line, view) != null) {
                                    missingId = R.id.num_all;
                                    // numAll, numToday, numWithdraw and numYesterday are kept and
                                    // passed to the binding.
                                    TextView numAll = (TextView) ViewFinder.findChildViewById(R.id.num_all, view);
                                    if (numAll != null) {
                                        missingId = R.id.num_today;
                                        TextView numToday = (TextView) ViewFinder.findChildViewById(R.id.num_today, view);
                                        if (numToday != null) {
                                            missingId = R.id.num_withdraw;
                                            TextView numWithdraw = (TextView) ViewFinder.findChildViewById(R.id.num_withdraw, view);
                                            if (numWithdraw != null) {
                                                missingId = R.id.num_yesterday;
                                                TextView numYesterday = (TextView) ViewFinder.findChildViewById(R.id.num_yesterday, view);
                                                if (numYesterday != null) {
                                                    missingId = R.id.title_bottom;
                                                    // From here the remaining title, line and value ids
                                                    // are checked in sequence, only for presence.
                                                    if ((TextView) ViewFinder.findChildViewById(R.id.title_bottom, view) != null) {
                                                        missingId = R.id.title_left;
                                                        if ((TextView) ViewFinder.findChildViewById(R.id.title_left, view) != null) {
                                                            missingId = R.id.title_my;
                                                            if ((ImageView) ViewFinder.findChildViewById(R.id.title_my, view) != null) {
                                                                missingId = R.id.title_right;
                                                                if ((TextView) ViewFinder.findChildViewById(R.id.title_right, view) != null) {
                                                                    missingId = R.id.title_right_bottom;
                                                                    if ((TextView) ViewFinder.findChildViewById(R.id.title_right_bottom, view)
                                                                            != null) {
                                                                        missingId = R.id.title_today;
                                                                        if ((TextView) ViewFinder.findChildViewById(R.id.title_today, view)
                                                                                != null) {
                                                                            missingId = R.id.title_top;
                                                                            if ((TextView) ViewFinder.findChildViewById(R.id.title_top, view)
                                                                                    != null) {
                                                                                missingId = R.id.title_yesterday;
                                                                                if ((TextView) ViewFinder.findChildViewById(R.id.title_yesterday, view)
                                                                                        != null) {
                                                                                    missingId = R.id.top_line;
                                                                                    // top_line and line are checked as plain Views, so a
                                                                                    // view of any class passes.
                                                                                    if (ViewFinder.findChildViewById(R.id.top_line, view) != null) {
                                                                                        missingId = R.id.value_left;
                                                                                        if ((TextView) ViewFinder.findChildViewById(R.id.value_left, view)
                                                                                                != null) {
                                                                                            missingId = R.id.value_right;
                                                                                            if ((TextView) ViewFinder.findChildViewById(R.id.value_right, view)
                                                                                                    != null) {
                                                                                                missingId = R.id.viewpager;
                                                                                                if ((ViewPager2) ViewFinder.findChildViewById(R.id.viewpager, view)
                                                                                                        != null) {
                                                                                                    // The root is cast to ConstraintLayout and, with the
                                                                                                    // button and four number views, makes up the six
                                                                                                    // values the binding receives.
                                                                                                    return new InvitationProfitBinding((ConstraintLayout) view, button,
                                                                                                            numAll, numToday, numWithdraw, numYesterday);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name of the id.
        String resourceName = view.getResources().getResourceName(missingId);
        // A NullPointerException here signals a layout that lacks a required view, not a null
        // argument.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
