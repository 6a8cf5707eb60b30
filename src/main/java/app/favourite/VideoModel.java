/*
 * One video entry, mapped by Gson to the serialized key names shown. The long-press listener sends
 * whole lists of these as JSON. The list fragment reads them to bind rows, choose ad slots and
 * supply fast-scroll sections.
 */
package app.favourite;

import com.google.gson.annotations.SerializedName;

import app.helpers.Helpers;

public class VideoModel {

    @SerializedName("str_path")

    public String path;

    @SerializedName("str_thumb")

    public String thumbPath;

    @SerializedName("title")

    public String title;

    /**
     * Read as milliseconds since the epoch when getSectionDate builds a Date.
     */
    @SerializedName("date_added")

    public long dateAdded;

    /**
     * Display text, shown in the big row's info line and in size-sort sections.
     */
    @SerializedName("size")

    public String size;

    @SerializedName("size_in_long")

    public long sizeInBytes;

    @SerializedName("duration")

    public String duration;

    /**
     * Divisor for the resume progress percentage; a value of zero or less shows no progress.
     */
    @SerializedName("duration_in_mills")

    public long durationInMillis;

    @SerializedName("resolution")

    public String resolution;

    @SerializedName("width")

    public int width;

    @SerializedName("height")

    public int height;

    @SerializedName("boolean_selected")

    public boolean selected;

    @SerializedName("folderName")

    public String folderName;

    @SerializedName("vidoe_id")

    public int videoId;

    /**
     * Together with addNumber, this flag decides the row's slot. 1 picks the first native ad and 2
     * the second; 3, or an ad not yet loaded, gives the game card. Position 2 shows a slot even
     * when this flag is false.
     */
    @SerializedName("isAddvertisment")

    public boolean isAdvertisement;

    @SerializedName("add_number")

    public int addNumber;

    @SerializedName("history_date")

    public String historyDate;

    /**
     * Lists the text fields and the selected flag under their serialized names; the numeric, id,
     * ad and history fields are left out.
     */
    @Override
    public String toString() {
        StringBuilder sb = Helpers.newBuilder("Model_Video{str_path='");
        Helpers.appendWithChar(sb, this.path, '\'', ", str_thumb='");
        Helpers.appendWithChar(sb, this.thumbPath, '\'', ", title='");
        Helpers.appendWithChar(sb, this.title, '\'', ", size='");
        Helpers.appendWithChar(sb, this.size, '\'', ", duration='");
        Helpers.appendWithChar(sb, this.duration, '\'', ", resolution='");
        Helpers.appendWithChar(sb, this.resolution, '\'', ", folderName='");
        Helpers.appendWithChar(sb, this.folderName, '\'', ", boolean_selected=");
        sb.append(this.selected);
        sb.append('}');
        return sb.toString();
    }
}
