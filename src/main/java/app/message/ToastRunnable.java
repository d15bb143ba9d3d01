package app.message;

import androidx.fragment.app.m_2;

import util.EventBusHelper;
import app.toast.ToastCancelEvent;
import app.user.info.UserUtils;

/**
 * Type 0 reports a failed image pick, and type 1 confirms account deletion and then logs out. Any
 * other value takes the shown toast windows down (ToastWindow's hide task).
 */
public final class ToastRunnable implements Runnable {
    public final int type;

    public ToastRunnable(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                m_2.F("图片选择异常！");
                return;
            case 1: {
                m_2.F("账号已成功注销");
                UserUtils.logout();
                return;
            }
            default:
                EventBusHelper.post(new ToastCancelEvent());
                return;
        }
    }
}
