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

/**
 * Subclass whose overrides return GlideRequest objects, so chained calls keep this type. Every
 * cast below throws ClassCastException if the superclass ever returns a different builder type.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable{

	public GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
		super(glide, requestManager, transcodeClass, context);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions z(@NonNull Key signature) {
		return (GlideRequest)super.z(signature);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions y(@NonNull Option option, @NonNull Object value) {
		return (GlideRequest)super.y(option, value);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions w(@NonNull Priority priority) {
		return (GlideRequest)super.w(priority);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions v(@DrawableRes int resourceId) {
		return (GlideRequest)super.v(resourceId);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions u(int width, int height) {
		return (GlideRequest)super.u(width, height);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions t(int size) {
		// Square shortcut that goes through this class's u, so t(200) is the same as u(200, 200).
		return (GlideRequest)u(size,size);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions r() {
		return (GlideRequest)super.r();
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions p() {
		return (GlideRequest)super.p();
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions o() {
		return (GlideRequest)super.o();
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions l() {
		return (GlideRequest)super.l();
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions k(@DrawableRes int resourceId) {
		return (GlideRequest)super.k(resourceId);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions j(@NonNull DownsampleStrategy strategy) {
		return (GlideRequest)super.j(strategy);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions i(@NonNull DiskCacheStrategy strategy) {
		return (GlideRequest)super.i(strategy);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions h(@NonNull Class decodeClass) {
		return (GlideRequest)super.h(decodeClass);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions f() {
		return (GlideRequest)super.f();
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions e() {
		return (GlideRequest)super.e();
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions b(@NonNull BaseRequestOptions requestOptions) {
		return (GlideRequest)super.L_2(requestOptions);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions A(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
		return (GlideRequest)super.A(sizeMultiplier);
	}

	@CheckResult
	@Override
	public BaseRequestOptions g_5() {
		// Returns a GlideRequest copy through clone(), not this instance, so later changes to the
		// copy leave this builder untouched.
		return clone();
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder b0(float sizeMultiplier) {
		super.b0(sizeMultiplier);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder Y(@Nullable String model) {
		// Y, X, V and U all make the same two assignments and return this builder, not a copy. A
		// null model is accepted and stored as given.
		I = model;
		O = true;
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder X(@Nullable Object model) {
		I = model;
		O = true;
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder W(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return (GlideRequest)super.W(resourceId);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder V(@Nullable File file) {
		I = file;
		O = true;
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder U(@Nullable Uri uri) {
		I = uri;
		O = true;
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder c0(@Nullable RequestBuilder thumbnail) {
		// Replaces any builder stored earlier rather than combining with it. Passing null clears
		// it.
		K = thumbnail;
		return this;
	}

	@NonNull
	@Override
	public RequestBuilder O(@Nullable RequestBuilder thumbnail) {
		// The same replace-or-clear rule as c0, but this stores into L instead of K.
		L = thumbnail;
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder K(@Nullable RequestListener listener) {
		super.K(listener);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder T(@Nullable RequestListener listener) {
		// Differs from K only in resetting J first. The reset must come before super.K so that the
		// listener passed here is applied after it.
		J = null;
		super.K(listener);
		return this;
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions C(boolean useUnlimitedSourceGeneratorsPool) {
		return (GlideRequest)super.C(useUnlimitedSourceGeneratorsPool);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions D(@NonNull Transformation transformation) {
		// Equivalent to calling E with the flag set to true.
		return (GlideRequest)E(transformation,true);
	}

	@CheckResult
	@NonNull
	@Override
 	public BaseRequestOptions I(@NonNull Transformation[] transformations) {
		return (GlideRequest)super.I(transformations);
	}

	@CheckResult
	@NonNull
	@Override
	public BaseRequestOptions J(boolean onOff) {
		return (GlideRequest)super.J(onOff);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder L_2(@NonNull BaseRequestOptions requestOptions) {
		return (GlideRequest)super.L_2(requestOptions);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder d0(@NonNull TransitionOptions transition) {
		super.d0(transition);
		return this;
	}

	@CheckResult
	@Override
	public GlideRequest<TranscodeType> clone() {
		// This relies on the superclass copy keeping the runtime class, so the result can be cast
		// back to GlideRequest.
		return (GlideRequest)super.clone();
	}
}
