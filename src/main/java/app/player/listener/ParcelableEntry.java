/*
 * Label and value pair that can pass through an Android Parcel. writeToParcel writes the label and
 * then the value. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two must change together.
 */
package app.player.listener;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelableEntry implements Parcelable {

	public static final Creator<ParcelableEntry> CREATOR = new Creator() {
        @Override
        public ParcelableEntry createFromParcel(Parcel parcel) {
            return new ParcelableEntry(parcel);
        }

        @Override
        public ParcelableEntry[] newArray(int size) {
            return new ParcelableEntry[size];
        }
		
    };
	
	public String label;
    public String value = "";

    /**
     * This constructor leaves label null. Parcel's string methods write a null and read it back as
     * null.
     */
    public ParcelableEntry(String value) {
        this.value = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.value);
    }

    public ParcelableEntry(Parcel dest) {
        this.label = dest.readString();
        this.value = dest.readString();
    }
}
