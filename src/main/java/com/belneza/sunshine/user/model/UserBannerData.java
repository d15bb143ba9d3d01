/*
 * Holds one banner as four public strings and lets it travel in a Parcel; fromUrls builds banners
 * that carry only an image.
 */
package com.belneza.sunshine.user.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One banner picture: its id and title, the image shown and the page it opens (appUrl).
 */
public class UserBannerData implements Parcelable {
    public String id;
    public String title;
    public String imageUrl;
    public String appUrl;

    public UserBannerData() {
    }

    /**
     * One banner per picture url, in order; a null list gives an empty one.
     */
    public static ArrayList<UserBannerData> fromUrls(List urls) {
        // Each url becomes a banner with only imageUrl set: ["a", "b"] gives two banners whose id,
        // title and appUrl stay null. The cast throws ClassCastException on any non-string
        // element, while a null element gives a null imageUrl.
        ArrayList<UserBannerData> list = new ArrayList<>();
        if (urls != null) {
            for (Object url : urls) {
                UserBannerData data = new UserBannerData();
                data.imageUrl = (String) url;
                list.add(data);
            }
        }
        return list;
    }

    protected UserBannerData(Parcel in) {
        // Reads the four strings in the order writeToParcel writes them, so the two methods must
        // change together.
        id = in.readString();
        title = in.readString();
        imageUrl = in.readString();
        appUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(imageUrl);
        dest.writeString(appUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserBannerData> CREATOR = new Creator<UserBannerData>() {
        @Override
        public UserBannerData createFromParcel(Parcel in) {
            return new UserBannerData(in);
        }

        @Override
        public UserBannerData[] newArray(int size) {
            return new UserBannerData[size];
        }
    };
}
