/*
 * Shows a user profile card in a dialog built on BaseBindingDialogFragment. inflateBinding builds
 * a ProfileHeaderBinding only after checking that every required child view exists, initViews
 * bolds two texts, and setupListeners wires two clicks, each wrapped in a
 * LoginGuardedClickListener. loadData fills the card from the userDetail field, which must be
 * assigned before loadData runs. If userDetail is null or its avatar string does not parse as a
 * long, nothing is drawn; the dialog dismisses itself and reports code 2 to the listener.
 */
package ui.back;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserDetailData;

import app.click2.LoginGuardedClickListener;

import app.dialog3.ClickDispatcher;
import app.dialog3.DialogClickListener;

import util.ViewFinder;

import app.ui.binding.ProfileHeaderBinding;

import androidx.viewbinding.ViewBinding;

import app.base2.BaseBindingDialogFragment;

public class BackConfirmDialog extends BaseBindingDialogFragment {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Read only by loadData; a null value sends loadData down the dismiss path.
     */
    public UserDetailData userDetail;

    public BackConfirmDialog() {

    }

    @Override
    public final void initViews(View view) {
        ((ProfileHeaderBinding) binding).bioText.getPaint().setFakeBoldText(true);
        ((ProfileHeaderBinding) binding).tagText.getPaint().setFakeBoldText(true);
    }

    @Override
    public final void setupListeners() {
        ((ProfileHeaderBinding) binding).tagText.setOnClickListener(new LoginGuardedClickListener(new DialogClickListener(this, 25)));
        ((ProfileHeaderBinding) binding).followText.setOnClickListener(new LoginGuardedClickListener(new ClickDispatcher(this, 29)));
    }

    @Override
    public final void loadData() {
        UserDetailData user = this.userDetail;
        // isNumber stays false when user is null, so a missing profile takes the same dismiss path
        // as a non-numeric avatar.
        boolean isNumber = false;
        if (user != null) {
            try {
                // Only whether parsing succeeds matters; the parsed value is discarded. Example:
                // "123" sets isNumber, while "abc", "" or null throws and leaves it false.
                Long.parseLong(user.avatar);
                isNumber = true;
            } catch (Exception e) {
                isNumber = false;
            }
        }
        if (!isNumber) {
            // The return below keeps the rest of the method from dereferencing user, which may be
            // null on this path.
            dismiss();
            if(listener != null) {
                // The listener is optional; when set, it receives code 2 with no payload.
                listener.onResult3(2,null);
            }
            return;
        }
        ((RequestBuilder) Glide.with(((ProfileHeaderBinding) binding).avatarIcon)
                .load(user.city)
                .circleCrop())
                .into(((ProfileHeaderBinding) binding).avatarIcon);

        ((ProfileHeaderBinding) binding).bioText.setText(user.nickname);
        ((ProfileHeaderBinding) binding).verifiedIcon.setImageResource(user.allowChat ? R.drawable.ic_online_male : R.drawable.ic_online_female);
        ((ProfileHeaderBinding) binding).nameText.setText(User.calculateAge(user.weight));
        ((ProfileHeaderBinding) binding).nameText.setTextColor(getResources().getColor(user.allowChat ? R.color.male_color : R.color.female_color,null));
        ((ProfileHeaderBinding) binding).statsText.setText(TextUtils.isEmpty(user.remark) ? getString(R.string.back_confirm_un_know) : user.remark);
        ((ProfileHeaderBinding) binding).levelText.setText(user.allowChat ? R.string.back_confirm_male_text : R.string.back_confirm_female_text);
    }

    @Override
    public final ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false; the inflated root must be a ConstraintLayout for the cast when
        // the binding is built.
        View root = inflater.inflate(R.layout.dialog_back_confirm, container, false);
        // Each required child is checked in turn; the first missing one is reported.
        int missingId = R.id.age_tv;
        AppCompatTextView ageTv = (AppCompatTextView) ViewFinder.findChildViewById(R.id.age_tv, root);
        if (ageTv != null) {
            missingId = R.id.avatar;
            AppCompatImageView avatar = (AppCompatImageView) ViewFinder.findChildViewById(R.id.avatar, root);
            if (avatar != null) {
                missingId = R.id.bottom_bg;
                // bottom_bg, info_v and top_bg are only checked for presence and are not passed to
                // the binding.
                if (ViewFinder.findChildViewById(R.id.bottom_bg, root) != null) {
                    missingId = R.id.content_tv;
                    AppCompatTextView contentTv = (AppCompatTextView) ViewFinder.findChildViewById(R.id.content_tv, root);
                    if (contentTv != null) {
                        missingId = R.id.exit_btn;
                        AppCompatTextView exitBtn = (AppCompatTextView) ViewFinder.findChildViewById(R.id.exit_btn, root);
                        if (exitBtn != null) {
                            missingId = R.id.gender_img;
                            AppCompatImageView genderImg = (AppCompatImageView) ViewFinder.findChildViewById(R.id.gender_img, root);
                            if (genderImg != null) {
                                missingId = R.id.info_v;
                                if (ViewFinder.findChildViewById(R.id.info_v, root) != null) {
                                    missingId = R.id.location_tv;
                                    AppCompatTextView locationTv = (AppCompatTextView) ViewFinder.findChildViewById(R.id.location_tv, root);
                                    if (locationTv != null) {
                                        missingId = R.id.name_tv;
                                        AppCompatTextView nameTv = (AppCompatTextView) ViewFinder.findChildViewById(R.id.name_tv, root);
                                        if (nameTv != null) {
                                            missingId = R.id.to_look_btn;
                                            AppCompatTextView toLookBtn = (AppCompatTextView) ViewFinder.findChildViewById(R.id.to_look_btn, root);
                                            if (toLookBtn != null) {
                                                missingId = R.id.top_bg;
                                                if (ViewFinder.findChildViewById(R.id.top_bg, root) != null) {
                                                    // Reached only when all eleven lookups succeed; the
                                                    // eight kept views are passed in the order the
                                                    // binding constructor expects.
                                                    return new ProfileHeaderBinding((ConstraintLayout) root, ageTv, avatar, contentTv,
                                                            exitBtn, genderImg, locationTv, nameTv, toLookBtn);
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
        // missingId holds the id of the last lookup tried, so the message names the first absent
        // view; e.g. a missing gender_img stops the chain there and its resource name is reported.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
