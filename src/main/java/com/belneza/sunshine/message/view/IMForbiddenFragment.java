/*
 * Shows an account-ban notice: onCreateView inflates the layout, then onViewCreated looks up the
 * title, back and content views, sets a fixed title and builds the notice text around the end time
 * read from the host activity's "time" intent extra. Part of that text is drawn red through a
 * span. Taps on the back view go to a ClickDispatcher built with this fragment and code 16.
 */
package com.belneza.sunshine.message.view;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.m_2;

import app.click.ClickDispatcher;

import com.belneza.sunshine.R;

public class IMForbiddenFragment extends Fragment {

    public TextView titleView;
    public View    backView;
    public TextView contentView;

    @Nullable
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_im_forbidden, container, false);
    }

    @Override
    public final void onViewCreated(
            @NonNull View view,
            @Nullable Bundle savedInstanceState) {
        titleView    = view.findViewById(R.id.title);
        backView     = view.findViewById(R.id.back);
        contentView  = view.findViewById(R.id.content);

        titleView.setText("违规封号");

        // getStringExtra yields null when the activity was started without a "time" extra, and
        // requireActivity throws if the fragment is not attached.
        String endTime = requireActivity()
                .getIntent()
                .getStringExtra("time");

        String content = m_2.o(
                "由于\"存在违规行为\"扰乱平台健康生态原则，经判定封号处理至",
                endTime,
                "。望App内用户以此为戒，共同营造健康文明的交友环境！"
        );

        // Offsets 3 and 9 count characters from the start of content. If content begins with the
        // first literal, then 由, 于 and the opening quote take indices 0 to 2, and the span covers
        // the six characters up to the closing quote. Editing that literal means moving both
        // numbers.
        SpannableStringBuilder spannableString =
                new SpannableStringBuilder(content);

        // Show the quoted violation reason in red, without an underline
        spannableString.setSpan(
                new UnderlineSpan() {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        // The color is resolved through requireContext each time the span is
                        // drawn, and that throws if the fragment has been detached by then.
                        ds.setColor(requireContext().getColor(R.color.red));
                        ds.setUnderlineText(false);
                    }
                },
                3,
                9,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        contentView.setText(spannableString);

        backView.setOnClickListener(
                new ClickDispatcher(
                        this,
                        16
                )
        );
    }

    public static final int DEFAULT_FLAG = 0;

}
