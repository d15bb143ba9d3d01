/*
 * Builds a dialog whose layout must contain five views, then fills two images and wires two
 * buttons. inflateBinding runs first and throws if any required child is absent, so initViews can
 * look each view up without null checks. The avatar comes from the user singleton and the
 * animation from a raw GIF resource. The wait and exit buttons hand their clicks to dispatcher
 * objects that receive this dialog and a numeric code.
 */
package app.dialog4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.youth.banner.Banner;

import app.base2.BaseBindingDialogFragment;
import app.base2.DialogClickDispatcher;
import app.base2.PageClickDispatcher;
import app.banner.ImageBannerAdapter;
import app.ui.binding.EmptyRootBinding;
import util.ViewFinder;

public class MatchCancelPreDialog extends BaseBindingDialogFragment {
    public static final int NO_ACTION = 0;

    public Banner banner;

    /**
     * Checks the required children in a fixed order: banner, exit, gif, avatar, wait. id always
     * holds the view being checked, so the exception names the first one missing. For example, if
     * banner and exit exist but gif_image does not, the message ends with gif_image's resource
     * name. The cast on success assumes the root is a ConstraintLayout.
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.dialog_match_cancel_pre, container, false);
        int id = R.id.banner;
        if (ViewFinder.findChildViewById(R.id.banner, root) != null) {
            id = R.id.exit_btn;
            if (ViewFinder.findChildViewById(R.id.exit_btn, root) != null) {
                id = R.id.gif_image;
                if (ViewFinder.findChildViewById(R.id.gif_image, root) != null) {
                    id = R.id.self_avatar;
                    if (ViewFinder.findChildViewById(R.id.self_avatar, root) != null) {
                        id = R.id.wait_btn;
                        if (ViewFinder.findChildViewById(R.id.wait_btn, root) != null) {
                            return new EmptyRootBinding((ConstraintLayout) root);
                        }
                    }
                }
            }
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void initViews(View root) {

        ImageView selfAvatar = root.findViewById(R.id.self_avatar);
        Glide.with(root).load(User.getInstance().userAvatar).circleCrop().into(selfAvatar);


        ImageView gifImage = root.findViewById(R.id.gif_image);
        Glide.with(gifImage).asGif().load(R.raw.dialog_match_cancel_pre_gif).into(gifImage);

        this.banner = root.findViewById(R.id.banner);
        TextView waitBtn = root.findViewById(R.id.wait_btn);
        // Fake bold makes the paint draw a synthetic bold weight without needing a bold typeface.
        waitBtn.getPaint().setFakeBoldText(true);
        waitBtn.setOnClickListener(new PageClickDispatcher(this, 7));
        root.findViewById(R.id.exit_btn).setOnClickListener(
                new DialogClickDispatcher(this, 8));
    }

}
