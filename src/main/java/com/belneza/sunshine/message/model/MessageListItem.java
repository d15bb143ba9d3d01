/*
 * Holds one conversation row and its nested SLCustomData, and moves it between components as a
 * Parcelable. setTimestamp and parseCreateTime both fill timestampMillis, but only setTimestamp
 * recomputes overdue. writeToParcel and the Parcel constructor must handle the fields in the same
 * order and with the same types. muted, isTop, isVip and fromMoment are not written, so they come
 * back as false after a round trip.
 */
package com.belneza.sunshine.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.belneza.sunshine.user.model.UserBannerData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

//会话列表对话items
public class MessageListItem implements Parcelable {
    public int type = -1000;//内部类型
    public String id;//对话窗ID
    public String nickname;//昵称
    public long sendTime;//发送时间
    public String role;//角色
    public String avatarUrl;//头像Url
    public String remark;//备注
    public String name;//名称
    public String userId;//用户ID
    public String conversationId;//对话ID
    /**
     * In seconds, while timestampMillis is in milliseconds; setTimestamp divides before comparing.
     */
    public long serverTime;//服务器时间(秒)
    public String text;//消息文本
    public SLCustomData customData;//消息自定义数据
    public String extra;//额外
    public boolean isRead;//是否已读
    public String sourceId;//源ID
    public boolean isFlagged;//是否有旗标
    public int status;//消息状态
    public int count;//计数
    public boolean isSelf = false;//是否自己
    public boolean muted;//是否已静音
    public boolean isTop;//是否已置顶
    public boolean isPinned = false;//是否已顶置
    public boolean isDeleted = false;//是否已删除
    public boolean isRecalled = false;//是否撤回
    public boolean overdue;//是否已过期
    public long timestampMillis;//时间戳(毫秒)
    public List<UserBannerData> banners;//横幅列表
    public boolean hidden;//是否隐藏
    public boolean isVip;//是否VIP
    public boolean fromMoment;//从动态发起的聊天

    public void setTimestamp(long timestamp) {
        timestampMillis = timestamp;
        // Integer division drops the milliseconds: with serverTime 90, a timestamp of 90500 gives
        // 90 and is not overdue, while 91000 gives 91 and is. serverTime must be set before
        // calling, since with 0 any positive timestamp counts as overdue.
        overdue = (timestampMillis / 1000) > serverTime;//消息时间比服务器时间大，则过期
    }

    /**
     * Expects a JSON object whose create_time is yyyy-MM-dd HH:mm:ss; bad JSON, a missing key or
     * an unparseable date is swallowed and leaves timestampMillis unchanged. overdue is not
     * updated here.
     */
    public final void parseCreateTime(String input) {
        try {
            JSONObject jsonObject = new JSONObject(input);//创建 JSONObject 对象
            String createTime = jsonObject.getString("create_time");//获取 "create_time" 字段的值
            // The pattern is read in the device's default time zone, so the same string gives
            // different millisecond values on devices set to different zones.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());//定义日期格式
            Date date = dateFormat.parse(createTime);//将字符串转换为 Date 对象
            timestampMillis = date.getTime();//获取 Date 对象的时间戳(毫秒)
        } catch (Exception e) { }
    }

    public final boolean isAdministrator()
    {
        //判断是否管理员角色
        boolean isGroup = false;
        // Exact, case-sensitive match; a null role gives false.
        if (role != null && (role.equals("administrator")) )
            isGroup = true;
        return isGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Every write here must have a matching read at the same position in the Parcel
        // constructor, so adding a field means adding it to both.
        dest.writeInt(this.type);
        dest.writeString(this.id);
        dest.writeString(this.nickname);
        dest.writeLong(this.sendTime);
        dest.writeString(this.role);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.remark);
        dest.writeString(this.name);
        dest.writeString(this.userId);
        dest.writeString(this.conversationId);
        dest.writeLong(this.serverTime);
        dest.writeString(this.text);
        // writeParcelable records the class name first, so a null customData comes back as null.
        dest.writeParcelable(this.customData, flags);
        dest.writeString(this.extra);
        dest.writeByte((byte) (this.isRead ? 1 : 0));
        dest.writeString(this.sourceId);
        dest.writeByte((byte) (this.isFlagged ? 1 : 0));
        dest.writeInt(this.status);
        dest.writeInt(this.count);
        dest.writeByte((byte) (this.isSelf ? 1 : 0));
        dest.writeByte((byte) (this.isPinned ? 1 : 0));
        dest.writeByte((byte) (this.isDeleted ? 1 : 0));
        dest.writeByte((byte) (this.isRecalled ? 1 : 0));
        dest.writeByte((byte) (this.overdue ? 1 : 0));
        dest.writeLong(this.timestampMillis);
        // writeTypedList and createTypedArrayList mark a null list, so banners stays null after a
        // round trip.
        dest.writeTypedList(this.banners);
        dest.writeByte((byte) (this.hidden ? 1 : 0));
    }

    public MessageListItem() {
    }

    public MessageListItem(Parcel in) {
        this.type = in.readInt();
        this.id = in.readString();
        this.nickname = in.readString();
        this.sendTime = in.readLong();
        this.role = in.readString();
        this.avatarUrl = in.readString();
        this.remark = in.readString();
        this.name = in.readString();
        this.userId = in.readString();
        this.conversationId = in.readString();
        this.serverTime = in.readLong();
        this.text = in.readString();
        // The class loader of SLCustomData is needed to find the class whose CREATOR rebuilds
        // customData.
        this.customData = in.readParcelable(SLCustomData.class.getClassLoader());
        this.extra = in.readString();
        this.isRead = in.readByte() != 0;
        this.sourceId = in.readString();
        this.isFlagged = in.readByte() != 0;
        this.status = in.readInt();
        this.count = in.readInt();
        this.isSelf = in.readByte() != 0;
        this.isPinned = in.readByte() != 0;
        this.isDeleted = in.readByte() != 0;
        this.isRecalled = in.readByte() != 0;
        this.overdue = in.readByte() != 0;
        this.timestampMillis = in.readLong();
        this.banners = in.createTypedArrayList(UserBannerData.CREATOR);
        this.hidden = in.readByte() != 0;
    }

    /**
     * Parcel readers such as readParcelable look up this field by name to rebuild instances.
     */
    public static final Parcelable.Creator<MessageListItem> CREATOR = new Parcelable.Creator<MessageListItem>() {
        @Override
        public MessageListItem createFromParcel(Parcel source) {
            return new MessageListItem(source);
        }

        @Override
        public MessageListItem[] newArray(int size) {
            return new MessageListItem[size];
        }
    };
}
