/*
 * A RequestManager whose builders are GlideRequest instances. as() creates them, the base asBitmap
 * and asDrawable reach as(), and the model load overloads build on asDrawable. setRequestOptions
 * makes the stored default options a GlideOptions.
 */
package app.image.glide;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import java.io.File;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class GlideRequests extends RequestManager {
	public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
		super(glide, lifecycle, requestManagerTreeNode, context);
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder as(@NonNull Class resourceClass) {
		// Every request type goes through here, so the casts below hold. The RequestBuilder
		// constructor copies this manager's default options into the new builder.
		return new GlideRequest<>(glide,this,resourceClass,context);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder asBitmap() {
		// The base asBitmap calls as(Bitmap.class) and adds bitmap decoding, so the result is a
		// GlideRequest.
		return (GlideRequest)super.asBitmap();
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder asDrawable() {
		return (GlideRequest)super.asDrawable();
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder load(@Nullable Uri uri) {
		// Each model overload starts from a new builder returned by asDrawable() and sets the model on it.
		return (GlideRequest) asDrawable().load(uri);
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder load(@Nullable File file) {
		return (GlideRequest)asDrawable().load(file);
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder load(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return (GlideRequest)asDrawable().load(resourceId);
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder load(@Nullable Object model) {
		// This yields a Drawable request; callers that want a Bitmap, as ArtworkLoader does, call
		// asBitmap() first.
		return (GlideRequest)asDrawable().load(model);
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder load(@Nullable String string) {
		return (GlideRequest)asDrawable().load(string);
	}

	@Override
	public void setRequestOptions(@NonNull RequestOptions requestOptions) {
		// A plain RequestOptions is applied to a new GlideOptions, so the stored defaults always
		// have that subclass type; a GlideOptions is passed on as given.
		if (requestOptions instanceof GlideOptions) {
			super.setRequestOptions(requestOptions);
		} else {
			super.setRequestOptions(new GlideOptions().apply(requestOptions));
		}
	}
}
