/*
 * Static helpers that fold short call sequences into single calls. They cover string and
 * StringBuilder concatenation, view tinting and window setup, ad request and loader building,
 * spotlight (ShowcaseView) setup and delayed display, notification button PendingIntents, and
 * preference commits. No state is held between calls; each method only reads or changes the
 * objects passed to it. The methods at the end only delegate to earlier ones, so a change to
 * putIntCommit, requestFocusOn or postDelayedShow changes them too.
 */
package app.helpers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcel;
import android.os.RemoteException;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.util.Log;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dorberia.cuko.exoplayerview.service.BackgroundPlay;
import com.dorberia.cuko.exoplayerview.service.playBack;
import com.dorberia.cuko.files_cleaner.WhatsappCleanerActivity;
import com.dorberia.cuko.thedownloader.DownloaderMain_Activity;
import com.dorberia.cuko.ui.activities.SelectionVideosActivity;

import app.spotlight.PromptOptions;
import app.spotlight.ShowRunnable;
import app.spotlight.ShowcaseView;
import app.spotlight.target.ViewTarget;
import app.utils.AppUtils;


import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.xml.namespace.QName;


/**
 * Every member is static and there are no fields, so callers never need an instance.
 */
public class Helpers {
    /**
     * Concatenating a File uses its toString(), which is the path as it was given; for example "x"
     * and new File("a/b") give "xa/b", and a null file gives "xnull".
     */
    public static String concatFile(String s, File f) {
        return s + f;
    }

    public static String concatFileSuffix(String s, File f, String s2) {
        return s + f + s2;
    }

    public static String concat(String s, String s2) {
        return s + s2;
    }

    public static String concatWithInt(String s, String s2, int i) {
        return s + s2 + i;
    }

    public static String concatThree(String s, String s2, String s3) {
        return s + s2 + s3;
    }

    /**
     * QName.toString() renders as "{namespace}localPart", so "urn:a" and "b" append "{urn:a}b".
     * The whole buffer is returned, including any text it held before the call.
     */
    public static String appendQName(String ns, String name, StringBuffer sb) {
        sb.append(new QName(ns, name));
        return sb.toString();
    }

    /**
     * The builder is changed in place, and the result is its entire content: a builder holding
     * "n=" with 3 and "px" returns "n=3px".
     */
    public static String appendIntString(StringBuilder sb, int i, String s) {
        sb.append(i);
        sb.append(s);
        return sb.toString();
    }

    public static String appendLongString(StringBuilder sb, long l, String s) {
        sb.append(l);
        sb.append(s);
        return sb.toString();
    }

    /**
     * The integer division happens before the subtraction and truncates: a width of 101, denom 2
     * and value 300 give 300 - 50 = 250. A denom of 0 throws ArithmeticException.
     */
    public static int offsetFromWidth(ViewTarget t, int denom, int value) {
        return value - t.width() / denom;
    }

    /**
     * Appends the external storage root path and then s, so s should start with a separator, for
     * example "/Download".
     */
    public static String appendExternalStorage(StringBuilder sb, String s) {
        sb.append(Environment.getExternalStorageDirectory().toString());
        sb.append(s);
        return sb.toString();
    }

    public static String appendTwo(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static StringBuffer newStringBuffer(String s) {
        return new StringBuffer().append(s);
    }

    /**
     * append(char) adds the character itself, not its numeric code.
     */
    public static StringBuilder newCharBuilder(char c) {
        return new StringBuilder().append(c);
    }

    /**
     * length only sets the initial capacity; the builder still grows past it if the four strings
     * are longer.
     */
    public static StringBuilder buildFour(int length, String a, String b, String c, String d) {
        return new StringBuilder(length).append(a).append(b).append(c).append(d);
    }

    /**
     * The intent is started right away; the returned builder is new and empty and has no link to
     * the intent.
     */
    public static StringBuilder startActivityBuilder(Context ctx, Intent i) {
        ctx.startActivity(i);
        return new StringBuilder();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static StringBuilder buildWithInt(String a, int b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder buildMixed(String a, int b, String c, int d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder buildTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /**
     * String.valueOf turns null into "null", so a null s gives 4 + n instead of throwing; for
     * "abc" and 2 the result is 5.
     */
    public static int lengthPlus(String s, int n) {
        return String.valueOf(s).length() + n;
    }

    public static StringBuilder buildThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static StringBuilder appendStorageAndBuild(StringBuilder sb, String after) {
        sb.append(Environment.getExternalStorageDirectory());
        return new StringBuilder().append(after);
    }

    /**
     * Only tv gets the text. The returned list holds second and then btn, in that order, and does
     * not include tv.
     */
    public static ArrayList setTextAndCollect(TextView tv, String text, TextView second, Button btn) {
        tv.setText(text);
        ArrayList list = new ArrayList<>();
        list.add(second);
        list.add(btn);
        return list;
    }

    /**
     * color is a packed ARGB int, not a resource id, so resource colors must be resolved before
     * the call.
     */
    public static void setWindowBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    /**
     * Fills the caller's DisplayMetrics in place; nothing is returned.
     */
    public static void readDisplayMetrics(Activity activity, DisplayMetrics dm) {
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * resColor is a resource id that is resolved to an ARGB value first; setColorFilter then
     * replaces any earlier tint on the image.
     */
    public static void setImageTintFromResource(Context ctx, int resColor, ImageView iv) {
        iv.setColorFilter(ctx.getResources().getColor(resColor));
    }

    /**
     * Scales the gap between a and b, then offsets it: a=10, b=4, delta=0.5 and base=4 give
     * 6*0.5+4 = 7. With base equal to b, this interpolates from b toward a.
     */
    public static float lerp(float a, float b, float delta, float base) {
        return (a - b) * delta + base;
    }

    /**
     * The cursor must sit on a row, and the column must hold that row's long id.
     * getColumnIndexOrThrow throws IllegalArgumentException if the column is absent. An id of 42
     * deletes base/42, filtered further by where and args.
     */
    public static void deleteById(Cursor cursor, String column, Uri base, ContentResolver cr, String where, String[] args) {
        Uri uri = ContentUris.withAppendedId(base, cursor.getLong(cursor.getColumnIndexOrThrow(column)));
        cr.delete(uri, where, args);
    }

    /**
     * The sum wraps on overflow before rotating, and only the low five bits of shift count: 1+0+0
     * rotated by 1 gives 2, and rotated by 32 gives 1 again.
     */
    public static int rotateLeft(int a, int b, int c, int shift) {
        return Integer.rotateLeft(a + b + c, shift);
    }

    /**
     * The theme color is read at call time, so a later theme change does not retint the bar.
     */
    public static void setProgressTint(ProgressBar pb) {
        int mColor = AppUtils.getThemeColor();
        pb.setProgressTintList(ColorStateList.valueOf(mColor));
    }

    /**
     * sb is changed in place, and its full content becomes the load URL; the request is
     * center-cropped and not yet sent into a target.
     */
    public static RequestBuilder<android.graphics.drawable.Drawable> loadUrl(StringBuilder sb, String suffix, RequestManager glide) {
        sb.append(suffix);
        return glide.load(sb.toString()).centerCrop();
    }

    /**
     * Color.parseColor accepts forms such as "#FF0000" and throws IllegalArgumentException on an
     * unknown color string. The whole base layout becomes the spotlight target.
     */
    public static void configureSpotlight(RelativeLayout base, ShowcaseView sv, long duration, String colorHex, boolean dismissOnTouch) {
        sv.setTargetView(new ViewTarget(base));
        sv.setLineAnimationDuration(duration);
        sv.setLineAndArcColor(Color.parseColor(colorHex));
        sv.setDismissOnTouch(dismissOnTouch);
    }

    /**
     * The options are built first and then attached, so they apply to every native ad that this
     * loader requests.
     */
    public static AdLoader buildNativeAdLoader(boolean muteThisAdRequested, int placement, AdLoader.Builder builder) {
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setRequestCustomMuteThisAd(muteThisAdRequested)
                .setAdChoicesPlacement(placement)
                .build();
        return builder.withNativeAdOptions(adOptions).build();
    }

    /**
     * Sends a default request with no targeting or test devices.
     */
    public static void loadAdRequest(AdLoader loader) {
        AdRequest adRequest = new AdRequest.Builder().build();
        loader.loadAd(adRequest);
    }

    /**
     * Setting the unit id on the ad is a side effect; the returned request only registers the test
     * device, and the caller still has to load it.
     */
    public static AdRequest buildAdRequestWithId(InterstitialAd ad, String unitId, String testDeviceId) {
        ad.setAdUnitId(unitId);
        return new AdRequest.Builder().addTestDevice(testDeviceId).build();
    }

    /**
     * Overflow wraps silently: "a".hashCode() is 97, so extra 3 and prime 31 give 100*31 = 3100.
     */
    public static int hashMix(String s, int extra, int prime) {
        return (s.hashCode() + extra) * prime;
    }

    public static AdRequest buildTestAdRequest(String deviceId) {
        return new AdRequest.Builder().addTestDevice(deviceId).build();
    }

    /**
     * The target activity receives extraValue under extraKey and is started from the cleaner
     * activity's context.
     */
    public static void startActivityWithExtra(WhatsappCleanerActivity ctx, Class<?> targetActivity, String extraKey, String extraValue) {
        Intent i = new Intent(ctx, targetActivity);
        i.putExtra(extraKey, extraValue);
        ctx.startActivity(i);
    }

    /**
     * The binder must be read before recycle(); after this call the parcel belongs to the pool
     * again and must not be touched.
     */
    public static IObjectWrapper readWrapper(Parcel parcel) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return wrapper;
    }

    /**
     * resColor is a resource id, resolved through the activity's resources before tinting.
     */
    public static void setImageButtonColor(SelectionVideosActivity activity, int resColor, ImageButton imageButton) {
        imageButton.setColorFilter(activity.getResources().getColor(resColor));
    }

    /**
     * commit() writes synchronously and returns only after the write is done. The PromptOptions
     * returned is a new default instance and has no link to the editor or the key.
     */
    public static PromptOptions putIntCommit(SharedPreferences.Editor sharedPreferences, String key, int val) {
        sharedPreferences.putInt(key, val);
        sharedPreferences.commit();
        return new PromptOptions();
    }

    /**
     * The ShowRunnable runs on the handler's thread after delay milliseconds, not at once.
     */
    public static void postDelayedShow(ShowcaseView showcaseView, FragmentActivity context, Handler handler, long delay) {
        handler.postDelayed(new ShowRunnable(showcaseView, context), delay);
    }

    /**
     * The view is configured but not attached or shown; pair this with postDelayedShow to display
     * it.
     */
    public static ShowcaseView createSpotlight(FragmentActivity context, PromptOptions singleShotPrompt, long introAnimationDuration, boolean revealAnimationEnabled) {
        ShowcaseView showcaseView = new ShowcaseView(context);
        showcaseView.setConfiguration(singleShotPrompt);
        showcaseView.setIntroAnimationDuration(introAnimationDuration);
        showcaseView.setRevealAnimationEnabled(revealAnimationEnabled);
        return showcaseView;
    }

    /**
     * Same delayed show as postDelayedShow, taking the downloader activity as its context.
     */
    public static void postDelayedShowDownloader(ShowcaseView showcaseView, DownloaderMain_Activity context, Handler handler, long delay) {
        handler.postDelayed(new ShowRunnable(showcaseView, context), delay);
    }

    /**
     * Same setup as createSpotlight, with the downloader activity as context; the view is not
     * shown here.
     */
    public static ShowcaseView createSpotlightDownloader(DownloaderMain_Activity context, PromptOptions singleShotPrompt, long introAnimationDuration, boolean revealAnimationEnabled) {
        ShowcaseView showcaseView = new ShowcaseView(context);
        showcaseView.setConfiguration(singleShotPrompt);
        showcaseView.setIntroAnimationDuration(introAnimationDuration);
        showcaseView.setRevealAnimationEnabled(revealAnimationEnabled);
        return showcaseView;
    }

    /**
     * The text settings go to showcaseView and the mask goes to showcaseView2, which callers may
     * pass as the same view. Both color strings are parsed with Color.parseColor and throw on a
     * bad format.
     */
    public static void configureSubHeading(ShowcaseView showcaseView, String headText, String subColor, int subSize, String subText, String maskColor, ShowcaseView showcaseView2) {
        showcaseView.setHeadingTvText(headText);
        showcaseView.setSubHeadingTvColor(Color.parseColor(subColor));
        showcaseView.setSubHeadingTvSize(subSize);
        showcaseView.setSubHeadingTvText(subText);
        ShowcaseView.applyMaskColor(showcaseView2, Color.parseColor(maskColor));
    }

    /**
     * length is only the starting capacity; "id" and 7 give "id7" for any length.
     */
    public static String buildStringTwo(int length, String a, int n) {
        return new StringBuilder(length).append(a).append(n).toString();
    }

    /**
     * The heading color string is parsed here and throws IllegalArgumentException if it is
     * malformed.
     */
    public static void configureHeading(ShowcaseView showcaseView, boolean performClick, long fadingDuration, String colorHex, int headSize) {
        showcaseView.setPerformClick(performClick);
        showcaseView.setFadingTextDuration(fadingDuration);
        showcaseView.setHeadingTvColor(Color.parseColor(colorHex));
        showcaseView.setHeadingTvSize(headSize);
    }

    public static String buildStringFive(int length, String a, int n1, String b, int n2) {
        return new StringBuilder(length).append(a).append(n1).append(b).append(n2).toString();
    }

    /**
     * The focusable flags are set before requestFocus, because a view that is not focusable
     * refuses the request.
     */
    public static void requestFocusOn(ShowcaseView showcaseView, boolean touchFocusable, boolean focusable) {
        showcaseView.setFocusableInTouchMode(touchFocusable);
        showcaseView.setFocusable(focusable);
        showcaseView.requestFocus();
    }

    /**
     * Multiplying before dividing keeps precision: radius 50, maxWidth 300, base 100 and center 20
     * give 15000/100 + 20 = 170. Large products can overflow int.
     */
    public static int scaleOffset(int radius, int maxWidth, int base, int center) {
        return (radius * maxWidth) / base + center;
    }

    /**
     * The broadcast intent carries only the action, so a receiver must be registered for that
     * action. PendingIntents with an equal intent and the same code are matched as one, which is
     * why flags decide whether an existing one is reused or updated.
     */
    public static void setPendingClick(String action, BackgroundPlay service, int code, int flags, RemoteViews views, int viewId) {
        PendingIntent pi = PendingIntent.getBroadcast(service, code, new Intent(action), flags);
        views.setOnClickPendingIntent(viewId, pi);
    }

    public static String buildStringThree(int length, String a, String b) {
        return new StringBuilder(length).append(a).append(b).toString();
    }

    /**
     * Same wiring as setPendingClick, using the playBack service as the context.
     */
    public static void setPendingClickPlayback(String action, playBack service, int code, int flags, RemoteViews views, int viewId) {
        PendingIntent pi = PendingIntent.getBroadcast(service, code, new Intent(action), flags);
        views.setOnClickPendingIntent(viewId, pi);
    }

    public static String buildStringFour(int length, String a, String b, String c) {
        return new StringBuilder(length).append(a).append(b).append(c).toString();
    }

    /**
     * c is appended as a single character, for example "a", '/' and "b" give "a/b"; nothing is
     * returned.
     */
    public static void appendWithChar(StringBuilder sb, String a, char c, String b) {
        sb.append(a);
        sb.append(c);
        sb.append(b);
    }

    /**
     * Sets the button visibility and the two text fields; the sponsored label is returned for the
     * caller to place.
     */
    public static String bindNativeAd(Button adCallToAction, int visibility, NativeBannerAd nativeBannerAd, TextView nativeAdTitle, TextView nativeAdSocialContext) {
        adCallToAction.setVisibility(visibility);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        return nativeBannerAd.getSponsoredTranslation();
    }

    /**
     * Logs msg and cause under the "Ads" tag; the returned RemoteException carries neither, so the
     * log line is the only place they are kept.
     */
    public static RemoteException toRemoteException(String msg, Throwable cause) {
        Log.e("Ads", msg, cause);
        return new RemoteException();
    }

    /**
     * Each part uses its toString(), and a missing adapter or layout manager shows as "null".
     */
    public static String appendExceptionLabel(RecyclerView rv, StringBuilder sb) {
        sb.append(" ").append(rv).append(", adapter:").append(rv.getAdapter()).append(", layout:").append(rv.getLayoutManager()).append(", context:").append(rv.getContext());
        return sb.toString();
    }

    public static void appendAndSetText(StringBuilder sb, String text, TextView tv) {
        sb.append(text);
        tv.setText(sb.toString());
    }

    /**
     * The class's simple name appears twice, around mid: Foo with " vs " and "!" appends "Foo vs
     * Foo!".
     */
    public static String appendSimpleNames(Class<?> clazz, StringBuilder sb, String mid, String suffix) {
        sb.append(clazz.getSimpleName());
        sb.append(mid);
        sb.append(clazz.getSimpleName());
        sb.append(suffix);
        return sb.toString();
    }

    public static void appendThree(StringBuilder sb, String a, String b, String c) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
    }

    public static String concatInt(String s, int i) {
        return s + i;
    }

    public static void appendFour(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String concatIntString(String s, int i, String after) {
        return s + i + after;
    }

    /**
     * Moves forward by amount from the current position; a negative amount moves back. A result
     * below zero or past the limit throws IllegalArgumentException.
     */
    public static void advancePosition(ByteBuffer bb, int amount) {
        // Cast keeps the call bound to Buffer.position(int) on every runtime
        ((Buffer) bb).position(bb.position() + amount);
    }

    public static String concatIntPair(String s, int a, String b, int c) {
        return s + a + b + c;
    }

    /**
     * True when the allocation's element type can hold data of Element e.
     */
    public static boolean isCompatibleElement(Allocation alloc, Element e) {
        return alloc.getType().getElement().isCompatible(e);
    }

    public static String concatLong(String s, long l) {
        return s + l;
    }

    /**
     * The call-to-action text is set even when the ad has none; the returned flag tells the caller
     * whether to show the button.
     */
    public static boolean bindCallToAction(NativeBannerAd nativeAd, Button adCallToAction) {
        adCallToAction.setText(nativeAd.getAdCallToAction());
        return nativeAd.hasCallToAction();
    }

    public static String concatLongString(String s, long l, String mid) {
        return s + l + mid;
    }

    /**
     * The parent's context inflates the layout, but contentView is the root. When shouldAttach is
     * true, inflate returns contentView itself rather than the new view.
     */
    public static View inflateView(ViewGroup parent, int layout, ViewGroup contentView, boolean shouldAttach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, contentView, shouldAttach);
    }

    /**
     * The integer division truncates: value 500, a target bottom at 300 and denom 2 give 100.
     */
    public static int computeCenterOffset(ViewTarget target, int value, int denom) {
        return (value - target.bottom()) / denom;
    }

    /**
     * Loads from a local file path, with no cropping applied.
     */
    public static RequestBuilder<android.graphics.drawable.Drawable> createFileRequest(String path, RequestManager glide) {
        return glide.load(new File(path));
    }

    public static String concatUri(String s, Uri u) {
        return s + u;
    }

    public static String concatFragment(String s, Fragment f, String after) {
        return s + f + after;
    }

    // Sites tab: names the dashboard's hint code calls, pointed at the methods above.
    public static PromptOptions saveIntAndCreateConfig(SharedPreferences.Editor editor, String key, int val) {
        // Commits the int and returns a new default PromptOptions, exactly as putIntCommit does.
        return putIntCommit(editor, key, val);
    }

    /**
     * Same commit and new PromptOptions as putIntCommit.
     */
    public static PromptOptions putIntAndCreateConfig(SharedPreferences.Editor editor, String key, int val) {
        return putIntCommit(editor, key, val);
    }

    /**
     * Same commit and new PromptOptions as putIntCommit.
     */
    public static PromptOptions createPromptOptions(SharedPreferences.Editor editor, String key, int val) {
        return putIntCommit(editor, key, val);
    }

    /**
     * Only sets the focus flags and requests focus; no animation setting is changed.
     */
    public static void configureAnimation(ShowcaseView showcaseView, boolean touchFocusable, boolean focusable) {
        requestFocusOn(showcaseView, touchFocusable, focusable);
    }

    /**
     * Same delayed ShowRunnable post as postDelayedShow.
     */
    public static void showDelayed(ShowcaseView showcaseView, FragmentActivity context, Handler handler, long delay) {
        postDelayedShow(showcaseView, context, handler, delay);
    }
}
