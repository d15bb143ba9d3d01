/*
 * Shows an info dialog with an image banner, a circle indicator and one button. inflateBinding
 * only checks that four child views exist and returns a binding that keeps just the root.
 * initViews therefore looks the views up again with findViewById, bolds the button and wires
 * clicks on both the root and the button. It stores banner and indicator in public fields, but
 * nothing in this class fills them with content.
 */
package ui.noble;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belneza.sunshine.R;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import util.ViewFinder;

import app.ui.binding.SimpleRootBinding;

import androidx.viewbinding.ViewBinding;

import app.base2.BaseBindingDialogFragment;

import app.moment.ui.IndexedClickListener;

import app.dialog3.DispatchClickListener;

import noble.ImageBannerAdapter;

import app.model4.ItemInfo;

public class NobleRightDialog extends BaseBindingDialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public static final int state = 0;

    /**
     * Assigned in initViews; null until then.
     */
    public Banner banner;
    public CircleIndicator indicator;

    public NobleRightDialog() {

    }

    @Override
    public final void initViews(View view) {
        banner = view.findViewById(R.id.banner);
        indicator = view.findViewById(R.id.indicator);
        TextView iKnowBtn = view.findViewById(R.id.i_know_btn);
        iKnowBtn.getPaint().setFakeBoldText(true);
        // Taps on the root view go to an IndexedClickListener with index 1, while the button's
        // DispatchClickListener receives this dialog and code 7.
        view.setOnClickListener(new IndexedClickListener(1));
        iKnowBtn.setOnClickListener(new DispatchClickListener(this, 7));
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false; the root must be a ConstraintLayout for the cast below.
        View root = inflater.inflate(R.layout.noble_right_dialog, container, false);
        // Each required child is checked in turn; the first missing one is reported.
        int missingId = R.id.banner;
        // bg_v is only checked for presence; the other three views are found again in initViews.
        if (ViewFinder.findChildViewById(R.id.banner, root) != null) {
            missingId = R.id.bg_v;
            if (ViewFinder.findChildViewById(R.id.bg_v, root) != null) {
                missingId = R.id.i_know_btn;
                if (ViewFinder.findChildViewById(R.id.i_know_btn, root) != null) {
                    missingId = R.id.indicator;
                    if (ViewFinder.findChildViewById(R.id.indicator, root) != null) {
                        // Only the root is kept, which is why initViews repeats the lookups.
                        return new SimpleRootBinding((ConstraintLayout) root);
                    }
                }
            }
        }
        // missingId holds the last id tried, so the message names the first absent view in check
        // order.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
