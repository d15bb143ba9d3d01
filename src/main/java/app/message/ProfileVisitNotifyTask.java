package app.message;

import android.text.TextUtils;

import com.belneza.sunshine.message.model.MessageListItem;

/**
 * Keeps a single visitor entry in MessageListFragment's list. It shows a default entry when there
 * is no visitor id, otherwise one built from the visitor data.
 */
public final class ProfileVisitNotifyTask implements Runnable {

    public final MessageListFragment fragment;
    public final String userId;
    public final long time;
    public final int type;
    public final String extra;

    public ProfileVisitNotifyTask(MessageListFragment fragment, String userId, long time, int type, String extra) {
        this.fragment = fragment;
        this.userId = userId;
        this.time = time;
        this.type = type;
        this.extra = extra;
    }

    @Override
    public void run() {
        // With a null or empty id, the default entry is added only if none exists or the current
        // one is already default. A real visitor entry is never replaced by it.
        if (TextUtils.isEmpty(userId)) {
            // 没有访客时显示默认入口
            MessageListItem item = fragment.pendingNotice;
            if (item == null || !item.muted) {
                if (fragment.hasNoticeItem) {
                    fragment.removeNoticeItem();
                }
                fragment.addNoticeItem(System.currentTimeMillis() / 1000L, "http://cdn.images.example/file/watch_me.png", 0,
                        "查看谁访问了我的主页", false);
            }
        } else {
            MessageListItem item = fragment.pendingNotice;
            // An entry whose remark (the picture) equals userId is kept. Otherwise the old one is removed first
            // so only one remains.
            if (item == null || !item.remark.equals(userId)) {
                if (fragment.hasNoticeItem) {
                    fragment.removeNoticeItem();
                }
                fragment.addNoticeItem(time, userId, type, extra, true);
            }
        }
    }
}
