/*
 * Parcelable holder describing one photo to preview, either by file path (kind 1) or by name and
 * caption (kind 2). Each constructor sets kind to match the fields it fills. writeToParcel and the
 * Parcel constructor handle the same four fields in the same order, so an instance survives a
 * round trip through a Parcel.
 */
package com.belneza.sunshine.common.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoPreviewData implements Parcelable{
    public String path;
    public String name;
    public String caption;
    // 1：仅路径；2：名称与说明
    public int kind;

    /**
     * Leaves every field null and kind at 0, which matches neither kind value.
     */
    public PhotoPreviewData() {
    }

    public PhotoPreviewData(String path){
        this.path = path;
        this.kind = 1;
    }

    public PhotoPreviewData(String name,String caption){
        this.name = name;
        this.caption = caption;
        this.kind = 2;
    }

    /**
     * Fields are read in the exact order writeToParcel writes them: kind, path, name, caption.
     * Changing one order without the other shifts every field into the wrong slot.
     */
    public PhotoPreviewData(Parcel in) {
        kind = in.readInt();
        path = in.readString();
        name = in.readString();
        caption = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(kind);
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(caption);
    }

    public static final Creator<PhotoPreviewData> CREATOR = new Creator<PhotoPreviewData>() {
        @Override
        public final PhotoPreviewData createFromParcel(Parcel in) {
            return new PhotoPreviewData(in);
        }

        @Override
        public final PhotoPreviewData[] newArray(int size) {
            return new PhotoPreviewData[size];
        }
    };
}
