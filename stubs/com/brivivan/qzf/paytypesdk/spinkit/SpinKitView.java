// Stand-in for the Sand cashier SDK's spinner (com.brivivan.qzf.paytypesdk.spinkit), not served: a ProgressBar drawing its sprite.
package com.brivivan.qzf.paytypesdk.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.brivivan.qzf.paytypesdk.spinkit.style.SpinStyleDefault;

public class SpinKitView extends ProgressBar {
    private SpinStyleDefault sprite;

    public SpinKitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void setIndeterminateDrawable(SpinStyleDefault drawable) {
        sprite = drawable;
        super.setIndeterminateDrawable(drawable);
        drawable.start();
    }

    @Override
    public SpinStyleDefault getIndeterminateDrawable() {
        return sprite;
    }
}
