/*
 * Clickable span with no link target: its url and title are always null, so a tap passes two nulls
 * to PrivacyTextHelper.openWebPage. It is drawn in the shared fixed link color with no underline.
 * Taps depend on the static context and callback that PrivacyTextHelper.buildPrivacyText stores.
 */
package app.login2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;


public final class EmptyLinkSpan extends ClickableSpan
{
    public final int linkColor;

    public final AuthConfig listener;

    public final String title;

    public final String url;

    public EmptyLinkSpan(AuthConfig config)
    {
        linkColor = 0xFF0085D0;
        listener = config;
        url = null;
        title = null;
    }

    @Override
    public final void onClick(View widget)
    {
        try
        {
            PrivacyTextHelper.openWebPage(url, title);
        }
        catch (Exception exception1)
        {
            // Any exception from starting the page, including one from a missing static context or
            // callback, is printed and not rethrown.
            exception1.printStackTrace();
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint)
    {
        try
        {
            textPaint.setUnderlineText(false);
            textPaint.setColor(linkColor);
            textPaint.clearShadowLayer();
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
