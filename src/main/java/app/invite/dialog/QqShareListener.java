/*
 * Receives the callbacks of the shareToQQ call and ignores them all: completion, error, cancel and
 * warning each do nothing.
 */
package app.invite.dialog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public final class QqShareListener implements IUiListener {
    @Override
    public final void onComplete(Object object) {}

    @Override
    public final void onError(UiError error) {}

    @Override
    public final void onCancel() {}

    @Override
    public final void onWarning(int code) {}
}
