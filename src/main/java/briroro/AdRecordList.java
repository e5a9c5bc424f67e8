/*
 * Wraps a list of AdRecord so that the whole list travels in one Parcel, with each element rebuilt
 * through AdRecord.CREATOR.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class AdRecordList implements Parcelable {
    /**
     * Starts empty. After unparcelling, it holds whatever createTypedArrayList returns, which is
     * null if a null list was written.
     */
    public List<AdRecord> items = new ArrayList();

    public AdRecordList() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }

    protected AdRecordList(Parcel in) {
        this.items = in.createTypedArrayList(AdRecord.CREATOR);
    }

    public static final Creator<AdRecordList> CREATOR = new Creator<AdRecordList>() {
        public AdRecordList createFromParcel(Parcel source) {
            return new AdRecordList(source);
        }

        public AdRecordList[] newArray(int size) {
            return new AdRecordList[size];
        }
    };
}
