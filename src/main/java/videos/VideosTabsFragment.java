/*
 * Fragment that hosts two child fragments in a ViewPager2, with a title for each. selectTab shows
 * the chosen title larger and in blue and shrinks the other, and VideosTabChangeListener calls it
 * whenever the pager changes page. On resume, the right title is hidden and swiping is turned off.
 */
package videos;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.belneza.sunshine.R;

import java.util.ArrayList;

import app.entrance.ActivityClickListener;
import app.entrance.ActionClickListener;

import app.pager.TabFragmentAdapter;

import app.video2.VideoListFragment;
import app.video2.VideoRightFragment;

public class VideosTabsFragment extends Fragment {
    public static final int DEFAULT_TAB = 0;

    public ViewPager2 pager;
    /**
     * Positions other than 0 and 1 leave both titles unchanged.
     */
    public final void selectTab(int position, boolean force) {
        switch (position) {
            case 0:
                leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
                leftTitle.setTextColor(requireContext().getColor(R.color.title_button_blue));

                rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                rightTitle.setTextColor(requireContext().getColor(R.color.title_black));
                break;
            case 1:
                rightTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21f);
                rightTitle.setTextColor(requireContext().getColor(R.color.title_button_blue));
                leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
                leftTitle.setTextColor(requireContext().getColor(R.color.title_black));
                break;
        }

        // Only a forced call moves the pager, and only if it shows another page; the page callback
        // then re-enters with force false, so it does not loop.
        if ((force && pager.getCurrentItem() != position)) {
            pager.setCurrentItem(position);
        }
    }

    public TextView leftTitle;
    public TextView rightTitle;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_videos, group, false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reapplied on every resume, relying on onViewCreated having set rightTitle and pager;
        // with input off, only code can change the page.
        rightTitle.setVisibility(View.GONE);
        pager.setUserInputEnabled(false);
    }

    @Override
    public final void onViewCreated(View root, Bundle savedInstanceState) {
        ViewPager2 pager = root.findViewById(R.id.viewpager);
        this.pager = pager;

        leftTitle = root.findViewById(R.id.title_left);
        rightTitle = root.findViewById(R.id.title_right);

        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new VideoListFragment());
        fragments.add(new VideoRightFragment());

        TabFragmentAdapter adapter = new TabFragmentAdapter(getChildFragmentManager(), getLifecycle(), fragments);

        pager.setAdapter(adapter);
        // Keeps one page on each side alive, so with two pages both child fragments stay created.
        pager.setOffscreenPageLimit(1);
        pager.registerOnPageChangeCallback(new VideosTabChangeListener(this));

        leftTitle.setOnClickListener(new ActionClickListener(this, 22));
        rightTitle.setOnClickListener(new ActivityClickListener(this, 21));
    }
}
