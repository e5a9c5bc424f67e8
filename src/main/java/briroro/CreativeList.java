/*
 * Holds the media file entries of a creative and parcels them as a single typed list through
 * MediaFileEntry.CREATOR.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class CreativeList implements Parcelable {
    public List<MediaFileEntry> mediaFiles;

    public CreativeList() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * A null mediaFiles list is written as -1 and restored as null.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.mediaFiles);
    }

    protected CreativeList(Parcel in) {
        // Builds a new ArrayList through MediaFileEntry.CREATOR, so the restored list is a
        // separate instance from the one that was written.
        this.mediaFiles = in.createTypedArrayList(MediaFileEntry.CREATOR);
    }

    public static final Creator<CreativeList> CREATOR = new Creator<CreativeList>() {
        public CreativeList createFromParcel(Parcel source) {
            return new CreativeList(source);
        }

        public CreativeList[] newArray(int size) {
            return new CreativeList[size];
        }
    };
}
