/*
 * Holds a user's profile, contact details, counters and flags, and adds two helpers that read sex
 * and photoCount. It can be passed through a Parcel, where each field is written and read back in
 * one fixed order, and it can be cloned. blocked, certified and title are not part of the parcel,
 * so a copy made from a parcel has false, false and null for them.
 */
package com.belneza.sunshine.user.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 用户详情
 */
public class UserDetailData implements Cloneable, Parcelable {
    public boolean isActive = false;

    public String nickname;
    public String avatar;
    public String birthday;
    public String city;//所在城市
    public String signature;
    public String occupation; //职业
    public String height;
    public String weight;
    public String education;
    public String income;
    public String hobby;
    public String marriage;

    public String phone;
    public String wechat;
    public String qq;

    public String intro; //简介
    public String remark = "";
    /**
     * tags is written with writeStringList, so it may hold only Strings. A null list comes back as
     * null.
     */
    public ArrayList tags;

    /**
     * mediaList is written as a typed list and read back with UserMedia.CREATOR, so its elements
     * must be UserMedia.
     */
    public ArrayList mediaList;
    public String headerImage; //头像
    public String photoCount;

    public String sex; //性别
    public String status;
    public int score; //积分
    public boolean vip = false;
    public String token;
    public boolean online; // 是否在线
    /**
     * rank and level default to -1 rather than 0, unlike the other counters.
     */
    public int rank = -1; // 排名
    public int fansCount = 0;
    public int followCount = 0;
    public int level = -1;
    public int likeCount = 0;
    public int visitCount = 0;
    public boolean allowChat = false;
    public boolean blocked; //拉黑
    public boolean allowPush = false;
    public boolean certified; // 认证
    public boolean showPhone = true;
    public String title;// 勋章

    public UserDetailData() {
    }

    public final boolean isFemale() {
        // Only the exact value "2" counts, and null or any other value gives false.
        return sex != null && sex.equals("2");
    }

    public final boolean hasMultiplePhotos() {
        // A null or empty photoCount counts as 1 and gives false, and "3" gives true. Non-numeric
        // text throws NumberFormatException.
        int num = TextUtils.isEmpty(photoCount) ? 1 : Integer.parseInt(photoCount);
        return num > 1;
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the copy shares the tags and mediaList lists with
        // the original. The class implements Cloneable, so no exception is thrown here.
        return super.clone();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0, and read back as true for any non-zero
        // byte.
        dest.writeByte((byte) (this.isActive ? 1 : 0));
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.birthday);
        dest.writeString(this.city);
        dest.writeString(this.signature);
        dest.writeString(this.occupation);
        dest.writeString(this.height);
        dest.writeString(this.weight);
        dest.writeString(this.education);
        dest.writeString(this.income);
        dest.writeString(this.hobby);
        dest.writeString(this.marriage);
        dest.writeString(this.phone);
        dest.writeString(this.wechat);
        dest.writeString(this.qq);
        dest.writeString(this.intro);
        dest.writeString(this.remark);
        dest.writeStringList(this.tags);
        dest.writeTypedList(this.mediaList);
        dest.writeString(this.headerImage);
        dest.writeString(this.photoCount);
        dest.writeString(this.sex);
        dest.writeString(this.status);
        dest.writeInt(this.score);
        dest.writeByte((byte) (this.vip ? 1 : 0));
        dest.writeString(this.token);
        dest.writeByte((byte) (this.online ? 1 : 0));
        dest.writeInt(this.rank);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.followCount);
        dest.writeInt(this.level);
        dest.writeInt(this.likeCount);
        dest.writeInt(this.visitCount);
        dest.writeByte((byte) (this.allowChat ? 1 : 0));
        dest.writeByte((byte) (this.allowPush ? 1 : 0));
        dest.writeByte((byte) (this.showPhone ? 1 : 0));
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them. One field out of place
     * shifts every later read and corrupts the copy.
     */
    public UserDetailData(Parcel in) {
        this.isActive = in.readByte() != 0;
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.birthday = in.readString();
        this.city = in.readString();
        this.signature = in.readString();
        this.occupation = in.readString();
        this.height = in.readString();
        this.weight = in.readString();
        this.education = in.readString();
        this.income = in.readString();
        this.hobby = in.readString();
        this.marriage = in.readString();
        this.phone = in.readString();
        this.wechat = in.readString();
        this.qq = in.readString();
        this.intro = in.readString();
        this.remark = in.readString();
        this.tags = in.createStringArrayList();
        this.mediaList = in.createTypedArrayList(UserMedia.CREATOR);
        this.headerImage = in.readString();
        this.photoCount = in.readString();
        this.sex = in.readString();
        this.status = in.readString();
        this.score = in.readInt();
        this.vip = in.readByte() != 0;
        this.token = in.readString();
        this.online = in.readByte() != 0;
        this.rank = in.readInt();
        this.fansCount = in.readInt();
        this.followCount = in.readInt();
        this.level = in.readInt();
        this.likeCount = in.readInt();
        this.visitCount = in.readInt();
        this.allowChat = in.readByte() != 0;
        this.allowPush = in.readByte() != 0;
        this.showPhone = in.readByte() != 0;
    }

    public static final Creator<UserDetailData> CREATOR = new Creator<UserDetailData>() {
        @Override
        public final UserDetailData createFromParcel(Parcel source) {
            return new UserDetailData(source);
        }

        @Override
        public final UserDetailData[] newArray(int size) {
            return new UserDetailData[size];
        }
    };
}
