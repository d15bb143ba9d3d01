/*
 * Holds the custom payload of a chat message, nested in MessageListItem, and carries it across a
 * Parcel. The Parcel constructor reads back exactly the fields writeToParcel writes, in the same
 * order, from customType through isCompressed. The local fields and the template fields from
 * withdrawn to referrer are not written, so after a round trip they are false or null. Several
 * fields start with non-null defaults, and a read replaces those with whatever was written.
 */
package com.belneza.sunshine.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

//会话对话customData
public class SLCustomData implements Parcelable {
    public int customType = 10087;//自定义类型

    //聊天ID类型
    public String chatType;
    public String fromUserId;
    public String toUserId;
    public String groupId;
    public String senderName;
    public String senderAvatar;
    public String senderRole;
    public String title;
    public String url;
    public String source;
    public int msgType;//消息类型
    /**
     * Starts as an empty string rather than null; after a parcel round trip it holds whatever was
     * written, which may be null.
     */
    public String payload = "";//payload:消息负载
    public boolean needAck;//是否需确认
    public String traceId;//跟踪链ID
    public int retryCount;//重试计数
    public int priority;//优先级
    public boolean offline;
    public boolean silent = false;
    public int duration;//持续时间
    public int sequence;

    public String language;
    public String location;
    public String region;
    public boolean encrypted = false;//加密
    public boolean deleted = false;//已删除
    public String extraJson;//额外JSON
    public String category;//分类
    public String subCategory;
    /**
     * Counts are kept as strings defaulting to "0", so any numeric use needs parsing.
     */
    public String likeCount = "0";//点赞计数
    public String commentCount = "0";//评论计数
    public int level;//等级
    public String iconUrl;//图标的URL
    public String badge;//图标

    /**
     * A raw list, but it is written with writeStringList and read back with createStringArrayList,
     * so it must hold only Strings, and a null list stays null.
     */
    public ArrayList tags;//标签

    public String linkUrl;//链接URL
    public String actionText;//文字动作
    public String footer = "";//页脚
    public boolean hasFooter = false;//是否有页脚
    public int ranking = 0;//排名
    public int maxCount;//最大计数
    //其他
    public boolean isBroadcast;//是否是广播
    public boolean isPersistent;//是否持久
    public boolean isLocked;//是否被锁定
    public String backgroundColor;//背景色
    public boolean isReadOnly;//是否只读
    public boolean isCompressed;//是否已经压缩

    //不参与序列化的本地数据
    public boolean localFlag;
    /**
     * These local fields, localFlag included, are absent from writeToParcel, so a copy rebuilt
     * from a Parcel has them all false or null.
     */
    public String localText;
    public boolean localChecked;
    public String localLabel;
    public String localTitle;
    public String localContent;
    public String localHint;
    public String localExtra;
    // Template messages: user-withdraw, adminer-msg (alert, text), user-task (id, title, reward
    // val/name/client_type).
    public boolean withdrawn;
    /**
     * The template fields from withdrawn to referrer are not parceled either and reset the same
     * way.
     */
    public boolean notifyUser;
    public String sound;
    public boolean vibrate;
    public String channel;
    public String expireTime;
    public String schema;
    public String deepLink;
    public String referrer;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order here and the read order in the Parcel constructor must match field for
        // field; changing one without the other shifts every later value.
        dest.writeInt(this.customType);
        dest.writeString(this.chatType);
        dest.writeString(this.fromUserId);
        dest.writeString(this.toUserId);
        dest.writeString(this.groupId);
        dest.writeString(this.senderName);
        dest.writeString(this.senderAvatar);
        dest.writeString(this.senderRole);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.source);
        dest.writeInt(this.msgType);
        dest.writeString(this.payload);
        // Booleans travel as one byte, 1 for true and 0 for false, and the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.needAck ? 1 : 0));
        dest.writeString(this.traceId);
        dest.writeInt(this.retryCount);
        dest.writeInt(this.priority);
        dest.writeByte((byte) (this.offline ? 1 : 0));
        dest.writeByte((byte) (this.silent ? 1 : 0));
        dest.writeInt(this.duration);
        dest.writeInt(this.sequence);
        dest.writeString(this.language);
        dest.writeString(this.location);
        dest.writeString(this.region);
        dest.writeByte((byte) (this.encrypted ? 1 : 0));
        dest.writeByte((byte) (this.deleted ? 1 : 0));
        dest.writeString(this.extraJson);
        dest.writeString(this.category);
        dest.writeString(this.subCategory);
        dest.writeString(this.likeCount);
        dest.writeString(this.commentCount);
        dest.writeInt(this.level);
        dest.writeString(this.iconUrl);
        dest.writeString(this.badge);
        dest.writeStringList(this.tags);
        dest.writeString(this.linkUrl);
        dest.writeString(this.actionText);
        dest.writeString(this.footer);
        dest.writeByte((byte) (this.hasFooter ? 1 : 0));
        dest.writeInt(this.ranking);
        dest.writeInt(this.maxCount);
        dest.writeByte((byte) (this.isBroadcast ? 1 : 0));
        dest.writeByte((byte) (this.isPersistent ? 1 : 0));
        dest.writeByte((byte) (this.isLocked ? 1 : 0));
        dest.writeString(this.backgroundColor);
        dest.writeByte((byte) (this.isReadOnly ? 1 : 0));
        dest.writeByte((byte) (this.isCompressed ? 1 : 0));
    }

    /**
     * The empty constructor keeps the field defaults, while the Parcel constructor replaces them.
     */
    public SLCustomData() {
    }

    public SLCustomData(Parcel in) {
        // Reads follow exactly the order and types of writeToParcel; reading an int where a string
        // was written would misalign every following field.
        this.customType = in.readInt();
        this.chatType = in.readString();
        this.fromUserId = in.readString();
        this.toUserId = in.readString();
        this.groupId = in.readString();
        this.senderName = in.readString();
        this.senderAvatar = in.readString();
        this.senderRole = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.source = in.readString();
        this.msgType = in.readInt();
        this.payload = in.readString();
        this.needAck = in.readByte() != 0;
        this.traceId = in.readString();
        this.retryCount = in.readInt();
        this.priority = in.readInt();
        this.offline = in.readByte() != 0;
        this.silent = in.readByte() != 0;
        this.duration = in.readInt();
        this.sequence = in.readInt();
        this.language = in.readString();
        this.location = in.readString();
        this.region = in.readString();
        this.encrypted = in.readByte() != 0;
        this.deleted = in.readByte() != 0;
        this.extraJson = in.readString();
        this.category = in.readString();
        this.subCategory = in.readString();
        this.likeCount = in.readString();
        this.commentCount = in.readString();
        this.level = in.readInt();
        this.iconUrl = in.readString();
        this.badge = in.readString();
        // createStringArrayList returns a new ArrayList of Strings, or null when a null list was
        // written, and it is assigned to the raw tags field.
        this.tags = in.createStringArrayList();
        this.linkUrl = in.readString();
        this.actionText = in.readString();
        this.footer = in.readString();
        this.hasFooter = in.readByte() != 0;
        this.ranking = in.readInt();
        this.maxCount = in.readInt();
        this.isBroadcast = in.readByte() != 0;
        this.isPersistent = in.readByte() != 0;
        this.isLocked = in.readByte() != 0;
        this.backgroundColor = in.readString();
        this.isReadOnly = in.readByte() != 0;
        this.isCompressed = in.readByte() != 0;
    }

    /**
     * The readParcelable call in MessageListItem relies on this CREATOR to rebuild the nested
     * object.
     */
    public static final Parcelable.Creator<SLCustomData> CREATOR = new Parcelable.Creator<SLCustomData>() {
        @Override
        public SLCustomData createFromParcel(Parcel source) {
            return new SLCustomData(source);
        }

        @Override
        public SLCustomData[] newArray(int size) {
            return new SLCustomData[size];
        }
    };
}
