/*
 * Shows the intimacy level between the current user and a chat target. onViewCreated styles the
 * window and binds the views, then onStart fills them from the User singleton, the target and the
 * current and next grade. Nothing is filled unless target is set before the dialog starts, and the
 * grade texts also need gradeNow. A tap on the rule icon goes to a ClickDispatcher that holds this
 * dialog.
 */
package app.dialog2;

import android.content.Context;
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

import androidx.fragment.app.DialogFragment;

import app.click.ClickDispatcher;
import app.media.RoundedCornersTransformation;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belneza.sunshine.R;
import com.belneza.sunshine.message.model.IMTargetData;
import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.singleton.model.LoveGradeData;

public class LoveGradeRelationDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public ImageView selfAvatar;
    public ImageView targetAvatar;
    public TextView gradeNameNow;
    public TextView gradeNameNext;
    public TextView degreeNow;
    public TextView degreeNext;
    public LoveGradeData gradeNow;
    /**
     * Must be non-null whenever gradeNow is set, because onStart reads it without a check.
     */
    public LoveGradeData gradeNext;
    public IMTargetData target;
    public TextView freeText;
    public TextView phoneText;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.dialog_love_grade_relation, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (target != null) {
            User user = User.getInstance();
            Context context = requireContext();
            // The self avatar gets the blue color for a male user and the pink one otherwise, and
            // the target gets the opposite. Each color is passed with 35 to
            // RoundedCornersTransformation.
            String selfColor = user.isMale ? "#3CBEFA" : "#FB3B9E";
            ((RequestBuilder) Glide.with(context).load(user.userAvatar).transform(new RoundedCornersTransformation(selfColor, 35))).into(selfAvatar);
            String targetColor = user.isMale ? "#FB3B9E" : "#3CBEFA";
            ((RequestBuilder) Glide.with(context).load(target.avatar).transform(new RoundedCornersTransformation(targetColor, 35))).into(targetAvatar);
            LoveGradeData loveGradeData = gradeNow;
            if (loveGradeData != null) {
                TextView textView = gradeNameNow;
                String gradeFormat = "Lv.%s %s";
                Object[] gradeArgs = {Integer.valueOf(loveGradeData.level), gradeNow.label};
                textView.setText(String.format(gradeFormat, gradeArgs));
                this.gradeNameNext.setText(String.format(gradeFormat, new Object[]{Integer.valueOf(this.gradeNext.level), this.gradeNext.label}));
                // Raw values are divided by 100 to show degrees: intimateValue 2550 and threshold
                // 3000 give 25.5 and 30.0, so the next-level line reads that 4.5 degrees remain.
                float divisor = 100.0f;
                Float degree = Float.valueOf(this.target.intimateValue / divisor);
                float nextDegree = this.gradeNext.threshold / divisor;
                this.degreeNow.setText(String.format("亲密度：%s°C", new Object[]{degree}));
                float remaining = nextDegree - degree.floatValue();
                // When the gap is zero or negative, the next-level line says the top level is
                // reached instead.
                String format = remaining > 0.0f ? String.format("还差%s°C升至", new Object[]{Float.valueOf(remaining)}) : "您已达成最高等级";
                this.degreeNext.setText(format);
            }
            int giftRecordCount = user.giftRecordCount;
            // Each hint is made visible only for a positive count; for zero or less, its
            // visibility stays as the layout sets it. The free-chat hint shows giftRecordCount as
            // the level and the contact hint shows chatCount.
            if (0 < giftRecordCount) {
                this.freeText.setText(String.format("亲密度达到LV.%s 文字可免费聊天", new Object[]{Integer.valueOf(giftRecordCount)}));
                this.freeText.setVisibility(View.VISIBLE);
            }
            int chatCount = user.chatCount;
            if (0 < chatCount) {
                this.phoneText.setText(String.format("亲密度达到LV.%s 可发送联系方式", new Object[]{Integer.valueOf(chatCount)}));
                this.phoneText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        // getDialog is not null-checked, so this expects the fragment to be shown as a dialog.
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.dimAmount = 0.3f;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setAttributes(attributes);
        selfAvatar = view.findViewById(R.id.avatar_self);
        targetAvatar = view.findViewById(R.id.avatar_target);
        view.findViewById(R.id.btn_rule);
        gradeNameNow = view.findViewById(R.id.grade_name_now);
        gradeNameNext = view.findViewById(R.id.grade_name_next);
        degreeNow = view.findViewById(R.id.degree_now);
        degreeNext = view.findViewById(R.id.degree_next);
        freeText = view.findViewById(R.id.text_free);
        phoneText = view.findViewById(R.id.text_phone);
        ((ImageView) view.findViewById(R.id.btn_rule)).setOnClickListener(new ClickDispatcher(this, 13));
    }
}
