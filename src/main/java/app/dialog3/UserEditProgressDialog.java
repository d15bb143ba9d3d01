/*
 * Shows a bottom-anchored dialog with the user's avatar and, for some users, a stepwise
 * profile-completion indicator read from the User singleton. inflateBinding builds a
 * UserEditProgressBinding, and initViews, setupListeners and loadData each cast the inherited
 * binding field to that type. In loadData the visible marker starts at progress1 and moves forward
 * one group per satisfied condition, reaching at most progress4. Each move also enables the
 * matching progressImage.
 */
package app.dialog3;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import app.base2.BaseBindingDialogFragment;
import app.ui.binding.UserEditProgressBinding;
import app.media.RoundedCornersTransformation;
import app.ui2.UiHelper;
import util.ViewFinder;

import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;

/**
 * 资料编辑进度弹窗
 */
public class UserEditProgressDialog extends BaseBindingDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Public no-argument constructor, which Android needs in order to recreate a fragment after a
     * configuration change or process death.
     */
    public UserEditProgressDialog() {

    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public final int getAnimationRes() {
        return R.style.pop_bottom_anim;
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // The view is inflated unattached, and its root is later cast to ConstraintLayout, so the
        // layout's top element must be one.
        View view = inflater.inflate(R.layout.dialog_user_edit_progress4, container, false);
        // Holds the ID being looked up, so when a check fails it still names the missing view for
        // the message after the block.
        int id;
        // 逐个查找必需的子视图，任一缺失则抛出异常
        missingId:
        {
            // A failed check breaks out of the labelled block, skipping the return and falling
            // through to the throw below; the binding is built only when every lookup succeeds.
            id = R.id.avatar;
            // The cast runs before the null check, so a view that exists with another type throws
            // ClassCastException instead of the missing-view error.
            AppCompatImageView avatar = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (avatar == null) break missingId;
            id = R.id.closeBtn;
            AppCompatImageView closeBtn = (AppCompatImageView) ViewFinder.findChildViewById(id, view);
            if (closeBtn == null) break missingId;
            id = R.id.progress1;
            Group progress1 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress1 == null) break missingId;
            id = R.id.progress2;
            Group progress2 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress2 == null) break missingId;
            id = R.id.progress3;
            Group progress3 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress3 == null) break missingId;
            id = R.id.progress4;
            Group progress4 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress4 == null) break missingId;
            id = R.id.progress5;
            Group progress5 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress5 == null) break missingId;
            id = R.id.progress6;
            Group progress6 = (Group) ViewFinder.findChildViewById(id, view);
            if (progress6 == null) break missingId;
            id = R.id.progress_arrow;
            // From here many views are only checked for presence and then dropped: the arrows,
            // backgrounds, spaces, descriptions, guideline, image4, image5 and title4 must be in
            // the layout even though the binding does not expose them.
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow1;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow2;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow3;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow4;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_arrow5;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg1;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg2;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg3;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg4;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg5;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bg6;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_bottom_space;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text1;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text2;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text3;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text4;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_desc_text5;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_image1;
            AppCompatTextView progressImage1 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressImage1 == null) break missingId;
            id = R.id.progress_image2;
            AppCompatTextView progressImage2 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressImage2 == null) break missingId;
            id = R.id.progress_image3;
            AppCompatTextView progressImage3 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressImage3 == null) break missingId;
            id = R.id.progress_image4;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_image5;
            if ((AppCompatImageView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_line5;
            if ((Guideline) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_space;
            if (ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_title1;
            AppCompatTextView progressTitle1 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressTitle1 == null) break missingId;
            id = R.id.progress_title2;
            AppCompatTextView progressTitle2 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressTitle2 == null) break missingId;
            id = R.id.progress_title3;
            AppCompatTextView progressTitle3 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressTitle3 == null) break missingId;
            id = R.id.progress_title4;
            if ((AppCompatTextView) ViewFinder.findChildViewById(id, view) == null) break missingId;
            id = R.id.progress_title5;
            AppCompatTextView progressTitle5 = (AppCompatTextView) ViewFinder.findChildViewById(id, view);
            if (progressTitle5 == null) break missingId;
            id = R.id.view_progress;
            ConstraintLayout viewProgress = (ConstraintLayout) ViewFinder.findChildViewById(id, view);
            if (viewProgress == null) break missingId;
            // The root plus sixteen found views go in the constructor's parameter order; title4 is
            // not passed, so progressTitle5 follows progressTitle3.
            return new UserEditProgressBinding((ConstraintLayout) view, avatar, closeBtn,
                    progress1, progress2, progress3, progress4, progress5, progress6,
                    progressImage1, progressImage2, progressImage3,
                    progressTitle1, progressTitle2, progressTitle3, progressTitle5, viewProgress);
        }
        // Turns the numeric ID into its full resource name, so a missing avatar gives a message
        // ending in id/avatar.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void initViews(View view) {
        // Only the four titles held by the binding go through UiHelper.setBold; title4 keeps its
        // layout styling.
        UiHelper.setBold(((UserEditProgressBinding) binding).progressTitle1);
        UiHelper.setBold(((UserEditProgressBinding) binding).progressTitle2);
        UiHelper.setBold(((UserEditProgressBinding) binding).progressTitle3);
        UiHelper.setBold(((UserEditProgressBinding) binding).progressTitle5);
    }

    @Override
    public final void setupListeners() {
        ((UserEditProgressBinding) this.binding).closeBtn.setOnClickListener(new ClickDispatcher(this, 2));
    }

    @Override
    public final void loadData() {
        // Any exception below is swallowed, leaving the views as the last completed call set them.
        try {
            // The avatar request with 10.0F rounded corners starts before any check, so users who
            // see no progress section still get it.
            User app = User.getInstance();
            ((RequestBuilder) com.bumptech.glide.Glide.with(((UserEditProgressBinding) this.binding).avatar)
                    .load(app.userAvatar)
                    .transform(new RoundedCornersTransformation(10.0F)))
                    .into(((UserEditProgressBinding) this.binding).avatar);

            // Users who are not verified female get the whole section hidden and nothing else
            // changes; for the others every step is reset first, with only progress1 visible and
            // the three step images disabled, so each later check advances one step.
            if (!app.isVerifiedFemale()) {
                ((UserEditProgressBinding) this.binding).viewProgress.setVisibility(View.GONE);
                return;
            }
            ((UserEditProgressBinding) this.binding).viewProgress.setVisibility(View.VISIBLE);
            ((UserEditProgressBinding) this.binding).progress1.setVisibility(View.VISIBLE);
            ((UserEditProgressBinding) this.binding).progress2.setVisibility(View.INVISIBLE);
            ((UserEditProgressBinding) this.binding).progress3.setVisibility(View.INVISIBLE);
            ((UserEditProgressBinding) this.binding).progress4.setVisibility(View.INVISIBLE);
            ((UserEditProgressBinding) this.binding).progress5.setVisibility(View.INVISIBLE);
            ((UserEditProgressBinding) this.binding).progress6.setVisibility(View.INVISIBLE);
            ((UserEditProgressBinding) this.binding).progressImage1.setEnabled(false);
            ((UserEditProgressBinding) this.binding).progressImage2.setEnabled(false);
            ((UserEditProgressBinding) this.binding).progressImage3.setEnabled(false);

            // VIP identity is step two: progress1 is hidden, progress2 shown and progressImage1
            // enabled; a non-VIP user stays at progress1.
            if (!app.isVipIdentity()) {
                return;
            }
            ((UserEditProgressBinding) this.binding).progress1.setVisibility(View.INVISIBLE);
            ((UserEditProgressBinding) this.binding).progress2.setVisibility(View.VISIBLE);
            ((UserEditProgressBinding) this.binding).progressImage1.setEnabled(true);
            // Step three needs at least three image URLs; a null list or, say, two images leaves
            // the user at progress2.
            if (app.imageUrls == null || app.imageUrls.size() < 3) {
                return;
            }
            ((UserEditProgressBinding) this.binding).progress2.setVisibility(View.INVISIBLE);
            ((UserEditProgressBinding) this.binding).progress3.setVisibility(View.VISIBLE);
            ((UserEditProgressBinding) this.binding).progressImage2.setEnabled(true);

            // Step four needs at least one video. For example, a VIP with four images and no
            // videos ends at progress3 with images 1 and 2 enabled, and one video moves the marker
            // to progress4 and enables image 3. progress5 and progress6 are never shown here.
            if (app.videoList == null || app.videoList.size() <= 0) {
                return;
            }
            ((UserEditProgressBinding) this.binding).progress3.setVisibility(View.INVISIBLE);
            ((UserEditProgressBinding) this.binding).progress4.setVisibility(View.VISIBLE);
            ((UserEditProgressBinding) this.binding).progressImage3.setEnabled(true);
        } catch (Exception unused) {
        }
    }
}
