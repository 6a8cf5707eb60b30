/*
 * Narrows the return type of Glide's RequestBuilder option and model methods to GlideRequest, so
 * chained calls keep this subclass. Each override delegates to the base builder. Most cast the
 * base result back to GlideRequest, while the load, builder-taking thumbnail and error, listener
 * and transition overloads call the base method and return this. Instances come from
 * GlideRequests.as, which the base asBitmap and asDrawable go through.
 */
package app.image.glide;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

	/**
	 * The arguments go straight to RequestBuilder; transcodeClass is the resource type the request
	 * finally delivers, such as Bitmap.
	 */
	public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
		// The signature becomes part of the cache key, so requests that differ only in signature
		// do not share cached results.
		return (GlideRequest)super.signature(signature);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> set(@NonNull Option option, @NonNull Object value) {
		// Stores value under option in this request's options; a later set with the same option
		// replaces it.
		return (GlideRequest)super.set(option, value);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
		return (GlideRequest)super.priority(priority);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
		return (GlideRequest)super.placeholder(resourceId);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> override(int width, int height) {
		// Fixes the target size in pixels instead of taking it from the view the image is loaded
		// into.
		return (GlideRequest)super.override(width, height);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> override(int size) {
		// Square shortcut: override(200) is the same as override(200, 200).
		return (GlideRequest)override(size,size);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> centerCrop() {
		return (GlideRequest)super.centerCrop();
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> fitCenter() {
		// Scales the whole image to fit and keeps its aspect: a 400x200 source in a 100x100 target
		// becomes 100x50.
		return (GlideRequest)super.fitCenter();
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> centerInside() {
		// Like fitCenter, but never scales up, so a 100x100 source in a 300x300 target stays
		// 100x100.
		return (GlideRequest)super.centerInside();
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> circleCrop() {
		// Crops to a centred circle; the area outside the circle is transparent.
		return (GlideRequest)super.circleCrop();
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
		// Shown when the load fails; ArtworkRequest passes its music_style drawable here.
		return (GlideRequest)super.error(resourceId);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
		return (GlideRequest)super.downsample(strategy);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
		// ArtworkLoader passes DiskCacheStrategy.NONE through here for artwork requests.
		return (GlideRequest)super.diskCacheStrategy(strategy);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> decode(@NonNull Class decodeClass) {
		return (GlideRequest)super.decode(decodeClass);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> dontTransform() {
		// Removes every transformation set before, including those set by the crop and fit methods
		// above.
		return (GlideRequest)super.dontTransform();
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> dontAnimate() {
		// Stops animated resources such as GIFs from animating; it does not change the transition
		// set through transition().
		return (GlideRequest)super.dontAnimate();
	}


	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		// Scales the target size: with 0.5, a 200x100 target loads at 100x50. Values outside 0 to
		// 1 are rejected by the base builder.
		return (GlideRequest)super.sizeMultiplier(sizeMultiplier);
	}


	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
		// Also loads this same request at sizeMultiplier of the target size and shows it until the
		// full image arrives; 0.25 of a 400x400 target gives 100x100.
		super.thumbnail(sizeMultiplier);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(@Nullable String model) {
		// The load overloads set the model on this builder and return it, not a copy. A null model
		// is accepted and stored as given.
		super.load(model);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(@Nullable Object model) {
		// Object models such as AudioFileCover or ArtworkModel are resolved through the
		// ModelLoaders Glide has registered for their class.
		super.load(model);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return (GlideRequest)super.load(resourceId);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(@Nullable File file) {
		super.load(file);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
		super.load(uri);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> thumbnail(@Nullable RequestBuilder thumbnail) {
		// A non-null builder replaces the thumbnail request; null removes it.
		super.thumbnail(thumbnail);
		return this;
	}

	@NonNull
	@Override
	public GlideRequest<TranscodeType> error(@Nullable RequestBuilder thumbnail) {
		// The same replace-or-clear rule as thumbnail, for the error builder.
		super.error(thumbnail);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> addListener(@Nullable RequestListener listener) {
		// Adds to the listeners already set; a null listener adds nothing.
		super.addListener(listener);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> listener(@Nullable RequestListener listener) {
		// Unlike addListener, replaces the listeners added before.
		super.listener(listener);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean useUnlimitedSourceGeneratorsPool) {
		return (GlideRequest)super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> transform(@NonNull Transformation transformation) {
		// A required transformation.
		return (GlideRequest)super.transform(transformation);
	}

	@CheckResult
	@NonNull
	@Override
 	public GlideRequest<TranscodeType> transform(@NonNull Transformation[] transformations) {
		// The transformations run in array order as one combined transformation.
		return (GlideRequest)super.transform(transformations);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> skipMemoryCache(boolean onOff) {
		// true bypasses the memory cache for both reading and writing; the disk cache is set
		// separately by diskCacheStrategy.
		return (GlideRequest)super.skipMemoryCache(onOff);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions requestOptions) {
		// Merges the given options into these; an option set in requestOptions overrides the
		// current value.
		return (GlideRequest)super.apply(requestOptions);
	}

	@CheckResult
	@NonNull
	@Override
	public GlideRequest<TranscodeType> transition(@NonNull TransitionOptions transition) {
		// Runs when the resource reaches its target; ArtworkRequest passes a fade-in here.
		super.transition(transition);
		return this;
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> clone() {
		// The cast holds because the base clone copies through Object.clone, which keeps the
		// runtime class GlideRequest.
		return (GlideRequest)super.clone();
	}
}
