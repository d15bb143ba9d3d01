/*
 * Red-packet popup built on view binding. inflateBinding inflates the layout and checks every
 * required child. onViewCreated styles the window, loads avatarUrl into the avatar, writes
 * luckText into the coin amount and wires the open and close buttons. avatarUrl and luckText must
 * be set before the view is created if they are to appear. The open button goes to a
 * PageClickDispatcher and the close button to a DialogClickDispatcher, each holding this dialog.
 */
package app.dialog2;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base2.BaseBindingDialogFragment;
import app.base2.DialogClickDispatcher;
import app.base2.PageClickDispatcher;
import app.media.RoundedCornersTransformation;
import app.ui.binding.LuckRedPacketBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.opensource.svgaplayer.SVGAImageView;

import util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public class LuckRedPacketDialog extends BaseBindingDialogFragment {
    public static final int DEFAULT_VALUE;
    public String avatarUrl;
    public String luckText;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.dialog_luck_hong_bao, viewGroup, false);
        // id always names the view about to be looked up, so a failed lookup throws with that
        // view's name. For example, a layout without btn_open fails on that ID even if later views
        // are also absent.
        int id = R.id.avatr;
        ImageView avatar = (ImageView) ViewFinder.findChildViewById(R.id.avatr, view);
        if (avatar != null) {
            id = R.id.bg_down;
            // bg_down, coin_name, container and title_cong are only checked for presence; the
            // binding keeps the root, avatar, bg_up, close button, open button and coin_num.
            if (((ImageView) ViewFinder.findChildViewById(R.id.bg_down, view)) != null) {
                id = R.id.bg_up;
                ConstraintLayout bgUp = (ConstraintLayout) ViewFinder.findChildViewById(R.id.bg_up, view);
                if (bgUp != null) {
                    id = R.id.btn_close;
                    View closeButton = ViewFinder.findChildViewById(R.id.btn_close, view);
                    if (closeButton != null) {
                        id = R.id.btn_open;
                        SVGAImageView openButton = (SVGAImageView) ViewFinder.findChildViewById(R.id.btn_open, view);
                        if (openButton != null) {
                            id = R.id.coin_name;
                            if (((TextView) ViewFinder.findChildViewById(R.id.coin_name, view)) != null) {
                                id = R.id.coin_num;
                                TextView coinNum = (TextView) ViewFinder.findChildViewById(R.id.coin_num, view);
                                if (coinNum != null) {
                                    id = R.id.container;
                                    if (((ConstraintLayout) ViewFinder.findChildViewById(R.id.container, view)) != null) {
                                        id = R.id.title_cong;
                                        if (((ImageView) ViewFinder.findChildViewById(R.id.title_cong, view)) != null) {
                                            return new LuckRedPacketBinding((ConstraintLayout) view, avatar, bgUp, closeButton, openButton, coinNum);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the ID into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // requireDialog throws when there is no dialog, and the window settings need one.
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The background is dimmed to 0.5 with default gravity. The window fills the screen width,
        // and the transparent background lets the layout's shape show.
        attributes.dimAmount = 0.5f;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        // Taps outside the window don't dismiss the packet.
        getDialog().setCanceledOnTouchOutside(false);
        // A null avatarUrl skips the image load. luckText is formatted with %s below, so a null
        // luckText shows as the word null.
        if (avatarUrl != null) {
            RequestBuilder request = Glide.with(this).load(avatarUrl);
            getContext();
            ((RequestBuilder) request.transform(new RoundedCornersTransformation(10))).into(((LuckRedPacketBinding) binding).avatar);
        }
        ((LuckRedPacketBinding) binding).coinNum.setText(String.format("%s", new Object[]{luckText}));
        ((LuckRedPacketBinding) binding).openButton.setOnClickListener(new PageClickDispatcher(this, 14));
        ((LuckRedPacketBinding) binding).closeButton.setOnClickListener(new DialogClickDispatcher(this, 16));
    }
}
