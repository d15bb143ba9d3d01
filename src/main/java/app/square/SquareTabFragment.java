/*
 * Hosts the square screen's two pages, all and follow, in a ViewPager2 and styles a pair of title
 * tabs to match. selectTab enlarges and colours the active title and, when fromAction is true,
 * also moves the pager to that page. A page-change callback and click listeners on both titles and
 * the add button are registered against this fragment, so every path that changes the tab goes
 * through its fields. The fields are null until onViewCreated runs, so selectTab must not be
 * called before then.
 */
package app.square;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.base2.DialogClickDispatcher;
import app.click.ActionClickListener;
import app.pager.TabFragmentAdapter;
import app.ui.listener.ClickRouter;

import com.belneza.sunshine.R;

import dynamic.SquareAllFragment;
import dynamic.SquareFollowFragment;

import java.util.ArrayList;

public class SquareTabFragment extends Fragment {

    public final static int INDEX_ALL = 0;
    public TextView titleAll, titleFollow;
    public ViewPager2 viewPager;
    public View addButton;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflate the layout for this fragment
        return layoutInflater.inflate(R.layout.fragment_square, viewGroup, false);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        titleAll = view.findViewById(R.id.title_all);
        titleFollow = view.findViewById(R.id.title_follow);
        viewPager = view.findViewById(R.id.viewpager);
        addButton = view.findViewById(R.id.btn_add);

        // 初始化Fragments
        ArrayList<Fragment> fragments = new ArrayList<>();
        // The adapter position follows list order: position 0 is SquareAllFragment (INDEX_ALL,
        // titleAll) and position 1 is SquareFollowFragment.
        fragments.add(new SquareAllFragment());
        fragments.add(new SquareFollowFragment());

        // 设置ViewPager2的Adapter
        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragments);
        // The adapter is set before the page-change callback is registered, and the list built
        // above decides which page sits at which position.
        viewPager.setAdapter(adapter);

        // 关联ViewPager2和Tabs
        viewPager.registerOnPageChangeCallback(new PagePageChangeListener(this));

        // 为Tab按钮设置点击监听器
        titleAll.setOnClickListener(new DialogClickDispatcher(this, 23));
        titleFollow.setOnClickListener(new ClickRouter(this, 23));
        addButton.setOnClickListener(new ActionClickListener(this, 23));
    }

    /**
     * 刷新标签
     */
    public final void selectTab(int position, boolean fromAction) {
        // Only positions 0 and 1 are styled. Any other value leaves both titles unchanged but can
        // still reach setCurrentItem below. Example: position 1 makes titleFollow 21sp in the blue
        // title colour and titleAll 16sp in black. Position 0 does the reverse.
        switch (position) {
            case 0:
                titleAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                titleAll.setTextColor(requireContext().getColor(R.color.title_button_blue));
                titleFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleFollow.setTextColor(requireContext().getColor(R.color.title_black));
                break;
            case 1:
                titleFollow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                titleFollow.setTextColor(requireContext().getColor(R.color.title_button_blue));
                titleAll.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                titleAll.setTextColor(requireContext().getColor(R.color.title_black));
                break;
        }

        // When fromAction is false, only the titles are restyled. The getCurrentItem check skips
        // setCurrentItem when the pager is already at position, so a call made for the page
        // already shown does not set it again.
        if (fromAction && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
    }

}
