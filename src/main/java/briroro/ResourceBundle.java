/*
 * Carries a list of Resource entries through a Parcel. Each element is rebuilt through
 * Resource.CREATOR, which keeps the stored offsetMillis instead of deriving it again.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ResourceBundle implements Parcelable {
    /**
     * Has no default value, so it stays null after the no-argument constructor until it is
     * assigned.
     */
    public List<Resource> resources;

    public ResourceBundle() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.resources);
    }

    protected ResourceBundle(Parcel in) {
        this.resources = in.createTypedArrayList(Resource.CREATOR);
    }

    public static final Creator<ResourceBundle> CREATOR = new Creator<ResourceBundle>() {
        public ResourceBundle createFromParcel(Parcel source) {
            return new ResourceBundle(source);
        }

        public ResourceBundle[] newArray(int size) {
            return new ResourceBundle[size];
        }
    };
}
