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

/**
 * Request manager whose builders are always GlideRequest, which is what the casts in its overrides
 * depend on.
 */
public class GlideRequests extends RequestManager {
	public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
		super(glide, lifecycle, requestManagerTreeNode, context);
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder d(@NonNull Class resourceClass) {
		// Every builder this manager creates, whatever the resource class, is a GlideRequest.
		return new GlideRequest<>(b,this,resourceClass,e);
	}

	@CheckResult
	@NonNull
	@Override
	public RequestBuilder f() {
		return (GlideRequest)super.f();
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder k() {
		return (GlideRequest)super.k();
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder m(@Nullable Uri uri) {
		// Each model overload starts from a new builder returned by k() and sets the model on it.
		return (GlideRequest) k().U(uri);
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder n(@Nullable File file) {
		return (GlideRequest)k().V(file);
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder o(@DrawableRes @Nullable @RawRes Integer resourceId) {
		return (GlideRequest)k().W(resourceId);
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder p(@Nullable Object model) {
		return (GlideRequest)k().X(model);
	}

	@CheckResult
	@Override
	@NonNull
	public RequestBuilder q(@Nullable String string) {
		return (GlideRequest)k().Y(string);
	}

	@Override
	public void t(@NonNull RequestOptions requestOptions) {
		// The superclass always receives a GlideOptions. Options that are already GlideOptions are
		// passed through as the same instance, and any other kind is copied into a new
		// GlideOptions.
		if (requestOptions instanceof GlideOptions) {
			super.t(requestOptions);
		} else {
			super.t(new GlideOptions().b(requestOptions));
		}
	}
}
