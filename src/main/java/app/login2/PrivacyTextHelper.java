/*
 * Builds a clickable agreement sentence. buildPrivacyText joins the protocol name and up to two
 * clause names into one string, puts link spans over each bracketed name, positions the container
 * through applyLayout and shows the result in a TextView. It also stores the context and
 * AuthConfig in static fields that openWebPage reads when any span is tapped. buildPrivacyText
 * must therefore run before a link can be clicked.
 */
package app.login2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity;


public final class PrivacyTextHelper
{
    /**
     * Each buildPrivacyText call overwrites these fields, so every span opens pages through the
     * newest context.
     */
    public static AuthConfig callback;
    public static Context context;
    public static String firstTitle;
    public static SpannableStringBuilder spannable;
    public static String secondTitle;
    public static String text;
    public static String thirdTitle;

    /**
     * Makes viewGroup wrap its content and gives it RelativeLayout parameters. A topOffset or
     * sideMargin of -1 means unset, and the combination of set values decides the margins and
     * which parent rules apply.
     */
    public static void applyLayout(Context ctx, ViewGroup viewGroup, float topOffset, float bottomOffset, float sideMargin, AuthConfig config)
    {
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        // Rounds to the nearest pixel: at density 2.0 an offset of 10.3 gives 20.6 + 0.5 = 21.1,
        // which truncates to 21.
        int topPx = (int) ((ctx.getResources().getDisplayMetrics().density * topOffset) + 0.5F);
        int bottomPx = (int) ((ctx.getResources().getDisplayMetrics().density * bottomOffset) + 0.5F);
        int sidePx = (int) ((ctx.getResources().getDisplayMetrics().density * sideMargin) + 0.5F);
        // The four cases cover every combination of the two sentinels: a set top offset gives a
        // top margin and no bottom margin, while an unset one keeps only the bottom margin.
        if (sideMargin == -1.0 && topOffset == -1.0) {
            marginLayoutParams.setMargins(0, 0, 0, bottomPx);
        } else if (sideMargin != -1.0 && topOffset == -1.0) {
            marginLayoutParams.setMargins(sidePx, 0, 0, bottomPx);
        } else if (sideMargin == -1.0 && topOffset != -1.0) {
            marginLayoutParams.setMargins(0, topPx, 0, 0);
        } else if (sideMargin != -1.0 && topOffset != -1.0) {
            marginLayoutParams.setMargins(sidePx, topPx, 0, 0);
        }
        // The copied margins carry over, but each case below then overwrites the left and right
        // margins.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(marginLayoutParams);
        if (sideMargin == -1.0 && topOffset == -1.0) {
            relativeParams.leftMargin = androidx.fragment.app.m_2.e(ctx, 40.0f);
            relativeParams.rightMargin = androidx.fragment.app.m_2.e(ctx, 60.0f);
            relativeParams.addRule(12);
            relativeParams.addRule(14);
        } else if (sideMargin != -1.0 && topOffset == -1.0) {
            relativeParams.leftMargin = androidx.fragment.app.m_2.e(ctx, sideMargin);
            relativeParams.rightMargin = androidx.fragment.app.m_2.e(ctx, sideMargin);
            relativeParams.addRule(12);
            relativeParams.addRule(9);
        } else if (sideMargin != -1.0 || topOffset == -1.0) {
            if (sideMargin != -1.0 && topOffset != -1.0) {
                relativeParams.leftMargin = androidx.fragment.app.m_2.e(ctx, sideMargin);
                relativeParams.rightMargin = androidx.fragment.app.m_2.e(ctx, sideMargin);
                relativeParams.addRule(10);
                relativeParams.addRule(9);
            }
        } else {
            relativeParams.leftMargin = androidx.fragment.app.m_2.e(ctx, 40.0f);
            relativeParams.rightMargin = androidx.fragment.app.m_2.e(ctx, 60.0f);
            relativeParams.addRule(10);
            relativeParams.addRule(14);
        }
        viewGroup.setLayoutParams(relativeParams);
    }

    /**
     * Starts CTCCPrivacyProtocolActivity with url and title as extras, using the context from the
     * latest buildPrivacyText.
     */
    public static void openWebPage(String url, String title) {
        // getClass() on a null callback throws NullPointerException, so a tap before
        // buildPrivacyText fails here, and the span catches it.
        callback.getClass();
        Context ctx = context;
        Intent intent = new Intent(ctx, CTCCPrivacyProtocolActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // Needed because the stored context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    /**
     * The text is built from config.clauseOneName and config.clauseTwoName, but spans are placed
     * by searching for clauseOneTitle and clauseTwoTitle, so each title must appear in the text. A
     * missing title makes indexOf return -1 and the start -2. setSpan then throws, and the catch
     * prints the exception before the layout or the TextView is touched.
     */
    public static void buildPrivacyText(AuthConfig config, Context ctx, TextView textView, String protocolName, String clauseOneTitle, String clauseTwoTitle, String protocolUrl, String clauseOneUrl, String clauseTwoUrl, ViewGroup viewGroup, int bottomOffset, String extraText) {
        try {
            context = ctx;
            callback = config;
            String andWord;
            String agreeWord;
            String authorizeText;
            String separator;
            // If any of the five checks fails, the words stay null, and string concatenation
            // writes each of them as the text null.
            if (ErrorUtils.isValid(null) && ErrorUtils.isValid(null) && ErrorUtils.isValid(null) && ErrorUtils.isValid(null) && ErrorUtils.isValid(null)) {
                andWord = "\u548c";
                agreeWord = "\u540c\u610f";
                authorizeText = "\u5e76\u6388\u6743" + LoginSdk.getPhoneNumber(ctx) + "\u83b7\u53d6\u672c\u673a\u53f7\u7801";
                separator = "\u3001";
            } else {
                authorizeText = null;
                andWord = null;
                agreeWord = null;
                separator = null;
            }
            boolean operatorLast = config.operatorProtocolLast;
            String clauseTwoName = config.clauseTwoName;
            String clauseOneName = config.clauseOneName;
            // By default the protocol name comes first and each clause follows with a leading
            // connective. With operatorProtocolLast the clauses come first, each with a trailing
            // connective, and the protocol name closes the list before authorizeText.
            if (!operatorLast) {
                firstTitle = ErrorUtils.isNotEmpty(clauseOneName) ? andWord + "\u300a" + clauseOneName + "\u300b" : "";
                secondTitle = ErrorUtils.isNotEmpty(clauseTwoName) ? separator + "\u300a" + clauseTwoName + "\u300b" : "";
                thirdTitle = ErrorUtils.isNotEmpty(null) ? separator + "\u300anull\u300b" : "";
                text = agreeWord + "\u300a" + protocolName + "\u300b" + firstTitle + secondTitle + thirdTitle + authorizeText;
            } else {
                firstTitle = ErrorUtils.isNotEmpty(clauseOneName) ? "\u300a" + clauseOneName + "\u300b" + andWord : "";
                secondTitle = ErrorUtils.isNotEmpty(clauseTwoName) ? "\u300a" + clauseTwoName + "\u300b" + separator : "";
                thirdTitle = ErrorUtils.isNotEmpty(null) ? "\u300anull\u300b" + separator : "";
                text = agreeWord + firstTitle + secondTitle + thirdTitle + "\u300a" + protocolName + "\u300b" + authorizeText;
            }
            spannable = new SpannableStringBuilder();
            spannable.append(text);
            // Every span is created, but each is attached only when its piece of the text is
            // non-empty.
            LinkSpan protocolSpan = new LinkSpan(config, protocolName, protocolUrl);
            LinkSpan linkSpan = new LinkSpan(config, clauseOneTitle, clauseOneUrl);
            LinkColorSpan linkColorSpan = new LinkColorSpan(config, clauseTwoTitle, clauseTwoUrl);
            new EmptyLinkSpan(config);
            if (operatorLast && firstTitle != null && firstTitle.length() != 0) {
                // Each name sits between one-character brackets, so the span starts one before the
                // name and ends two past its length. A 4-character name found at index 10 gives
                // the range 9 to 15, which covers both brackets.
                int firstStart = text.indexOf(clauseOneTitle) - 1;
                // Text inserted at either edge does not extend the
                // link.
                spannable.setSpan(linkSpan, firstStart, clauseOneTitle.length() + firstStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int protocolStart;
                if (secondTitle != null && secondTitle.length() > 0) {
                    // Each search starts after the previous match, so an earlier repeat of the
                    // same name is not picked up.
                    int secondStart = text.indexOf(clauseTwoTitle, firstStart + clauseOneTitle.length()) - 1;
                    spannable.setSpan(linkColorSpan, secondStart, clauseTwoTitle.length() + secondStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (thirdTitle != null && thirdTitle.length() > 0) {
                        // no title is passed in for a third clause
                        text.indexOf(null, secondStart + clauseTwoTitle.length());
                        throw null;
                    }
                    protocolStart = text.indexOf(protocolName, secondStart + clauseTwoTitle.length()) - 1;
                } else {
                    protocolStart = text.indexOf(protocolName, firstStart + clauseOneTitle.length()) - 1;
                }
                spannable.setSpan(protocolSpan, protocolStart, protocolName.length() + protocolStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // With the protocol name first, its first occurrence is linked, and the clause
                // searches continue to the right of it.
                int protocolStart = text.indexOf(protocolName) - 1;
                spannable.setSpan(protocolSpan, protocolStart, protocolName.length() + protocolStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int firstStart;
                if (firstTitle != null && firstTitle.length() > 0) {
                    firstStart = text.indexOf(clauseOneTitle, protocolStart + protocolName.length()) - 1;
                    spannable.setSpan(linkSpan, firstStart, clauseOneTitle.length() + firstStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    firstStart = 0;
                }
                int secondStart;
                if (secondTitle != null && secondTitle.length() > 0) {
                    secondStart = text.indexOf(clauseTwoTitle, firstStart + clauseOneTitle.length()) - 1;
                    spannable.setSpan(linkColorSpan, secondStart, clauseTwoTitle.length() + secondStart + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    secondStart = 0;
                }
                if (thirdTitle != null && thirdTitle.length() > 0) {
                    // no title is passed in for a third clause
                    text.indexOf(null, secondStart + clauseTwoTitle.length());
                    throw null;
                }
            }
            float unset = -1;
            // Only bottomOffset is given, so applyLayout takes its both-unset case: a bottom
            // margin and the fixed 40 and 60 side values.
            applyLayout(ctx, viewGroup, unset, bottomOffset, unset, config);
            // LinkMovementMethod delivers taps to the spans' onClick, and the transparent
            // highlight hides the tint a pressed link would show.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTextColor(0xFF666666);
            textView.setHighlightColor(Color.TRANSPARENT);
            if (config.privacyTextLeft) {
                textView.setGravity(Gravity.LEFT);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
            textView.setText(spannable);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            spannable.clear();
            spannable.clearSpans();
        }
    }
}
