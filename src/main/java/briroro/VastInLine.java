/*
 * Gathers layout, placement and publisher identifiers, a schedule, keyword and key-value lists, ad
 * records, units and a category into one object that travels through a Parcel. writeToParcel and
 * the Parcel constructor walk all eleven fields in one fixed order, mixing strings, nested
 * parcelables and typed lists. Each step on one side must match the same step on the other.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class VastInLine implements Parcelable {
    public ParcelableNamedPair layout;

    public String placementId;

    public String placementName;
    private String publisherId;
    private String appId;
    public Pricing schedule;
    public ArrayList<Keyword> errors;
    public ArrayList<KeyValue> impressions;
    /**
     * slots is a nested AdRecordList written with writeParcelable, whereas units is written
     * directly as a typed list of AdUnit.
     */
    public AdRecordList slots;
    public List<AdUnit> units;
    public String category;

    public VastInLine() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.layout, flags);
        dest.writeString(this.placementId);
        dest.writeString(this.placementName);
        // publisherId and appId are private but still travel in the parcel, between placementName
        // and schedule.
        dest.writeString(this.publisherId);
        dest.writeString(this.appId);
        dest.writeParcelable(this.schedule, flags);
        dest.writeTypedList(this.errors);
        dest.writeTypedList(this.impressions);
        dest.writeParcelable(this.slots, flags);
        dest.writeTypedList(this.units);
        dest.writeString(this.category);
    }

    protected VastInLine(Parcel in) {
        this.layout = in.readParcelable(ParcelableNamedPair.class.getClassLoader());
        this.placementId = in.readString();
        this.placementName = in.readString();
        this.publisherId = in.readString();
        this.appId = in.readString();
        this.schedule = in.readParcelable(Pricing.class.getClassLoader());
        // createTypedArrayList returns an ArrayList, which fits the ArrayList-typed errors and
        // impressions fields.
        this.errors = in.createTypedArrayList(Keyword.CREATOR);
        this.impressions = in.createTypedArrayList(KeyValue.CREATOR);
        this.slots = in.readParcelable(AdRecordList.class.getClassLoader());
        this.units = in.createTypedArrayList(AdUnit.CREATOR);
        this.category = in.readString();
    }

    public static final Creator<VastInLine> CREATOR = new Creator<VastInLine>() {
        public VastInLine createFromParcel(Parcel source) {
            return new VastInLine(source);
        }

        public VastInLine[] newArray(int size) {
            return new VastInLine[size];
        }
    };
}
