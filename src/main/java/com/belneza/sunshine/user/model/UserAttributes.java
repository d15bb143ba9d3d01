/*
 * Holds a type/name/value string triple that can be passed through a Parcel, and shows only name
 * when turned into text. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.belneza.sunshine.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAttributes implements Parcelable {
    /**
     * The defaults of "" mean that an instance made with the no-arg constructor has no null fields
     * until they are assigned.
     */
    public String type = "";
    public String name = "";
    public String value = "";

    public UserAttributes() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return name;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(value);
    }

    /**
     * Reads type, name and value in the order writeToParcel writes them. Changing one side without
     * the other mixes up the fields.
     */
    public UserAttributes(Parcel in) {
        type = in.readString();
        name = in.readString();
        value = in.readString();
    }

    public static final Creator<UserAttributes> CREATOR = new Creator<UserAttributes>() {
        @Override
        public final UserAttributes createFromParcel(Parcel in) {
            return new UserAttributes(in);
        }

        @Override
        public final UserAttributes[] newArray(int size) {
            return new UserAttributes[size];
        }
    };


}
