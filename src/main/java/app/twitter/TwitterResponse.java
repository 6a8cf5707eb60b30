/*
 * Gson target for the reply body. Its "videos" array becomes this list, which stays null if the
 * key is missing.
 */
package app.twitter;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class TwitterResponse implements Serializable {

	@SerializedName("videos")
	public ArrayList<TwitterVideo> videos;

}
