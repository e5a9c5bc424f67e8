/*
 * Holds one ad entry, made of a creative, an ad source list, a slot and four plain values, and
 * carries it through an Android Parcel. A Parcel stores no field names, so writeToParcel and the
 * Parcel constructor must handle the seven fields in the same order. CREATOR is what the platform
 * calls to rebuild instances from a Parcel.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdRecord implements Parcelable {
    public Creative creative;
    public ParcelableItemList adSource;

    public Slot slot;
    public String id;

    /**
     * Starts at 0 for instances made with the no-argument constructor; the Parcel constructor
     * overwrites it with the written value.
     */
    public int sequence = 0;
    public String adId;
    public String apiFramework;

    public AdRecord() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.creative, flags);
        dest.writeParcelable(this.adSource, flags);
        dest.writeParcelable(this.slot, flags);
        dest.writeString(this.id);
        dest.writeInt(this.sequence);
        dest.writeString(this.adId);
        dest.writeString(this.apiFramework);
    }

    protected AdRecord(Parcel in) {
        this.creative = in.readParcelable(Creative.class.getClassLoader());
        this.adSource = in.readParcelable(ParcelableItemList.class.getClassLoader());
        this.slot = in.readParcelable(Slot.class.getClassLoader());
        this.id = in.readString();
        this.sequence = in.readInt();
        this.adId = in.readString();
        this.apiFramework = in.readString();
    }

    public static final Creator<AdRecord> CREATOR = new Creator<AdRecord>() {
        public AdRecord createFromParcel(Parcel source) {
            return new AdRecord(source);
        }

        public AdRecord[] newArray(int size) {
            return new AdRecord[size];
        }
    };
}
