/*
 * Shows a titled screen with a back arrow and, when page is message_intimate, puts that fragment
 * in its container.
 */
package base;

import android.os.Bundle;
import android.widget.TextView;

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.MessageIntimateFragment;

import app.base.BaseActivity;

/**
 * A page under a title bar: "title" is the bar's text, "page" picks the fragment
 * ("message_intimate", the close friends list). The back arrow closes the screen.
 */
public class TitleFragmentBaseActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_title_fragment);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.back).setOnClickListener(view -> finish());
        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a duplicate. Any page other than message_intimate leaves the container
        // empty.
        if (savedInstanceState != null || !"message_intimate".equals(getIntent().getStringExtra("page"))) {
            return;
        }
        // commitAllowingStateLoss does not throw if the activity's state was already saved, though
        // the transaction may then be lost.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new MessageIntimateFragment())
                .commitAllowingStateLoss();
    }
}
