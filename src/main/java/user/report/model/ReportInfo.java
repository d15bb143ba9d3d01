/*
 * Holds one report's fields and lets the report move between screens as a Parcelable. The parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. CREATOR gives
 * Android both the single-object and the array factory.
 */
package user.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One report as listed by user-report/report-list or be-report-list. reason is the 1-based reason
 * code, status the state ("1"/"2" checking, "3" upheld, "4" refused, "5" cancelled), remark the
 * reporter's text and images its pictures; expanded is the list row's open state.
 */
public class ReportInfo implements Parcelable {
    public String id;
    public String type;
    public String userId;
    public String beUserId;
    public String dynamicId;
    public String reason;
    public String remark;
    /**
     * Starts empty, but reading from a parcel replaces it with the list read back, which is null
     * if null was written.
     */
    public List<String> images = new ArrayList<>();
    public String status;
    public String date;
    public String name;
    public String userNumber;
    public String userGender;
    public String avatar;
    public boolean expanded;

    public ReportInfo() {
    }

    /**
     * The field order here must match writeToParcel line for line. A new field has to go in the
     * same place in both methods, or every later field is read from the wrong slot.
     */
    protected ReportInfo(Parcel in) {
        id = in.readString();
        type = in.readString();
        userId = in.readString();
        beUserId = in.readString();
        dynamicId = in.readString();
        reason = in.readString();
        remark = in.readString();
        images = in.createStringArrayList();
        status = in.readString();
        date = in.readString();
        name = in.readString();
        userNumber = in.readString();
        userGender = in.readString();
        avatar = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching the writeByte on
        // the writing side.
        expanded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(userId);
        dest.writeString(beUserId);
        dest.writeString(dynamicId);
        dest.writeString(reason);
        dest.writeString(remark);
        dest.writeStringList(images);
        dest.writeString(status);
        dest.writeString(date);
        dest.writeString(name);
        dest.writeString(userNumber);
        dest.writeString(userGender);
        dest.writeString(avatar);
        dest.writeByte((byte) (expanded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    public static final Creator<ReportInfo> CREATOR = new Creator<ReportInfo>() {
        @Override
        public ReportInfo createFromParcel(Parcel in) {
            return new ReportInfo(in);
        }

        @Override
        public ReportInfo[] newArray(int size) {
            return new ReportInfo[size];
        }
    };
}
