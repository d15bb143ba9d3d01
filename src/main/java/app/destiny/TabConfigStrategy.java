package app.destiny;

import android.widget.TextView;

import com.belneza.sunshine.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Position 0 is titled as the match page. Every other position is titled as nearby, in the order
 * of the fragments list.
 */
public final class TabConfigStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        // 自定义每个 Tab 的标题等
        if (position == 0){
            tab.setText("匹配");
        }else {
            tab.setText("附近");
        }
        // The custom view holds the title and the mark that TabStyleListener styles.
        tab.setCustomView(R.layout.tab_destiny_title);
        ((TextView) tab.getCustomView().findViewById(R.id.title)).setText(tab.getText());

    }
}
