package app.twitter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parsed reply. videos stays null when the reply has no videos key.
 */
public class TwitterResponse implements Serializable {

	@m.l.e.u.b("videos")
	public ArrayList<TwitterVideo> videos;

}
