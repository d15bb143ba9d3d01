/*
 * Privacy dialog callback tied to one entrance activity, which the constructor stores in a final
 * field for the callback's use.
 */
package app.click;

import com.belneza.sunshine.SLEntranceActivity;
import com.belneza.sunshine.tool.dialog.PrivacyDialog;

// 隐私协议弹窗回调
public final class EntranceDialogListener implements PrivacyDialog.Callback {

    public final SLEntranceActivity activity;

    public EntranceDialogListener(SLEntranceActivity activity) {
        this.activity = activity;
    }
}
