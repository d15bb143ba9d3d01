/*
 * Parcelable record of counters, limits and flags for a message-match entry. setSendTime turns a
 * timestamp into elapsed seconds. refreshState then derives isComplete, displayCount,
 * timeoutSeconds and isAvailable from the raw fields, so call it after those fields or the send
 * time change. writeToParcel and the Parcel constructor move the same fields in the same order.
 */
package com.belneza.sunshine.tool.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MessageMatchData implements Parcelable {
    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<MessageMatchData> CREATOR = new Parcelable.Creator<MessageMatchData>() {
        @Override
        public final MessageMatchData createFromParcel(Parcel parcel) {
            return new MessageMatchData(parcel);
        }

        @Override
        public final MessageMatchData[] newArray(int i) {
            return new MessageMatchData[i];
        }
    };
    public int bonus;
    public int coinCount;
    public boolean enabled;
    public int penalty;
    public int pointsEarned;
    public int ticketCount;
    public int progress = 0;
    public int score = 0;
    public int rank = 0;
    public String sendTime;
    public int elapsedSeconds;
    public int limitMinutes = 0;
    public int defaultCount = 0;
    public int target = 0;
    public int overLimit = 0;
    public int remaining = 0;
    public String message;
    public int level = 0;
    public int type = 0;
    public int cursor = 0;
    public int count = 0;
    /**
     * Sixty seconds matches the fallback refreshState uses when no positive limit is set.
     */
    public int timeoutSeconds = 60;
    public int displayCount = 0;
    public boolean isComplete = false;
    public boolean isAvailable = false;
    public int maxScore = 100;
    public int weight = 0;
    public boolean isVip = false;
    public boolean isMatched;

    public MessageMatchData() {
    }

    /**
     * Reaching target switches the count source from defaultCount to remaining and the minute
     * limit from limitMinutes to overLimit. For example, progress 3, target 5, limitMinutes 2 and
     * defaultCount 4 give displayCount 4, timeoutSeconds 120, and availability once elapsedSeconds
     * reaches 120. cursor is reset to 0 on every refresh.
     */
    public final void refreshState() {
        this.isComplete = this.progress >= this.target;
        this.displayCount = this.isComplete ? this.remaining : this.defaultCount;
        this.cursor = 0;
        int i = this.isComplete ? this.overLimit : this.limitMinutes;
        int i2 = i * 60;
        this.timeoutSeconds = i2;
        // Fall back to one minute when no positive limit is set
        if (i2 < 1) {
            i2 = 60;
        }
        this.timeoutSeconds = i2;
        boolean isActive = this.displayCount > 0;
        // Availability needs a positive display count and at least timeoutSeconds elapsed since
        // the send time.
        this.isAvailable = isActive && this.elapsedSeconds >= i2;
    }

    /**
     * str must not be null, since length() is called on it. An empty or unparseable time leaves
     * elapsedSeconds at 9999, so it counts as long past. A parsed time gives the absolute seconds
     * between now and then plus 10; a message sent 50 seconds ago yields 60.
     */
    public final void setSendTime(String str) {
        this.sendTime = str;
        this.elapsedSeconds = 9999;
        if (str.length() > 0) {
            try {
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(str);
                this.elapsedSeconds = Math.abs((int) ((new Date().getTime() - date.getTime()) / 1000)) + 10;
            } catch (Exception e) {
                // Parse failures are only logged; sendTime keeps the raw string and elapsedSeconds
                // stays 9999.
                e.printStackTrace();
            }
        }
    }

    public final int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor read for read. Booleans travel as single
     * bytes, 1 for true and 0 for false, and isMatched is not written.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.progress);
        parcel.writeInt(this.score);
        parcel.writeInt(this.rank);
        parcel.writeByte(this.enabled ? (byte) 1 : 0);
        parcel.writeString(this.sendTime);
        parcel.writeInt(this.elapsedSeconds);
        parcel.writeInt(this.limitMinutes);
        parcel.writeInt(this.defaultCount);
        parcel.writeInt(this.target);
        parcel.writeInt(this.overLimit);
        parcel.writeInt(this.remaining);
        parcel.writeString(this.message);
        parcel.writeInt(this.level);
        parcel.writeInt(this.type);
        parcel.writeInt(this.cursor);
        parcel.writeInt(this.count);
        parcel.writeInt(this.timeoutSeconds);
        parcel.writeInt(this.displayCount);
        parcel.writeByte(this.isComplete ? (byte) 1 : 0);
        parcel.writeByte(this.isAvailable ? (byte) 1 : 0);
        parcel.writeInt(this.maxScore);
        parcel.writeInt(this.bonus);
        parcel.writeInt(this.penalty);
        parcel.writeInt(this.weight);
        parcel.writeByte(this.isVip ? (byte) 1 : 0);
        parcel.writeInt(this.ticketCount);
        parcel.writeInt(this.pointsEarned);
        parcel.writeInt(this.coinCount);
    }

    /**
     * The defaults set first are all overwritten by the reads that follow. isMatched is never
     * read, so it is false after unparceling.
     */
    public MessageMatchData(Parcel parcel) {
        this.progress = 0;
        this.score = 0;
        this.rank = 0;
        this.enabled = false;
        this.limitMinutes = 0;
        this.defaultCount = 0;
        this.target = 0;
        this.overLimit = 0;
        this.remaining = 0;
        this.level = 0;
        this.type = 0;
        this.cursor = 0;
        this.count = 0;
        this.timeoutSeconds = 60;
        this.displayCount = 0;
        this.isComplete = false;
        this.isAvailable = false;
        this.maxScore = 100;
        this.bonus = 0;
        this.penalty = 0;
        this.weight = 0;
        this.isVip = false;
        this.progress = parcel.readInt();
        this.score = parcel.readInt();
        this.rank = parcel.readInt();
        this.enabled = parcel.readByte() != 0;
        this.sendTime = parcel.readString();
        this.elapsedSeconds = parcel.readInt();
        this.limitMinutes = parcel.readInt();
        this.defaultCount = parcel.readInt();
        this.target = parcel.readInt();
        this.overLimit = parcel.readInt();
        this.remaining = parcel.readInt();
        this.message = parcel.readString();
        this.level = parcel.readInt();
        this.type = parcel.readInt();
        this.cursor = parcel.readInt();
        this.count = parcel.readInt();
        this.timeoutSeconds = parcel.readInt();
        this.displayCount = parcel.readInt();
        this.isComplete = parcel.readByte() != 0;
        this.isAvailable = parcel.readByte() != 0;
        this.maxScore = parcel.readInt();
        this.bonus = parcel.readInt();
        this.penalty = parcel.readInt();
        this.weight = parcel.readInt();
        this.isVip = parcel.readByte() != 0;
        this.ticketCount = parcel.readInt();
        this.pointsEarned = parcel.readInt();
        this.coinCount = parcel.readInt();
    }
}
