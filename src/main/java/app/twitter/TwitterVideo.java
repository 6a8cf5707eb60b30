/*
 * Gson mapping for one entry of the reply's videos array. Each field takes the JSON key named in
 * its annotation, and numeric fields stay 0 when their key is missing.
 */
package app.twitter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TwitterVideo implements Serializable {

	@SerializedName("bitrate")
	public int bitrate;

	@SerializedName("size")
	public int size;

	@SerializedName("thumb")
	public String thumb;

	@SerializedName("duration")
	public int duration;

	@SerializedName("text")
	public String text;

	@SerializedName("url")
	public String url;

	@SerializedName("source")
	public String source;

	@SerializedName("type")
	public String type;
}
