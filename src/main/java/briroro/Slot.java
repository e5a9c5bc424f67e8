/*
 * Holds a resource bundle and a list of NonLinear entries, and parcels the bundle first. The
 * bundle carries its own class name, while the list's element type must be named by the reader
 * through NonLinear.CREATOR.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class Slot implements Parcelable {
    public ResourceBundle resourceBundle;
    /**
     * Starts empty, but after unparcelling it is null if a null list was written.
     */
    public List<NonLinear> mediaFiles = new ArrayList();

    public Slot() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.resourceBundle, flags);
        dest.writeTypedList(this.mediaFiles);
    }

    protected Slot(Parcel in) {
        this.resourceBundle = (ResourceBundle) in.readParcelable(ResourceBundle.class.getClassLoader());
        this.mediaFiles = in.createTypedArrayList(NonLinear.CREATOR);
    }

    public static final Creator<Slot> CREATOR = new Creator<Slot>() {
        public Slot createFromParcel(Parcel source) {
            return new Slot(source);
        }

        public Slot[] newArray(int size) {
            return new Slot[size];
        }
    };
}
