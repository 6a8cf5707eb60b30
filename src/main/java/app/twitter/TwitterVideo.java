package app.twitter;

import java.io.Serializable;

/**
 * One video entry. Numeric fields stay 0 when the reply omits them.
 */
public class TwitterVideo implements Serializable {

	@m.l.e.u.b("bitrate")
	public int bitrate;

	@m.l.e.u.b("size")
	public int size;

	@m.l.e.u.b("thumb")
	public String thumb;

	@m.l.e.u.b("duration")
	public int duration;

	@m.l.e.u.b("text")
	public String text;

	@m.l.e.u.b("url")
	public String url;

	@m.l.e.u.b("source")
	public String source;

	@m.l.e.u.b("type")
	public String type;
}
