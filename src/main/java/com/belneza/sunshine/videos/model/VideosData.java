/*
 * Holds the fields of one video entry for display and passes it between screens as a Parcelable;
 * it can also be shallow-copied through clone. Three setters fill derived display fields: a
 * shortened nickname, a region name looked up from the user's city attributes, and a bio with
 * fallback text. writeToParcel and the Parcel constructor handle the same fields in the same
 * order, so a field added to one must be added at the same place in the other.
 */
package com.belneza.sunshine.videos.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.belneza.sunshine.singleton.User;
import com.belneza.sunshine.user.model.UserAttributes;

public class VideosData implements Cloneable, Parcelable {

    /**
     * Defaults to 1 for entries built with the no-argument constructor; a parcel overwrites it.
     */
    public int type = 1;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields one by one, so strings are shared, which is harmless because
        // they cannot change.
        return super.clone();
    }

    public String title;
    public String nickname = "张三";
    public String shortNickname;
    public String subtitle;
    public boolean favorite = false;
    public String category;
    public boolean liked;
    public String tag;
    public String extra;
    public String regionCode;
    public String date;
    public String region;
    public String bio;
    public String displayBio;
    public String cover = "https://img2.baidu.com/it/u=483398814,2966849709&fm=253&fmt=auto&app=138&f=JPEG?w=889&h=500";
    public String videoUrl;
    public String coverUrl;
    public String duration;
    public String quality;
    public String source;
    public boolean downloaded = false;

    /**
     * Leaves the field defaults in place; the setters must be called to fill the derived fields.
     */
    public VideosData() {
    }

    public void setNickname(String n) {
        this.nickname = n;
        // Keeps the first three characters plus "...": "abcdef" becomes "abc...", while "abc"
        // stays as is. A null name throws here.
        shortNickname = nickname.length() > 3 ? String.format("%s...", nickname.substring(0, 3)) : nickname;
    }

    public void setRegionCode(String regionCode) {
        User user = User.getInstance();
        this.regionCode = regionCode;
        // The fixed default label stays when the code is "0" or when no city attribute matches.
        this.region = "地球";
        if (!"0".equals(regionCode)) {
            for (int i = 0; i < user.cityAttributes.size(); i++) {
                UserAttributes userAttributes = user.cityAttributes.get(i);
                // The first attribute whose type equals the code wins; duplicates later in the
                // list are ignored.
                if (userAttributes.type.equals(regionCode)) {
                    this.region = userAttributes.name;
                    break;
                }
            }
        }
    }

    public void setBio(String bio) {
        this.bio = bio;
        // An empty bio shows fixed fallback text instead; a null bio throws at length().
        this.displayBio = bio.length() > 0 ? bio : "这个人很懒，啥也没写。";
    }

    public static final Creator<VideosData> CREATOR = new Creator<VideosData>() {
        @Override
        public VideosData createFromParcel(Parcel in) {
            return new VideosData(in);
        }

        @Override
        public VideosData[] newArray(int size) {
            return new VideosData[size];
        }
    };

    public int describeContents() {
        // 0 signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back positionally;
        // reordering either side corrupts every field after the change.
        dest.writeInt(type);
        dest.writeString(title);
        dest.writeString(nickname);
        dest.writeString(shortNickname);
        dest.writeString(subtitle);
        // Booleans go out as a single byte, 1 or 0, and come back as true for any nonzero byte.
        dest.writeByte((byte) (favorite ? 1 : 0));
        dest.writeString(category);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeString(tag);
        dest.writeString(extra);
        dest.writeString(regionCode);
        dest.writeString(date);
        dest.writeString(region);
        dest.writeString(bio);
        dest.writeString(displayBio);
        dest.writeString(cover);
        dest.writeString(videoUrl);
        dest.writeString(coverUrl);
        dest.writeString(duration);
        dest.writeString(quality);
        dest.writeString(source);
        dest.writeByte((byte) (downloaded ? 1 : 0));
    }

    // Parcelable构造函数
    public VideosData(Parcel in) {
        // Reads in exactly the order writeToParcel writes; setters are bypassed, so derived fields
        // come straight from the parcel.
        type = in.readInt();
        title = in.readString();
        nickname = in.readString();
        shortNickname = in.readString();
        subtitle = in.readString();
        favorite = in.readByte() != 0;
        category = in.readString();
        liked = in.readByte() != 0;
        tag = in.readString();
        extra = in.readString();
        regionCode = in.readString();
        date = in.readString();
        region = in.readString();
        bio = in.readString();
        displayBio = in.readString();
        cover = in.readString();
        videoUrl = in.readString();
        coverUrl = in.readString();
        duration = in.readString();
        quality = in.readString();
        source = in.readString();
        downloaded = in.readByte() != 0;
    }

}
