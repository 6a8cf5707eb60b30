package app.image.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, which GlideRequests hands to its requests.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
