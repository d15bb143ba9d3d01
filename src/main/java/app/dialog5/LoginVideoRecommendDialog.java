/*
 * Shows one recommended user with a call button and a close button. The avatar, nickname and age
 * come from public fields that the caller must set before the view is created. The call button
 * goes through DialogClickListener action 1 to CallHelper.checkDialCooldown, which gets this
 * dialog as its ResultCallback; onResult then closes the dialog when the status is 1. Each start
 * also asks GreetHelper to load a coupon bag, with the result returned through a
 * CallbackDispatcher.
 */
package app.dialog5;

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

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;

import app.base2.DismissDialogFragment;
import app.base2.PageClickDispatcher;
import inputmethod.CallbackDispatcher;
import app.user.info.CallHelper;
import app.media.RoundedCornersTransformation;
import app.ui.GreetHelper;

public class LoginVideoRecommendDialog extends DismissDialogFragment implements CallHelper.ResultCallback {
    public static final int defaultFlag = 0;

    public TextView callText;
    public TextView nicknameView;
    public TextView ageView;
    public ImageView avatarView;

    public String userId;
    public String avatarUrl;
    public String nickname;
    public String ageText;

    @Override
    public final void onResult(int status) {
        // Only status 1 dismisses the dialog; any other status leaves it showing.
        if (status == 1) {
            dismiss();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        return inflater.inflate(R.layout.dialog_login_video_recommend, container, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // onStart runs every time the dialog becomes visible again, so the coupon bag load is
        // requested on each start, not just once.
        requireDialog().setCanceledOnTouchOutside(false);

        FragmentActivity activity = requireActivity();
        requireContext();
        CallbackDispatcher callback = new CallbackDispatcher(this, 15);
        GreetHelper.loadCouponBag(activity, callback);
    }

    @Override
    public final void onViewCreated(View view, Bundle state) {
        Window window = requireDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0.3f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(params);

        this.callText = view.findViewById(R.id.text_call);
        this.nicknameView = view.findViewById(R.id.nick_tv);
        this.ageView = view.findViewById(R.id.age_tv);
        this.avatarView = view.findViewById(R.id.avatar_img);
        view.findViewById(R.id.btn_call).setOnClickListener(new DialogClickListener(this, 1));
        view.findViewById(R.id.close_btn).setOnClickListener(new PageClickDispatcher(this, 27));

        // The avatar URL is loaded as a bitmap and passed through RoundedCornersTransformation(15)
        // before display. The nickname and age fields are read here too, so all three must be set
        // before the dialog is shown.
        RequestBuilder request = Glide.with(this.avatarView).asBitmap().load(this.avatarUrl);
        getContext();
        ((RequestBuilder) request.transform(new RoundedCornersTransformation(15))).into(this.avatarView);
        this.nicknameView.setText(this.nickname);
        this.ageView.setText(this.ageText);
    }
}
