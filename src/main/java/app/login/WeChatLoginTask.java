/*
 * Carries four profile strings into a Runnable. Its run method stores two of them on the User
 * singleton and passes the two ids to the login callback.
 */
package app.login;

import com.belneza.sunshine.singleton.User;

import app.call2.WeChatLoginManager;

/**
 * Runs on the main thread with the WeChat profile: keeps nickname and avatar for the
 * registration screen (as QQ login does) and hands openid and unionid to the waiting login
 * callback.
 */
public final class WeChatLoginTask implements Runnable {
    public final String avatarUrl;
    public final String nickname;
    public final String openId;
    public final String unionId;

    public WeChatLoginTask(String avatarUrl, String nickname, String openId, String unionId) {
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.openId = openId;
        this.unionId = unionId;
    }

    @Override
    public void run() {
        User user = User.getInstance();
        // The nickname is stored in the field named inviterId and the avatar URL in lastLoginTime,
        // so readers of those fields get these values.
        user.inviterId = nickname;
        user.lastLoginTime = avatarUrl;
        WeChatLoginManager.LoginCallback callback = WeChatLoginManager.getInstance().loginCallback;
        // The callback is read when run executes and may be unset, in which case the ids are
        // dropped.
        if (callback != null) callback.onLoginResult(openId, unionId);
    }
}
