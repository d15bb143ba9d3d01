/*
 * Clickable span that opens its url, titled with its title, through PrivacyTextHelper.openWebPage,
 * and draws in a fixed color without underline or shadow. buildPrivacyText attaches one over the
 * main protocol name and one over the first clause name, so the url and title given to each
 * instance decide what a tap opens.
 */
package app.login2;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;


public final class LinkSpan extends ClickableSpan
{
    public final int linkColor;

    public final AuthConfig listener;

    public final String title;

    public final String url;

    public LinkSpan(AuthConfig config, String title, String url)
    {
        linkColor = 0xFF0085D0;
        listener = config;
        this.url = url;
        this.title = title;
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
            exception1.printStackTrace();
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint)
    {
        try
        {
            // super is not called, so the base ClickableSpan styling is replaced entirely by these
            // three settings.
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
