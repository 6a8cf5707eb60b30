/*
 * Holds one story as a Parcelable so it can travel in Intents and Bundles: source url, name, index
 * and whether it is a video. writeToParcel and the Parcel constructor read and write the fields in
 * the same order, and must keep that order.
 */
package app.welberio.ui;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryItem implements Parcelable {

    public String url;
    public String name;
    public int index;
    public Boolean isVideo;

    public StoryItem(Parcel in) {
        url = in.readString();
        name = in.readString();
        index = in.readInt();
        // The flag travels as one byte, and any non-zero value reads back as true.
        isVideo = in.readByte() != 0;
    }

    public StoryItem() {

    }

    /**
     * The path argument is stored in name.
     */
    public StoryItem(String url, String path, int index, Boolean isVideo) {
        this.url = url;
        this.name = path;
        this.index = index;
        this.isVideo = isVideo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(name);
        dest.writeInt(index);
        // A null isVideo throws NullPointerException when it is unboxed here.
        dest.writeByte((byte) (isVideo ? 1 : 0));
    }

    public static final Creator<StoryItem> CREATOR = new Creator<StoryItem>() {
        @Override
        public StoryItem createFromParcel(Parcel in) {
            return new StoryItem(in);
        }

        @Override
        public StoryItem[] newArray(int size) {
            return new StoryItem[size];
        }
    };
}
