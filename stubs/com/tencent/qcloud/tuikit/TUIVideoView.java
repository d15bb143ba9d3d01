// Stand-in for TUICallEngine's TUIVideoView (com.tencent.qcloud.tuikit), not served: a plain frame the engine renders into.
package com.tencent.qcloud.tuikit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TUIVideoView extends FrameLayout {

    public TUIVideoView(Context context) {
        super(context);
    }

    public TUIVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
