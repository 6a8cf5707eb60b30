/*
 * Queries the device's video table through a CursorLoader and rebuilds two shared lists in App: a
 * flat list of video models and a list of folders grouping them by bucket name. The constructor
 * reads the sort preferences and starts or restarts loader 0; onCreateLoader turns those
 * preferences into an ORDER BY clause. onLoadFinished walks the cursor, skips rows without a
 * positive size, marks ad slots at every tenth cursor row, and then calls the listener. With date
 * sorting the query orders by datetaken and the flat list is then re-sorted with ByDateComparator.
 */
package app.video.list;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;

import app.consts.AppConstants;
import app.favourite.VideoFolder;
import app.favourite.VideoModel;
import m.player.app.sorting.ByDateComparator;

import com.dorberia.cuko.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.utils.AppUtils;

public class VideoLoader implements LoaderManager.LoaderCallbacks {
    /**
     * The context cast to an activity; its LoaderManager owns loader 0.
     */
    public final AppCompatActivity activity;
    public Context context;

    public LoadCallback listener;
    /**
     * Read once in the constructor from preferences; onCreateLoader and the date re-sort after
     * loading both use these values.
     */
    public int sortType;
    public int sortOrder;
    /**
     * Columns fetched by the query; onLoadFinished looks several of them up by name on every row,
     * so any column it reads must be listed here.
     */
    public String[] projection = {
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Video.Media._ID,
            MediaStore.Video.Thumbnails.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.WIDTH,
            MediaStore.Video.Media.HEIGHT,
            MediaStore.Video.Media._ID,
    };
    /**
     * State of the ad-number cycle; one of the three is true at a time, and the values survive
     * from one load to the next.
     */
    public boolean phaseOne = false, phaseTwo = true, phaseThree = false;


    public VideoLoader(Context mContext, int colorAccent, LoadCallback listener) {
        this.context = mContext;
        this.listener = listener;

        // The defaults are 121, which queries by datetaken and then sorts by date added after
        // loading, and 111 for the order.
        sortType = AppConstants.preferences.getInt(AppConstants.sortKey, AppConstants.sortByDate);
        sortOrder = AppConstants.preferences.getInt(AppConstants.orderKey, AppConstants.orderAscending);
        // Throws ClassCastException when the context is not an AppCompatActivity.
        activity = (AppCompatActivity) mContext;

        // initLoader on an existing loader would keep its old query without calling
        // onCreateLoader; restartLoader makes the query run again with the sort values just read.
        Loader loader = activity.getLoaderManager().getLoader(0);

        if (loader == null) {
            activity.getLoaderManager().initLoader(0, null, this);
        } else {
            activity.getLoaderManager().restartLoader(0, null, this);
        }

        // Collections created and discarded; nothing keeps them.
        new ArrayList<>();
        new ArrayList<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        new HashMap<>();
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Each branch queries external video content with no selection and differs only in sort
        // column and direction; any order value other than orderAscending gives DESC, so
        // sortBySize with descending order yields largest files first.
        if (sortType == AppConstants.sortByLength)
            return sortOrder == AppConstants.orderAscending ?
                    new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DURATION + " ASC") :
                    new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DURATION + " DESC");

        if (sortType == AppConstants.sortBySize)
            return sortOrder == AppConstants.orderAscending ?
                    new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.SIZE + " ASC") :
                    new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.SIZE + " DESC");

        // For names, 111 selects ASC (A to Z), as the sort dialog labels it.
        if (sortType == AppConstants.sortByName)
            return sortOrder == AppConstants.orderAscending ? new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DISPLAY_NAME + " ASC") :
                    new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DISPLAY_NAME + " DESC");
        // Any sortType other than length, size or name, including sortByDate, falls through to
        // ordering by the datetaken column.
        return sortOrder == AppConstants.orderAscending ? new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken ASC") :
                new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, "datetaken DESC");

    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        Cursor cursor = (Cursor) data;
        // A null cursor leaves both App lists untouched and calls neither listener method.
        if (cursor != null) {
            int columnIndexData, columnIndexFolderName, columnIndexId, columnThumbnail, columnTitle;
            ArrayList<VideoModel> mVideos;
            // countVideos counts every row, including skipped ones, so ad positions follow cursor
            // row numbers, not the number of videos kept.
            int countVideos = 0;
            // showNativeAtItemNo is the row number of the next ad slot; nativeAdNo is copied into
            // every model built afterwards, not only into ad rows.
            int showNativeAtItemNo = 10;
            int nativeAdNo = 2;
            // Both shared lists are emptied before the walk so each load rebuilds them; an
            // exception part way through leaves them partly filled.
            App.adapters.clear();
            App.responseHandlers.clear();
            try {
                // getColumnIndexOrThrow throws for a missing column, which jumps to the catch and
                // reports onComplete instead of onCursorExhausted.
                columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                columnIndexFolderName = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
                columnIndexId = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                columnThumbnail = cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA);
                columnTitle = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
                // Resets the position in case the same cursor is delivered again after being read,
                // so the loop always starts at the first row.
                cursor.moveToPosition(-1);
                while (cursor.moveToNext()) {
                    countVideos++;
                    String folderPath = cursor.getString(columnIndexFolderName);
                    // Rows without a bucket name are all grouped under one folder named "Not
                    // Mentioned".
                    if (folderPath == null) folderPath = "Not Mentioned";
                    boolean isFolderAvailable = false;
                    int num = -1;
                    // Linear scan over the folders; num ends as the index of the matching folder
                    // and is used only when isFolderAvailable is true.
                    for (VideoFolder item : App.responseHandlers) {
                        num++;
                        if (item.folderName.equals(folderPath)) {
                            isFolderAvailable = true;
                            break;
                        }
                    }
                    // Rows with a size of zero or less go into neither list, although countVideos
                    // has already counted them.
                    if (cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)) > 0) {

                        // Flags an ad slot at every tenth row; ad numbers cycle 2, 3, 1.
                        boolean isAd = false;
                        if (countVideos == showNativeAtItemNo) {
                            showNativeAtItemNo = showNativeAtItemNo + 10;

                            // Row 10 restarts the cycle whatever flags an earlier load left; from
                            // there row 20 moves phaseThree to phaseOne with ad 3, row 30 phaseOne
                            // to phaseTwo with ad 1, and row 40 phaseTwo back to phaseThree with
                            // ad 2.
                            if (countVideos == 10) {
                                phaseOne = false;
                                phaseTwo = false;
                                phaseThree = true;
                                nativeAdNo = 2;
                            } else if (phaseOne) {
                                phaseOne = false;
                                phaseTwo = true;
                                phaseThree = false;
                                nativeAdNo = 1;
                            } else if (phaseTwo) {
                                phaseOne = false;
                                phaseTwo = false;
                                phaseThree = true;
                                nativeAdNo = 2;
                            } else if (phaseThree) {
                                phaseOne = true;
                                phaseTwo = false;
                                phaseThree = false;
                                nativeAdNo = 3;
                            }
                            isAd = true;
                        }


                        // The model is appended to the matching folder and also to the flat list,
                        // both in cursor order.
                        if (isFolderAvailable) {

                            VideoModel videoModel = new VideoModel();
                            videoModel.selected = false;
                            videoModel.videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            videoModel.path = cursor.getString(columnIndexData);
                            videoModel.thumbPath = cursor.getString(columnThumbnail);
                            videoModel.title = cursor.getString(columnTitle);
                            videoModel.size = AppUtils.formatSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                            videoModel.sizeInBytes = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                            videoModel.duration = AppUtils.formatDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                            videoModel.durationInMillis = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            // The resolution label is the height plus "p", so a height of 1080
                            // gives "1080p".
                            videoModel.resolution = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)) + "p";
                            videoModel.folderName = folderPath;
                            // DATE_ADDED is stored in seconds; multiplying by 1000 gives
                            // milliseconds, so 1,500 becomes 1,500,000.
                            videoModel.dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000;
                            videoModel.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                            videoModel.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                            videoModel.isAdvertisement = isAd;
                            videoModel.addNumber = nativeAdNo;

                            App.adapters.add(videoModel);
                            App.responseHandlers.get(num).folderName = folderPath;
                            App.responseHandlers.get(num).videos.add(videoModel);

                        } else {

                            // First video of a bucket not seen yet: a new folder holding a
                            // one-item list is appended, so folder order follows first appearance
                            // in the cursor.
                            mVideos = new ArrayList<>();
                            VideoFolder folder = new VideoFolder();
                            folder.folderName = folderPath;

                            VideoModel videoModel = new VideoModel();
                            videoModel.selected = false;
                            videoModel.videoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                            videoModel.path = cursor.getString(columnIndexData);
                            videoModel.thumbPath = cursor.getString(columnThumbnail);
                            videoModel.title = cursor.getString(columnTitle);
                            videoModel.size = AppUtils.formatSize(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE)));
                            videoModel.sizeInBytes = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.SIZE));
                            videoModel.duration = AppUtils.formatDuration(cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION)));
                            videoModel.durationInMillis = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                            videoModel.resolution = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT)) + "p";
                            videoModel.folderName = folderPath;
                            videoModel.dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED)) * 1000;
                            videoModel.width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                            videoModel.height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                            videoModel.isAdvertisement = isAd;
                            videoModel.addNumber = nativeAdNo;

                            App.adapters.add(videoModel);
                            mVideos.add(videoModel);
                            folder.videos = mVideos;
                            App.responseHandlers.add(folder);
                        }
                    } else if (countVideos == showNativeAtItemNo) {
                        showNativeAtItemNo = showNativeAtItemNo + 10;
                    }
                }

                // Only the flat list is re-sorted; the video lists inside each folder keep cursor
                // order.
                if (sortType == AppConstants.sortByDate)
                    Collections.sort(App.adapters, new ByDateComparator(sortOrder));

                // This runs after the date sort above, so with sortType 121 the listener sees
                // App.adapters in date order.
                listener.onCursorExhausted();
            } catch (Exception e) {
                // Any exception thrown in the try, including one from onCursorExhausted itself,
                // ends up here.
                listener.onComplete();
            }

        }
    }

    /**
     * Nothing is released on reset; the App lists keep the contents of the last load.
     */
    @Override
    public void onLoaderReset(Loader loader) {
    }
}
