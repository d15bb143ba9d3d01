/*
 * Shows a two-page ViewPager2 of FollowListFragment and FansListFragment, with two text tabs whose
 * colours track the current page. selectTab is reached from swipes, which only recolour, and once
 * at startup from the position extra, which also moves the pager; the follow, fan and back buttons
 * have their own click listeners.
 */
package app.profile2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog3.DispatchClickListener;
import app.entrance.ActionClickListener;
import app.entrance.ActivityClickListener;
import app.pager.TabFragmentAdapter;

import com.belneza.sunshine.R;

import java.util.ArrayList;

public class UserRelationFragment extends Fragment {

    public static final int TAB_LEFT = 0;

    public ImageView backButton;
    public TextView titleView;
    public View followButton;
    public View fanButton;
    public TextView leftTab;
    public TextView rightTab;
    public ViewPager2 pager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_relation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        backButton = view.findViewById(R.id.back);
        titleView = view.findViewById(R.id.title);
        followButton = view.findViewById(R.id.btn_follow);
        fanButton = view.findViewById(R.id.btn_fan);
        leftTab = view.findViewById(R.id.text_left);
        rightTab = view.findViewById(R.id.text_right);
        pager = view.findViewById(R.id.viewpager);

        titleView.setText("关注与粉丝");

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new FollowListFragment());
        fragments.add(new FansListFragment());
        pager.setAdapter(new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragments));

        // The callback passes false so a swipe recolours the tabs without setting the pager's
        // current item again.
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                selectTab(position, false);
            }
        });

        backButton.setOnClickListener(new DispatchClickListener(this, 22));
        followButton.setOnClickListener(new ActionClickListener(this, 18));
        fanButton.setOnClickListener(new ActivityClickListener(this, 18));

        String pos = requireActivity().getIntent().getStringExtra("position");
        // Only the exact extra left opens tab 0; any other value, including a missing extra, opens
        // tab 1.
        int initial = "left".equals(pos) ? TAB_LEFT : 1;
        selectTab(initial, true);
    }

    /**
     * Tab 0 highlights the left label and 1 the right one; any other index changes no colour yet
     * still moves the pager when scrollPager is true.
     */
    public final void selectTab(int tabIndex, boolean scrollPager) {
        switch (tabIndex) {
            case TAB_LEFT:
                leftTab.setTextColor(requireContext().getColor(R.color.title_button_blue));
                rightTab.setTextColor(requireContext().getColor(R.color.title_black));
                break;
            case 1:
                leftTab.setTextColor(requireContext().getColor(R.color.title_black));
                rightTab.setTextColor(requireContext().getColor(R.color.title_button_blue));
                break;
        }
        if (scrollPager) {
            // If this raises onPageSelected, the callback calls back with false, so the call does
            // not repeat.
            pager.setCurrentItem(tabIndex);
        }
    }
}
