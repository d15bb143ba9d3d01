package app.destiny;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.belneza.sunshine.R;

/**
 * A selected tab shows a 23sp bold title and its img view. An unselected tab goes back to an 18sp
 * regular title with img hidden. Each tab view (TabConfigStrategy's
 * custom view) needs both ids, or findViewById returns null.
 */
public final class TabStyleListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        TextView tv = tab.view.findViewById(R.id.title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23f);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        ImageView imageView = tab.view.findViewById(com.belneza.sunshine.R.id.img);
        imageView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView tv = tab.view.findViewById(R.id.title);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        tv.setTypeface(Typeface.DEFAULT);
        ImageView imageView = tab.view.findViewById(com.belneza.sunshine.R.id.img);
        imageView.setVisibility(View.GONE);
    }
}
