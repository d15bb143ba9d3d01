/*
 * Shows a reward from an SLCustomData payload in a full-width dialog. inflateBinding inflates the
 * layout and checks that every required child exists before building a MediaCardBinding.
 * onViewCreated styles the window, copies customData fields into the bound views, and wires two
 * click handlers. The open click goes to DispatchClickListener code 0, which animates the info
 * block away and posts the task reward, so customData must be set before the dialog is shown.
 */
package app.dialog3;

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

import com.belneza.sunshine.R;
import com.belneza.sunshine.message.model.SLCustomData;
import com.opensource.svgaplayer.SVGAImageView;

import app.entrance.ActionClickListener;
import app.base2.BaseBindingDialogFragment;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.MediaCardBinding;
import app.res.DrawableUtils;
import app.reward.RewardInfo;
import util.ViewFinder;

public class RedPacketDialog extends BaseBindingDialogFragment {
    /**
     * Read without a null check in onViewCreated and in the code-0 click, so it must be assigned
     * before showing.
     */
    public SLCustomData customData;
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container only supplies layout params and the returned
        // view is the layout's own root.
        View rootView = inflater.inflate(R.layout.dialog_hong_bao_common, container, false);
        // id is set to each resource just before its lookup. When a lookup returns null, the
        // exception names that view; for example, a missing btn_close ends the chain with id equal
        // to R.id.btn_close.
        int id = R.id.bg_down;
        ImageView bgDown = (ImageView) ViewFinder.findChildViewById(R.id.bg_down, rootView);
        if (bgDown != null) {
            id = R.id.bg_up;
            ConstraintLayout bgUp = (ConstraintLayout) ViewFinder.findChildViewById(R.id.bg_up, rootView);
            if (bgUp != null) {
                id = R.id.btn_close;
                View btnClose = ViewFinder.findChildViewById(R.id.btn_close, rootView);
                if (btnClose != null) {
                    id = R.id.btn_open;
                    SVGAImageView btnOpen = (SVGAImageView) ViewFinder.findChildViewById(R.id.btn_open, rootView);
                    if (btnOpen != null) {
                        id = R.id.coin_desc;
                        TextView coinDesc = (TextView) ViewFinder.findChildViewById(R.id.coin_desc, rootView);
                        if (coinDesc != null) {
                            id = R.id.coin_icon;
                            ImageView coinIcon = (ImageView) ViewFinder.findChildViewById(R.id.coin_icon, rootView);
                            if (coinIcon != null) {
                                id = R.id.coin_name;
                                TextView coinName = (TextView) ViewFinder.findChildViewById(R.id.coin_name, rootView);
                                if (coinName != null) {
                                    id = R.id.coin_num;
                                    TextView coinNum = (TextView) ViewFinder.findChildViewById(R.id.coin_num, rootView);
                                    if (coinNum != null) {
                                        id = R.id.container;
                                        // The container, cover_desc, cover_title and title_cong
                                        // views must exist for inflation to succeed, even though
                                        // the binding below does not receive them.
                                        ConstraintLayout containerLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.container, rootView);
                                        if (containerLayout != null) {
                                            id = R.id.cover_desc;
                                            TextView coverDesc = (TextView) ViewFinder.findChildViewById(R.id.cover_desc, rootView);
                                            if (coverDesc != null) {
                                                id = R.id.cover_name;
                                                TextView coverName = (TextView) ViewFinder.findChildViewById(R.id.cover_name, rootView);
                                                if (coverName != null) {
                                                    id = R.id.cover_title;
                                                    ImageView coverTitle = (ImageView) ViewFinder.findChildViewById(R.id.cover_title, rootView);
                                                    if (coverTitle != null) {
                                                        id = R.id.title_cong;
                                                        ImageView titleCong = (ImageView) ViewFinder.findChildViewById(R.id.title_cong, rootView);
                                                        if (titleCong != null) {
                                                            // The root is cast to ConstraintLayout, so the
                                                            // layout file's root must be one.
                                                            return new MediaCardBinding((ConstraintLayout) rootView, bgUp, btnClose, btnOpen, coinDesc, coinIcon, coinName, coinNum, coverName);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name for a readable
        // message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // requireDialog throws IllegalStateException when the fragment has no dialog, so this only
        // runs when it is shown as one.
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        // The dialog spans the full width. The transparent window
        // background lets the layout's own shape show behind a 50% dim.
        attrs.dimAmount = 0.5f;
        attrs.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attrs);
        // Touching outside no longer cancels the dialog. The lines after this copy customData
        // fields into the bound views without null checks. The animation view's click goes to
        // DispatchClickListener code 0 and the shadow view's to ActionClickListener code 1.
        getDialog().setCanceledOnTouchOutside(false);
        ((MediaCardBinding) this.binding).rankText.setText(this.customData.expireTime);
        ((MediaCardBinding) this.binding).scoreText.setText(this.customData.schema);
        ((MediaCardBinding) this.binding).levelText.setText(this.customData.deepLink);
        ((MediaCardBinding) this.binding).nameText.setText(String.format("%s已存入您的钱包", this.customData.deepLink));
        ((MediaCardBinding) this.binding).badgeIcon.setBackground(DrawableUtils.getDrawable(getContext(), RewardInfo.getIconForType(this.customData.referrer)));
        ((MediaCardBinding) this.binding).animation.setOnClickListener(new DispatchClickListener(this, 0));
        ((MediaCardBinding) this.binding).shadow.setOnClickListener(new ActionClickListener(this, 1));
    }
}
