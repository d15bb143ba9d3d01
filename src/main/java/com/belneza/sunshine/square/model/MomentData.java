/*
 * Parcelable record of one moment post: identity, author, text, image URLs, counters, flags and
 * display strings. setCreateTime stores the raw time string and derives from it the epoch millis
 * and the year, date and time strings used for display. writeToParcel and the Parcel constructor
 * copy every field in one shared order.
 */
package com.belneza.sunshine.square.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MomentData implements Parcelable {

    public MomentData() {
    }

    // 基础标识
    public int type = 1;
    public String momentId;
    public String userId;
    public String userName;
    public String avatarUrl;

    // 内容
    public String content;
    public String location;
    public String topic;
    public String title;
    public String createTime;
    public ArrayList<String> imageUrls;

    // 状态
    public int likeCount;
    public int commentCount;
    public String shareUrl;
    public boolean liked = false;
    public boolean collected = false;
    public boolean followed = false;
    public boolean pinned = false;
    public int visibility = 0;
    public boolean anonymous = false;

    // 显示
    public String displayYear;
    public String displayDate;
    public String displayTime;

    // 媒体
    public int mediaType = 0;

    // 扩展
    public String tagName;
    public String coverUrl;
    public long createTimeMillis;
    public boolean deleted;

    /**
     * Parses with the pattern "yyyy-MM-dd HH:mm" in the device's default time zone. createTime is
     * set first, so a string that fails to parse is still kept, while createTimeMillis and the
     * display fields keep their earlier values. A null time also lands in the catch, because parse
     * throws on it.
     */
    public final void setCreateTime(String time) {
        this.createTime = time;
        try {
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over; month 13,
            // for example, becomes January of the next year.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            Date date = sdf.parse(time);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            this.createTimeMillis = calendar.getTimeInMillis();

            Calendar now = Calendar.getInstance();
            int currentYear = now.get(Calendar.YEAR);
            int year = calendar.get(Calendar.YEAR);
            // Calendar months count from 0, hence the +1 to get 1 to 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // Padding works by prefixing "0" and keeping the last two characters: hour 9 gives
            // "09" and stays "09", while hour 14 gives "014" and becomes "14".
            String ts_H  = "0" + hour;
            String ts_M  = "0" + minute;
            String ts_mm = "0" + month;
            String ts_dd = "0" + day;

            // Empty for posts from the current year; otherwise the year number as text.
            displayYear = (currentYear == year) ?
                    "" :
                    String.format("%s", year);
            // The day comes before the month: day 7 of month 3 gives "07/03", and below, hour 9
            // with minute 5 gives "09:05".
            displayDate = String.format("%s/%s",
                                ts_dd.substring(ts_dd.length() - 2),
                                ts_mm.substring(ts_mm.length() - 2));
            displayTime = String.format("%s:%s",
                                ts_H.substring(ts_H.length() - 2),
                                ts_M.substring(ts_M.length() - 2));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor field for field. displayDate is written
     * before displayYear, unlike the declaration order, and the constructor reads them the same
     * way.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.momentId);
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.content);
        dest.writeString(this.location);
        dest.writeString(this.topic);
        dest.writeString(this.title);
        dest.writeString(this.createTime);
        // writeStringList pairs with createStringArrayList in the constructor.
        dest.writeStringList(this.imageUrls);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.commentCount);
        dest.writeString(this.shareUrl);
        // Booleans travel as one byte each, 1 or 0, and the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (this.liked ? 1 : 0));
        dest.writeByte((byte) (this.collected ? 1 : 0));
        dest.writeByte((byte) (this.followed ? 1 : 0));
        dest.writeByte((byte) (this.pinned ? 1 : 0));
        dest.writeInt(this.visibility);
        dest.writeByte((byte) (this.anonymous ? 1 : 0));
        dest.writeString(this.displayDate);
        dest.writeString(this.displayYear);
        dest.writeString(this.displayTime);
        dest.writeInt(this.mediaType);
        dest.writeString(this.tagName);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.createTimeMillis);
        dest.writeByte((byte) (this.deleted ? 1 : 0));
    }

    public MomentData(Parcel in) {
        this.type = in.readInt();
        this.momentId = in.readString();
        this.userId = in.readString();
        this.userName = in.readString();
        this.avatarUrl = in.readString();
        this.content = in.readString();
        this.location = in.readString();
        this.topic = in.readString();
        this.title = in.readString();
        this.createTime = in.readString();
        this.imageUrls = in.createStringArrayList();
        this.likeCount = in.readInt();
        this.commentCount = in.readInt();
        this.shareUrl = in.readString();
        this.liked = in.readByte() != 0;
        this.collected = in.readByte() != 0;
        this.followed = in.readByte() != 0;
        this.pinned = in.readByte() != 0;
        this.visibility = in.readInt();
        this.anonymous = in.readByte() != 0;
        this.displayDate = in.readString();
        this.displayYear = in.readString();
        this.displayTime = in.readString();
        this.mediaType = in.readInt();
        this.tagName = in.readString();
        this.coverUrl = in.readString();
        this.createTimeMillis = in.readLong();
        this.deleted = in.readByte() != 0;
    }

    public static final Creator<MomentData> CREATOR = new Creator<MomentData>() {
        @Override
        public MomentData createFromParcel(Parcel source) {
            return new MomentData(source);
        }

        @Override
        public MomentData[] newArray(int size) {
            return new MomentData[size];
        }
    };
}
