/*
 * Handles a tap on a saved media item: it may show an interstitial first, or opens the file
 * straight away. It records the tapped position and path on the shared SavedMediaViewer. It then
 * reads the first entry of the static T2S_Splash ad list. When an interval check passes and the
 * network is "admob" or "fb" with a loaded ad, it shows only the ad. In every other case it opens
 * the file: paths with an image extension go to any image viewer, and paths containing ".mp4" go
 * to SavedVideoPlayer.
 */
package app.dashboard;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.facebook.ads.InterstitialAd;
import com.dorberia.cuko.App;
import com.dorberia.cuko.thedownloader.Localad.T2S_Main_Activity.T2S_Splash;
import com.dorberia.cuko.thedownloader.instadownloader.MediaByLink.SavedVideoPlayer;

import java.io.File;
import java.util.ArrayList;

import ads.splash.AdConfig;
import app.ads.interstitial.TwitterSavedMediaInterstitialLoader;

/**
 * One instance is made per item, with that item's position and path fixed at construction; holder
 * is the viewer shared by all items and receives the current selection on each click.
 */
public class FileOpenClickListener implements View.OnClickListener {
    public final SavedMediaViewer holder;
    public final int position;
    public final String filePath;

    public FileOpenClickListener(SavedMediaViewer holder, int position, String filePath) {
        this.holder = holder;
        this.position = position;
        this.filePath = filePath;
    }

    @Override
    @SuppressLint("WrongConstant")
    public final void onClick(View v) {
        // Written before any branch, so the holder carries the tapped item even on the paths that
        // show an ad instead of opening the file here.
        holder.currentPosition = position;
        holder.currentPath = filePath;

        // Only the first entry of the static list is consulted. A null or empty list means no ad
        // is tried and the file opens at once (the last else).
        ArrayList<AdConfig> adList = T2S_Splash.adList;
        if (adList != null && adList.size() > 0) {
            // adsCount must hold a decimal integer string, or Integer.parseInt throws
            // NumberFormatException. For example, "30" gives 30, which is passed to
            // App.isIntervalElapsed.
            int intervalSeconds = Integer.parseInt(T2S_Splash.adList.get(0).adsCount);
            if (App.isIntervalElapsed(intervalSeconds)) {
                // checkAdTwitter chooses the network for this screen. The equals tests are exact
                // and case-sensitive, so a value like "AdMob" matches none of them and falls to
                // the final else, which opens the file.
                String network = T2S_Splash.adList.get(0).checkAdTwitter;

                if (network.equals("admob")) {
                    // This code only shows an ad that is already loaded and never starts a load
                    // itself. If the admob ad is not ready, the tap opens the file directly.
                    if (TwitterSavedMediaInterstitialLoader.interstitialAd.isLoaded()) {
                        TwitterSavedMediaInterstitialLoader.interstitialAd.show();
                    } else {
                        // Handle file opening in fallback
                        if (holder.currentPath.contains(".jpg") ||
                                holder.currentPath.contains(".jpeg") ||
                                holder.currentPath.contains(".png") ||
                                holder.currentPath.contains(".gif")) {
                            // The extension test is a case-sensitive substring match anywhere in
                            // the path. "photo.JPG" matches nothing here, while "clip.png.mp4"
                            // matches both this test and the ".mp4" test below, so both activities
                            // start.
                            Intent intent = new Intent("android.intent.action.VIEW");
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(holder.activity,
                                        "com.dorberia.cuko",
                                        new File(holder.currentPath));
                            } else {
                                // Below API 24, a plain file URI can still be passed to another
                                // app.
                                uri = Uri.fromFile(new File(holder.currentPath));
                            }
                            intent.setDataAndType(uri, "image/*");
                            // Lets the receiving viewer read the content URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            holder.activity.startActivity(intent);
                        }
                        // This is a separate if, not an else. A path that matches neither test
                        // starts nothing, and a path matching both starts two activities.
                        if (holder.currentPath.contains(".mp4")) {
                            Intent intent = new Intent(holder.activity, SavedVideoPlayer.class);
                            intent.putExtra("type", holder.mediaType);
                            // The played path is read from the static SavedMediaViewer.mediaList
                            // at currentPosition, not from filePath. The position must therefore
                            // index the same list the item came from, and an out-of-range position
                            // throws IndexOutOfBoundsException.
                            intent.putExtra("Vplay", SavedMediaViewer.mediaList.get(holder.currentPosition).path);
                            intent.putExtra("position", holder.currentPosition);
                            holder.activity.startActivity(intent);
                        }
                    }
                } else if (network.equals("fb")) {
                    // For "fb", the interstitial lives on the holder, not in a static loader, and
                    // may be null. A null ad and an unloaded ad both lead to opening the file.
                    InterstitialAd fbAd = holder.interstitialAd;
                    if (fbAd != null && fbAd.isAdLoaded()) {
                        holder.interstitialAd.show();
                    } else {
                        // Handle file opening in fallback
                        if (holder.currentPath.contains(".jpg") ||
                                holder.currentPath.contains(".jpeg") ||
                                holder.currentPath.contains(".png") ||
                                holder.currentPath.contains(".gif")) {
                            Intent intent = new Intent("android.intent.action.VIEW");
                            Uri uri;
                            if (Build.VERSION.SDK_INT >= 24) {
                                uri = FileProvider.getUriForFile(holder.activity,
                                        "com.dorberia.cuko",
                                        new File(holder.currentPath));
                            } else {
                                uri = Uri.fromFile(new File(holder.currentPath));
                            }
                            intent.setDataAndType(uri, "image/*");
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            holder.activity.startActivity(intent);
                        }
                        if (holder.currentPath.contains(".mp4")) {
                            Intent intent = new Intent(holder.activity, SavedVideoPlayer.class);
                            intent.putExtra("type", holder.mediaType);
                            intent.putExtra("Vplay", SavedMediaViewer.mediaList.get(holder.currentPosition).path);
                            intent.putExtra("position", holder.currentPosition);
                            holder.activity.startActivity(intent);
                        }
                    }
                } else if (network.equals("off")) {
                    // Handle file opening directly
                    if (holder.currentPath.contains(".jpg") ||
                            holder.currentPath.contains(".jpeg") ||
                            holder.currentPath.contains(".png") ||
                            holder.currentPath.contains(".gif")) {
                        // With ads "off", no ad is tried. The file opens through the same image
                        // and video steps as the ad fallbacks above.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(holder.activity,
                                    "com.dorberia.cuko",
                                    new File(holder.currentPath));
                        } else {
                            uri = Uri.fromFile(new File(holder.currentPath));
                        }
                        intent.setDataAndType(uri, "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        holder.activity.startActivity(intent);
                    }
                    if (holder.currentPath.contains(".mp4")) {
                        Intent intent = new Intent(holder.activity, SavedVideoPlayer.class);
                        intent.putExtra("type", holder.mediaType);
                        intent.putExtra("Vplay", SavedMediaViewer.mediaList.get(holder.currentPosition).path);
                        intent.putExtra("position", holder.currentPosition);
                        holder.activity.startActivity(intent);
                    }
                } else {
                    // Handle file opening in fallback
                    if (holder.currentPath.contains(".jpg") ||
                            holder.currentPath.contains(".jpeg") ||
                            holder.currentPath.contains(".png") ||
                            holder.currentPath.contains(".gif")) {
                        // Any network value other than "admob", "fb" or "off" lands here and is
                        // treated exactly like "off".
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= 24) {
                            uri = FileProvider.getUriForFile(holder.activity,
                                    "com.dorberia.cuko",
                                    new File(holder.currentPath));
                        } else {
                            uri = Uri.fromFile(new File(holder.currentPath));
                        }
                        intent.setDataAndType(uri, "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        holder.activity.startActivity(intent);
                    }
                    if (holder.currentPath.contains(".mp4")) {
                        Intent intent = new Intent(holder.activity, SavedVideoPlayer.class);
                        intent.putExtra("type", holder.mediaType);
                        intent.putExtra("Vplay", SavedMediaViewer.mediaList.get(holder.currentPosition).path);
                        intent.putExtra("position", holder.currentPosition);
                        holder.activity.startActivity(intent);
                    }
                }
            } else {
                // Handle file opening directly
                if (holder.currentPath.contains(".jpg") ||
                        holder.currentPath.contains(".jpeg") ||
                        holder.currentPath.contains(".png") ||
                        holder.currentPath.contains(".gif")) {
                    // The interval has not yet elapsed, so this tap skips ads entirely.
                    Intent intent = new Intent("android.intent.action.VIEW");
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        uri = FileProvider.getUriForFile(holder.activity,
                                "com.dorberia.cuko",
                                new File(holder.currentPath));
                    } else {
                        uri = Uri.fromFile(new File(holder.currentPath));
                    }
                    intent.setDataAndType(uri, "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    holder.activity.startActivity(intent);
                }
                if (holder.currentPath.contains(".mp4")) {
                    Intent intent = new Intent(holder.activity, SavedVideoPlayer.class);
                    intent.putExtra("type", holder.mediaType);
                    intent.putExtra("Vplay", SavedMediaViewer.mediaList.get(holder.currentPosition).path);
                    intent.putExtra("position", holder.currentPosition);
                    holder.activity.startActivity(intent);
                }
            }
        } else {
            // Handle file opening directly
            if (holder.currentPath.contains(".jpg") ||
                    holder.currentPath.contains(".jpeg") ||
                    holder.currentPath.contains(".png") ||
                    holder.currentPath.contains(".gif")) {
                // Reached when no ad configuration has been loaded into T2S_Splash.adList; every
                // tap then opens the file immediately.
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri uri;
                if (Build.VERSION.SDK_INT >= 24) {
                    uri = FileProvider.getUriForFile(holder.activity,
                            "com.dorberia.cuko",
                            new File(holder.currentPath));
                } else {
                    uri = Uri.fromFile(new File(holder.currentPath));
                }
                intent.setDataAndType(uri, "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                holder.activity.startActivity(intent);
            }
            if (holder.currentPath.contains(".mp4")) {
                Intent intent = new Intent(holder.activity, SavedVideoPlayer.class);
                intent.putExtra("type", holder.mediaType);
                intent.putExtra("Vplay", SavedMediaViewer.mediaList.get(holder.currentPosition).path);
                intent.putExtra("position", holder.currentPosition);
                holder.activity.startActivity(intent);
            }
        }
    }
}
