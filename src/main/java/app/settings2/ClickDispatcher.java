package app.settings2;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener{

    // 类型
    public final int kind;

    public ClickDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Each case does nothing: 0 message notice, 1 noble set, 2 price set, anything else account
        // security.
        switch (kind) {
            // 消息通知
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }
    }
}
