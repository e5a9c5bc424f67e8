/*
 * Has the same layout as ResourceBundle: one typed list of Resource elements, restored through
 * Resource.CREATOR. The two classes still parcel under separate class names when they are nested
 * with writeParcelable.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ResourceList implements Parcelable {
    public List<Resource> resources;

    public ResourceList() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.resources);
    }

    protected ResourceList(Parcel in) {
        this.resources = in.createTypedArrayList(Resource.CREATOR);
    }

    public static final Creator<ResourceList> CREATOR = new Creator<ResourceList>() {
        public ResourceList createFromParcel(Parcel source) {
            return new ResourceList(source);
        }

        public ResourceList[] newArray(int size) {
            return new ResourceList[size];
        }
    };
}
