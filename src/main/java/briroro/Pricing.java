/*
 * Carries a VAST price with its currency and pricing model as three strings, any of which may be
 * null. It parcels them in the order value, currency, model, and the Parcel constructor reads them
 * back in that same order.
 */
package briroro;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The VAST Pricing element: its text and its Currency and Model attributes.
 */
public final class Pricing implements Parcelable {
    public String value;
    public String currency;
    public String model;

    public Pricing() {
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Reordering these writes without the matching reads would swap fields silently.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.currency);
        dest.writeString(this.model);
    }

    protected Pricing(Parcel in) {
        this.value = in.readString();
        this.currency = in.readString();
        this.model = in.readString();
    }

    public static final Creator<Pricing> CREATOR = new Creator<Pricing>() {
        public Pricing createFromParcel(Parcel source) {
            return new Pricing(source);
        }

        public Pricing[] newArray(int size) {
            return new Pricing[size];
        }
    };
}
