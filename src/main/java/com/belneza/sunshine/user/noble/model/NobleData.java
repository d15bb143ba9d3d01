/*
 * Holds one noble level's settings as public fields and lets them travel between screens in a
 * Parcel.
 */
package com.belneza.sunshine.user.noble.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One noble level from vip/vip-config: its id, name, the gender it is for (1 male), level, the
 * monthly price and original price, and its badge icon, detail image and chat bubbles.
 */
public class NobleData implements Parcelable {
    public String id;
    public String name;
    /**
     * gender and level are ints and travel with writeInt, while price and originalPrice stay
     * strings as given and are never parsed here.
     */
    public int gender;
    public int level;
    public String price;
    public String originalPrice;
    public String iconUrl;
    public String imageUrl;
    public String bubbleUrl;
    public String bubbleUrlTarget;
    public String pic5;

    public NobleData() {
    }

    protected NobleData(Parcel in) {
        // Reads the eleven values in the exact order writeToParcel writes them, with ints where it
        // writes ints; a field added on only one side shifts every later value, so the two lists
        // must change together.
        id = in.readString();
        name = in.readString();
        gender = in.readInt();
        level = in.readInt();
        price = in.readString();
        originalPrice = in.readString();
        iconUrl = in.readString();
        imageUrl = in.readString();
        bubbleUrl = in.readString();
        bubbleUrlTarget = in.readString();
        pic5 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeInt(level);
        dest.writeString(price);
        dest.writeString(originalPrice);
        dest.writeString(iconUrl);
        dest.writeString(imageUrl);
        dest.writeString(bubbleUrl);
        dest.writeString(bubbleUrlTarget);
        dest.writeString(pic5);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel readers call CREATOR to rebuild a NobleData, once per entry when an array or list of
     * levels is unparceled.
     */
    public static final Creator<NobleData> CREATOR = new Creator<NobleData>() {
        @Override
        public NobleData createFromParcel(Parcel in) {
            return new NobleData(in);
        }

        @Override
        public NobleData[] newArray(int size) {
            return new NobleData[size];
        }
    };
}
