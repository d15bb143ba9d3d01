/*
 * Shows a bottom-anchored dialog with the current User's avatar and, when
 * `user.isVerifiedFemale()` is true, a step tracker. `inflateBinding` inflates
 * `dialog_im_need_medias`, requires every listed child view, and builds a `MediaNeededBinding`
 * from the ones the other methods use. `initViews`, `setupListeners` and `loadData` reach those
 * views by casting `binding` to that type. `loadData` reads the User singleton's
 * `isVipIdentity()`, `imageUrls` and `videoList` to pick which progress group is visible and which
 * step items are enabled.
 */
package app.dialog2;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import app.base2.BaseBindingDialogFragment;
import app.ui.binding.MediaNeededBinding;
import app.click.ActionClickListener;
import app.click.ClickDispatcher;
import androidx.viewbinding.ViewBinding;
import app.click2.LoginGuardedClickListener;
import app.media.RoundedCornersTransformation;
import app.ui2.UiHelper;
import util.ViewFinder;

import com.bumptech.glide.Glide;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

import java.util.List;

public class MediaNeededDialog extends BaseBindingDialogFragment {

    public static final int NO_FLAGS = 0;

    /**
     * The `pop_bottom_anim` style supplies the window's enter and exit animations, matching the
     * bottom gravity below.
     */
    @Override
    public final int getAnimationRes() {
        return R.style.pop_bottom_anim;
    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Inflates with `attachToRoot` false, so the root is returned unattached and then checked
     * child by child in a fixed order. `id` is always set before its lookup, so a break leaves it
     * holding the first id that was not found.
     */
    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_im_need_medias, container, false);
        // every child view is required; the first one missing is reported by its id
        int id;
        // Labelled block: each `break missingId` skips the return and falls through to the
        // exception after the block, so reaching the return means every lookup succeeded.
        missingId:
        {
            id = R.id.avatar;
            // The cast runs on the found view, so a view that exists but has another type throws
            // `ClassCastException` here instead of reaching the missing-view message.
            AppCompatImageView avatar = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (avatar == null) {
                break missingId;
            }
            id = R.id.closeBtn;
            AppCompatImageView closeBtn = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (closeBtn == null) {
                break missingId;
            }
            id = R.id.progress1;
            Group progress1 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress1 == null) {
                break missingId;
            }
            id = R.id.progress2;
            Group progress2 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress2 == null) {
                break missingId;
            }
            id = R.id.progress3;
            Group progress3 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress3 == null) {
                break missingId;
            }
            id = R.id.progress4;
            Group progress4 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress4 == null) {
                break missingId;
            }
            id = R.id.progress5;
            Group progress5 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress5 == null) {
                break missingId;
            }
            id = R.id.progress6;
            Group progress6 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress6 == null) {
                break missingId;
            }
            // `progress_arrow` through `progress_desc_text5` are looked up only to prove they
            // exist; the result is discarded and never reaches the binding.
            id = R.id.progress_arrow;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_arrow1;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_arrow2;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_arrow3;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_arrow4;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_arrow5;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            // These lookups have no cast, so a view of any `View` subclass with this id passes the
            // check.
            id = R.id.progress_bg;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_bg1;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_bg2;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_bg3;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_bg4;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_bg5;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_bg6;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_bottom_space;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_desc_text;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_desc_text1;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_desc_text2;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_desc_text3;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_desc_text4;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_desc_text5;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_image1;
            // `progress_image1` to `progress_image3` are cast as `AppCompatTextView` and kept,
            // since `loadData` toggles their enabled state; `progress_image4` and
            // `progress_image5` are only checked, as `AppCompatImageView`.
            AppCompatTextView progressImage1 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressImage1 == null) {
                break missingId;
            }
            id = R.id.progress_image2;
            AppCompatTextView progressImage2 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressImage2 == null) {
                break missingId;
            }
            id = R.id.progress_image3;
            AppCompatTextView progressImage3 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressImage3 == null) {
                break missingId;
            }
            id = R.id.progress_image4;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_image5;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            // `progress_line5` must be a `Guideline`, but it is checked only and not kept.
            id = R.id.progress_line5;
            if ((Guideline) ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            id = R.id.progress_space;
            if (ViewFinder.findChildViewById(id, view) == null) {
                break missingId;
            }
            // The five titles are kept so that `initViews` can make them bold.
            id = R.id.progress_title1;
            AppCompatTextView progressTitle1 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressTitle1 == null) {
                break missingId;
            }
            id = R.id.progress_title2;
            AppCompatTextView progressTitle2 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressTitle2 == null) {
                break missingId;
            }
            id = R.id.progress_title3;
            AppCompatTextView progressTitle3 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressTitle3 == null) {
                break missingId;
            }
            id = R.id.progress_title4;
            AppCompatTextView progressTitle4 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressTitle4 == null) {
                break missingId;
            }
            id = R.id.progress_title5;
            AppCompatTextView progressTitle5 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressTitle5 == null) {
                break missingId;
            }
            id = R.id.rightBtn;
            AppCompatTextView rightBtn = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (rightBtn == null) {
                break missingId;
            }
            id = R.id.view_progress;
            ConstraintLayout viewProgress = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (viewProgress == null) {
                break missingId;
            }
            // The inflated root itself is cast to `ConstraintLayout`, so a layout with another
            // root type fails here with `ClassCastException`.
            return new MediaNeededBinding((ConstraintLayout) view,
                    avatar, closeBtn, progress1, progress2, progress3,
                    progress4, progress5, progress6, progressImage1, progressImage2,
                    progressImage3, progressTitle1, progressTitle2, progressTitle3, progressTitle4,
                    progressTitle5, rightBtn, viewProgress);
        }
        // Reached only through a break. `getResourceName` turns the numeric `id` into its full
        // `package:id/entry` name, so a missing `closeBtn` produces a message ending in
        // `id/closeBtn`.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Bolds the five step titles and the right button, relying on `binding` holding a
     * `MediaNeededBinding`; any other type fails at the cast.
     */
    @Override
    public final void initViews(View view) {
        UiHelper.setBold(((MediaNeededBinding) binding).progressTitle1);
        UiHelper.setBold(((MediaNeededBinding) binding).progressTitle2);
        UiHelper.setBold(((MediaNeededBinding) binding).progressTitle3);
        UiHelper.setBold(((MediaNeededBinding) binding).progressTitle4);
        UiHelper.setBold(((MediaNeededBinding) binding).progressTitle5);
        UiHelper.setBold(((MediaNeededBinding) binding).rightBtn);
    }

    /**
     * Both buttons get listeners built from this dialog and the code 14. Only the right button's
     * `ClickDispatcher` is wrapped in `LoginGuardedClickListener`; the close button's
     * `ActionClickListener` is not.
     */
    @Override
    public final void setupListeners() {
        ((MediaNeededBinding) binding).closeBtn.setOnClickListener(new ActionClickListener(this, 14));
        ((MediaNeededBinding) binding).rightBtn.setOnClickListener(new LoginGuardedClickListener(new ClickDispatcher(this, 14)));
    }

    /**
     * Sets the tracker state from the User singleton. Non-VIP shows `progress1` with no step
     * enabled. A VIP with 2 images shows `progress2` with only `progressImage1` enabled. A VIP
     * with 3 images and an empty `videoList` shows `progress3` with items 1 and 2 enabled. Adding
     * a video shows `progress4` with all three enabled. `progress5` and `progress6` are only ever
     * hidden here.
     */
    @Override
    public final void loadData() {
        // Any exception inside is swallowed, so the dialog keeps whatever avatar request and
        // visibilities were already applied before the throw.
        try {
            User user = User.getInstance();
            // `Glide.with(view)` ties the request to that view's lifecycle. The rounded-corner
            // transform uses a corner value of 10f.
            Glide.with(((MediaNeededBinding) binding).avatar).load(user.userAvatar).transform(new RoundedCornersTransformation(10f)).into(((MediaNeededBinding) binding).avatar);

            // `GONE` removes the tracker from layout entirely, so the dialog shrinks for these
            // users instead of leaving a blank gap.
            if (!user.isVerifiedFemale()){//not female

                ((MediaNeededBinding) binding).viewProgress.setVisibility(View.GONE);

            }else {//is female

                ((MediaNeededBinding) binding).viewProgress.setVisibility(View.VISIBLE);

                // only the first step is shown
                ((MediaNeededBinding) binding).progress1.setVisibility(View.VISIBLE);
                ((MediaNeededBinding) binding).progress2.setVisibility(View.INVISIBLE);
                ((MediaNeededBinding) binding).progress3.setVisibility(View.INVISIBLE);
                ((MediaNeededBinding) binding).progress4.setVisibility(View.INVISIBLE);
                ((MediaNeededBinding) binding).progress5.setVisibility(View.INVISIBLE);
                ((MediaNeededBinding) binding).progress6.setVisibility(View.INVISIBLE);
                // disable the step items
                ((MediaNeededBinding) binding).progressImage1.setEnabled(false);
                ((MediaNeededBinding) binding).progressImage2.setEnabled(false);
                ((MediaNeededBinding) binding).progressImage3.setEnabled(false);

                    // `INVISIBLE` rather than `GONE` keeps every group's space reserved, so moving
                    // between steps does not change the tracker's layout. Each deeper condition
                    // hides the group shown by the level above and reveals the next one.
                    if (!user.isVipIdentity()) {
                        // not vip
                    }else {
                        ((MediaNeededBinding) binding).progress1.setVisibility(View.INVISIBLE);
                        ((MediaNeededBinding) binding).progress2.setVisibility(View.VISIBLE);
                        ((MediaNeededBinding) binding).progressImage1.setEnabled(true);
                        // A null list is treated the same as one with fewer than three entries,
                        // leaving the tracker on step two.
                        List<?> medias = user.imageUrls;
                        if (medias!=null && medias.size()>=3) {
                            // at least three images uploaded
                            ((MediaNeededBinding) binding).progress2.setVisibility(View.INVISIBLE);
                            ((MediaNeededBinding) binding).progress3.setVisibility(View.VISIBLE);

                            ((MediaNeededBinding) binding).progressImage2.setEnabled(true);

                            // Checked only after the image threshold passes, so a user with a
                            // video but only two images still stays on step two.
                            List<?> videos = user.videoList;
                            if ( videos!=null &&  videos.size()>0){
                                // a video uploaded as well
                                ((MediaNeededBinding) binding).progress3.setVisibility(View.INVISIBLE);
                                ((MediaNeededBinding) binding).progress4.setVisibility(View.VISIBLE);

                                ((MediaNeededBinding) binding).progressImage3.setEnabled(true);
                            }
                        }
                    }
            }

        }catch (Exception exception){
            // ignored
        }
    }
}
