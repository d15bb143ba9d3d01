/*
 * Parcelable holder for one grade entry: a level, label, icon URL, threshold and three flags.
 * writeToParcel flattens them and the Parcel constructor reads them back, so the object can travel
 * in Bundles and intents.
 */
package com.belneza.sunshine.singleton.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoveGradeData implements Parcelable {

    public LoveGradeData() {
    }

    public int level;
    public String label;
    public String iconUrl;
    public int threshold;
    public boolean unlocked = false;
    public boolean highlighted = false;
    public boolean isNew = false;

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Fields are written in declaration order, each boolean as one byte of 1 or 0. The Parcel
     * constructor must read in exactly this order, or values shift into the wrong fields; when
     * reading, any nonzero byte counts as true.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(level);
        dest.writeString(label);
        dest.writeString(iconUrl);
        dest.writeInt(threshold);
        dest.writeByte((byte) (unlocked ? 1 : 0));
        dest.writeByte((byte) (highlighted ? 1 : 0));
        dest.writeByte((byte) (isNew ? 1 : 0));
    }

    public LoveGradeData(Parcel in) {
        level = in.readInt();
        label = in.readString();
        iconUrl = in.readString();
        threshold = in.readInt();
        unlocked = in.readByte() != 0;
        highlighted = in.readByte() != 0;
        isNew = in.readByte() != 0;
    }

    public static final Creator<LoveGradeData> CREATOR = new Creator<LoveGradeData>() {
        @Override
        public LoveGradeData createFromParcel(Parcel in) {
            return new LoveGradeData(in);
        }

        @Override
        public LoveGradeData[] newArray(int size) {
            return new LoveGradeData[size];
        }
    };
}
