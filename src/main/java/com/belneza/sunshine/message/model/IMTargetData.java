/*
 * Keeps everything the chat screen shows about the other user as public fields that other code
 * fills and reads directly. writeToParcel and the Parcel constructor move the fields from userId
 * through chatMode in one fixed order, so an instance can travel in an Intent or Bundle; the
 * fields declared after chatMode stay behind. clone() makes a shallow copy, so a clone shares
 * imageUrls, messageItem and lastDynamic with its source.
 */
package com.belneza.sunshine.message.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belneza.sunshine.square.model.MomentData;

import java.util.ArrayList;

/**
 * The user on the other side of a chat, as parsed from chat/rules and passed to the chat screen.
 */
public class IMTargetData implements Cloneable, Parcelable {
    public String userId;
    public String name;
    public String number;
    public String avatar;
    public String birthday;
    public String vipId;
    public String gender;
    public boolean isMale;
    public int wordsPrice;
    public int audioPrice;
    public int videoPrice;
    public String relation;
    public String matchDegree;
    public int intimateLevel = 0;
    public int intimateValue = 0;
    public boolean hasWordsCoupon;
    /**
     * Starts empty rather than null, but the Parcel constructor replaces it with whatever
     * createStringArrayList returns, which is null when a null list was written.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public MessageListItem messageItem;
    public String onlineStatus;
    public boolean blocked;
    public String blockDuration;
    public boolean wordsBanned;
    public boolean streamMismatch;
    public MomentData lastDynamic;
    public String job;
    public String latitude;
    public String longitude;
    public String address;
    public String height;
    public String weight;
    public String identity;
    public String realAuth;
    public String audioUrl;
    public String audioDuration;
    public String videoUrl;
    public String coverUrl;
    public boolean accountDestroyed;
    public int chatMode;
    // Read by the chat screen; not part of chat/rules, so not parceled either.
    public String avatarThumbUrl;
    /**
     * Like avatarThumbUrl, these fields and the three counts below are absent from writeToParcel,
     * so an instance rebuilt from a Parcel has them null or 0.
     */
    public String income;
    public String education;
    public String signature;
    public String initiatorId;
    public int pendingCount;
    public int popupCount;
    public int messageCount;

    public IMTargetData() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field: the strings are immutable, but the list and the two
        // nested objects are the same instances in both copies, so adding to a clone's imageUrls
        // also changes the original's.
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(number);
        dest.writeString(avatar);
        dest.writeString(birthday);
        dest.writeString(vipId);
        dest.writeString(gender);
        // Each boolean travels as one byte, 1 for true and 0 for false; the reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (isMale ? 1 : 0));
        dest.writeInt(wordsPrice);
        dest.writeInt(audioPrice);
        dest.writeInt(videoPrice);
        dest.writeString(relation);
        dest.writeString(matchDegree);
        dest.writeInt(intimateLevel);
        dest.writeInt(intimateValue);
        dest.writeByte((byte) (hasWordsCoupon ? 1 : 0));
        // A null list or nested object is written as a null marker and read back as null, so these
        // fields may be null after unparceling.
        dest.writeStringList(imageUrls);
        dest.writeParcelable(messageItem, flags);
        dest.writeString(onlineStatus);
        dest.writeByte((byte) (blocked ? 1 : 0));
        dest.writeString(blockDuration);
        dest.writeByte((byte) (wordsBanned ? 1 : 0));
        dest.writeByte((byte) (streamMismatch ? 1 : 0));
        dest.writeParcelable(lastDynamic, flags);
        dest.writeString(job);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(address);
        dest.writeString(height);
        dest.writeString(weight);
        dest.writeString(identity);
        dest.writeString(realAuth);
        dest.writeString(audioUrl);
        dest.writeString(audioDuration);
        dest.writeString(videoUrl);
        dest.writeString(coverUrl);
        dest.writeByte((byte) (accountDestroyed ? 1 : 0));
        dest.writeInt(chatMode);
    }

    protected IMTargetData(Parcel in) {
        // Reads must follow writeToParcel call for call, in the same order and with matching
        // types; adding or moving a field on only one side shifts every value after it.
        userId = in.readString();
        name = in.readString();
        number = in.readString();
        avatar = in.readString();
        birthday = in.readString();
        vipId = in.readString();
        gender = in.readString();
        isMale = in.readByte() != 0;
        wordsPrice = in.readInt();
        audioPrice = in.readInt();
        videoPrice = in.readInt();
        relation = in.readString();
        matchDegree = in.readString();
        intimateLevel = in.readInt();
        intimateValue = in.readInt();
        hasWordsCoupon = in.readByte() != 0;
        imageUrls = in.createStringArrayList();
        // The class loaders let the Parcel find MessageListItem and MomentData when it rebuilds
        // the nested objects.
        messageItem = in.readParcelable(MessageListItem.class.getClassLoader());
        onlineStatus = in.readString();
        blocked = in.readByte() != 0;
        blockDuration = in.readString();
        wordsBanned = in.readByte() != 0;
        streamMismatch = in.readByte() != 0;
        lastDynamic = in.readParcelable(MomentData.class.getClassLoader());
        job = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        address = in.readString();
        height = in.readString();
        weight = in.readString();
        identity = in.readString();
        realAuth = in.readString();
        audioUrl = in.readString();
        audioDuration = in.readString();
        videoUrl = in.readString();
        coverUrl = in.readString();
        accountDestroyed = in.readByte() != 0;
        chatMode = in.readInt();
    }

    /**
     * Android calls CREATOR to rebuild an instance from a Parcel, for example when an IMTargetData
     * is read back from Intent extras.
     */
    public static final Creator<IMTargetData> CREATOR = new Creator<IMTargetData>() {
        @Override
        public IMTargetData createFromParcel(Parcel in) {
            return new IMTargetData(in);
        }

        @Override
        public IMTargetData[] newArray(int size) {
            return new IMTargetData[size];
        }
    };
}
