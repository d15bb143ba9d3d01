/*
 * On success of the IM call it serves, broadcasts a TagResult with the stored tag, the account and
 * the "TAG_REMARK_SUCCESS" label. It then marks the one-to-one messages with that account's userId
 * as read. Errors pass silently.
 */
package app.message;

import app.data.AccountInfo;
import util.EventBusHelper;
import app.model.TagResult;
import chat.ImMessageHelper;
import com.tencent.imsdk.v2.V2TIMCallback;

public final class RemarkSuccessNotifier implements V2TIMCallback {
    public final AccountInfo remarkTarget;
    public final int tag;

    public RemarkSuccessNotifier(
            AccountInfo remarkTarget2,
            int tag2) {

        remarkTarget = remarkTarget2;
        tag = tag2;
    }

    @Override
    public void onSuccess() {

        // 发送备注修改成功通知（用于刷新UI等）
        EventBusHelper.post(new TagResult(tag, remarkTarget, "TAG_REMARK_SUCCESS"));

        // 标记消息为已读
        ImMessageHelper.markC2CMessageRead(remarkTarget.userId);
    }

    @Override
    public void onError(int code, String desc) {
        // 忽略所有错误
    }
}
