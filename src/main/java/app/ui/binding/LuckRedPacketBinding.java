/*
 * Holds the lucky red packet dialog's views as passed in by the caller and returns the root layout
 * from getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Views of dialog_luck_hong_bao. Opening hides the open button (maskView) and flies the upper
 * cover bg_up (packetView) away, uncovering the coin amount.
 */
public final class LuckRedPacketBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final ImageView avatar;
    public final ConstraintLayout packetView;
    public final View closeButton;
    public final SVGAImageView openButton;
    /**
     * maskView is assigned the same object as openButton, so hiding or animating either one acts
     * on that one view.
     */
    public final SVGAImageView maskView;
    public final TextView coinNum;

    /**
     * The bgUp argument becomes packetView, and there is no separate mask parameter, so six views
     * fill seven fields.
     */
    public LuckRedPacketBinding(ConstraintLayout rootLayout, ImageView avatar, ConstraintLayout bgUp, View closeButton, SVGAImageView openButton, TextView coinNum) {
        this.rootLayout = rootLayout;
        this.avatar = avatar;
        this.packetView = bgUp;
        this.closeButton = closeButton;
        this.openButton = openButton;
        this.maskView = openButton;
        this.coinNum = coinNum;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
