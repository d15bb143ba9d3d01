/*
 * Pairs a parcelable media description with fields that a list fills in locally; both constructors
 * leave the local fields at their defaults.
 */
package com.belneza.sunshine.user.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo, video or voice clip of a user or a post: type (1 photo, 3 video, 11 the add
 * button), url of the file, coverUrl of a video and duration of a clip in seconds. thumbnail,
 * loading and the icons only serve a list while an upload runs and are not parcelled.
 */
public class UserMedia implements Parcelable {
    public int type;
    public String url;
    public String coverUrl;
    public String duration;
    public Bitmap thumbnail;
    public boolean hasThumbnail;
    public boolean loading;
    public int icon;
    public int actionIcon;

    public UserMedia() {
    }

    protected UserMedia(Parcel in) {
        // Mirrors writeToParcel field by field and in the same order; afterwards thumbnail is
        // null, hasThumbnail and loading are false and both icons are 0.
        type = in.readInt();
        url = in.readString();
        coverUrl = in.readString();
        duration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(url);
        dest.writeString(coverUrl);
        dest.writeString(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android rebuilds a UserMedia from a Parcel through CREATOR, for instance when a list of
     * media is passed in a Bundle.
     */
    public static final Creator<UserMedia> CREATOR = new Creator<UserMedia>() {
        @Override
        public UserMedia createFromParcel(Parcel in) {
            return new UserMedia(in);
        }

        @Override
        public UserMedia[] newArray(int size) {
            return new UserMedia[size];
        }
    };
}
