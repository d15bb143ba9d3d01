/*
 * Builds a visitors-and-footprints screen on BindingFragment: createBinding inflates the layout
 * and wraps its required views in a VisitBinding, initListeners fills the ViewPager2 with
 * VisitorListFragment and VisitListFragment and ties page changes to the tab labels, and loadData
 * wires the two tab buttons and selects the left tab. selectTab works as in UserRelationFragment,
 * reading every view through the binding field.
 */
package app.profile2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.base2.BindingFragment;
import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;
import app.pager.TabFragmentAdapter;
import app.ui.binding.VisitBinding;
import androidx.viewbinding.ViewBinding;
import util.ViewFinder;

import com.belneza.sunshine.R;

import java.util.ArrayList;

public class VisitTabFragment extends BindingFragment {

    public static final int TAB_LEFT = 0;

    @Override
    public String getTitle() {
        return "访客与足迹";
    }

    @Override
    public ViewBinding createBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_user_visit, container, false);
        // Tracks which view is being looked up, for the error message
        int missingId = R.id.btn_left;
        // The lookups are nested and missingId is moved forward before each one, so the exception
        // names the first required view that is absent. Example: with btn_left and btn_right found
        // but text_left missing, the message ends with text_left's resource name.
        View btnLeft = ViewFinder.findChildViewById(R.id.btn_left, view);
        if (btnLeft != null) {
            missingId = R.id.btn_right;
            View btnRight = ViewFinder.findChildViewById(R.id.btn_right, view);
            if (btnRight != null) {
                missingId = R.id.text_left;
                TextView textLeft = (TextView) ViewFinder.findChildViewById(R.id.text_left, view);
                if (textLeft != null) {
                    missingId = R.id.text_right;
                    TextView textRight = (TextView) ViewFinder.findChildViewById(R.id.text_right, view);
                    if (textRight != null) {
                        missingId = R.id.viewpager;
                        ViewPager2 viewpager = (ViewPager2) ViewFinder.findChildViewById(R.id.viewpager, view);
                        if (viewpager != null) {
                            // Only when all five views exist is the root, cast to
                            // ConstraintLayout, wrapped together with them.
                            return new VisitBinding((ConstraintLayout) view, btnLeft, btnRight, textLeft, textRight, viewpager);
                        }
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        // A missing view fails at once with a NullPointerException instead of returning a binding
        // with null fields.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void loadData() {
        ((VisitBinding) binding).btnLeft.setOnClickListener(new DialogClickListener(this, 19));

        ((VisitBinding) binding).btnRight.setOnClickListener(new ClickDispatcher(this, 26));

        // Selecting tab 0 with scrolling also moves the pager to the first page.
        selectTab(0, true);
    }

    @Override
    public void initListeners() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new VisitorListFragment());
        // List order fixes page order: page 0 is VisitorListFragment and page 1 VisitListFragment,
        // matching the left and right labels.
        fragments.add(new VisitListFragment());
        ((VisitBinding) binding).viewpager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragments));

        ((VisitBinding) binding).viewpager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // false keeps the swipe from setting the current item again.
                selectTab(position, false);
            }
        });
    }

    public final void selectTab(int tabIndex, boolean scrollPager) {
        switch (tabIndex) {
            case TAB_LEFT:
                ((VisitBinding) binding).textLeft.setTextColor(requireContext().getColor(R.color.title_button_blue));
                ((VisitBinding) binding).textRight.setTextColor(requireContext().getColor(R.color.title_black));
                break;
            case 1:
                ((VisitBinding) binding).textLeft.setTextColor(requireContext().getColor(R.color.title_black));
                ((VisitBinding) binding).textRight.setTextColor(requireContext().getColor(R.color.title_button_blue));
                break;
        }
        if (scrollPager) {
            ((VisitBinding) binding).viewpager.setCurrentItem(tabIndex);
        }
    }
}
