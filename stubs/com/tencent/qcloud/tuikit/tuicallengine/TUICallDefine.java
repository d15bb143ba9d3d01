// Stand-in for TUICallEngine's TUICallDefine (com.tencent.qcloud.tuikit.tuicallengine), not served: the called members only.
package com.tencent.qcloud.tuikit.tuicallengine;

import com.tencent.qcloud.tuikit.TUICommonDefine;

public class TUICallDefine {

    public enum MediaType {
        Unknown, Audio, Video
    }

    public enum Role {
        None, Caller, Called
    }

    public enum Status {
        None, Waiting, Accept
    }

    public static class CallParams {
        public TUICommonDefine.RoomId roomId;
        public OfflinePushInfo offlinePushInfo;
        public int timeout;
        public String userData;
    }

    public static class OfflinePushInfo {
        public String title;
        public String desc;
        public int vivoClassification;
        public String xiaomiChannelId;
        public String oppoChannelId;
        public String huaweiCategory;
        public boolean ignoreIOSBadge;
        public String androidSound;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setAndroidVIVOClassification(int classification) {
            this.vivoClassification = classification;
        }

        public void setAndroidXiaoMiChannelID(String channelId) {
            this.xiaomiChannelId = channelId;
        }

        public void setAndroidOPPOChannelID(String channelId) {
            this.oppoChannelId = channelId;
        }

        public void setAndroidHuaWeiCategory(String category) {
            this.huaweiCategory = category;
        }

        public void setIgnoreIOSBadge(boolean ignore) {
            this.ignoreIOSBadge = ignore;
        }

        public void setAndroidSound(String sound) {
            this.androidSound = sound;
        }
    }
}
