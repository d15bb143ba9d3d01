// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, imsdk-plus), not served: in-process, called members only.
package com.tencent.imsdk.v2;

// Kept with the message; there is no push service in process.
public class V2TIMOfflinePushInfo {
    String title;
    String desc;
    String sound;
    String oppoChannelID;
    String xiaoMiChannelID;
    String huaWeiCategory;
    int vivoClassification;
    boolean ignoreIOSBadge;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAndroidSound(String sound) {
        this.sound = sound;
    }

    public void setAndroidOPPOChannelID(String id) {
        this.oppoChannelID = id;
    }

    public void setAndroidVIVOClassification(int classification) {
        this.vivoClassification = classification;
    }

    public void setAndroidXiaoMiChannelID(String id) {
        this.xiaoMiChannelID = id;
    }

    public void setAndroidHuaWeiCategory(String category) {
        this.huaWeiCategory = category;
    }

    public void setIgnoreIOSBadge(boolean ignore) {
        this.ignoreIOSBadge = ignore;
    }
}
