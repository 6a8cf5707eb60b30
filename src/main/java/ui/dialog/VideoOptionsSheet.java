/*
 * Bottom sheet of actions on one list item, a VideoModel when sourceType is "v_list" and a
 * VideoFolder otherwise. The creator supplies the item, its list position and a
 * VideoOptionsListener; onViewCreated points every action view at onClick and sets the favourite
 * label from VideoDatabase. onClick picks the action by the clicked view: rename and delete pass
 * the work to AppUtils and report back with the sheet's stored position, while favourite and
 * playback write to VideoDatabase and broadcast a refresh. onDetach drops the listener, and a
 * sheet rebuilt without an item closes itself in onCreate.
 */
package ui.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.consts.AppConstants;
import app.database.VideoDatabase;
import app.favourite.VideoFolder;
import app.favourite.VideoModel;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.dorberia.cuko.R;
import com.dorberia.cuko.exoplayerview.activity.VideoPlayerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.utils.AppUtils;
import app.dornerio.storage.DismissClickListener;

public class VideoOptionsSheet extends BottomSheetDialogFragment implements View.OnClickListener
{
   public TextView backgroundPlayText;
   /**
    * Selects how item is cast: "v_list" means VideoModel, any other value VideoFolder. Several
    * actions cast to VideoModel whatever it says.
    */
   public String sourceType;
   /**
    * The item's index in the caller's list, -1 until the main constructor runs; it is what the
    * listener and the player receive.
    */
   public int position;

   public TextView convertText;
   /**
    * The video or folder acted on; null after the no-argument constructor.
    */
   public Object item;
   public ImageView favoriteIcon;
   public TextView favoriteText;

   public VideoOptionsListener listener;
   public TextView muteText;
   public TextView deleteText;
   public TextView renameText;
   public TextView infoText;
   public TextView shareText;

   /**
    * sourceType must not be null, since it is compared with equals here. The casts below throw
    * ClassCastException at once when item does not match sourceType.
    */
   public VideoOptionsSheet(int position, Object item, String sourceType, VideoOptionsListener listener)
   {
      this.sourceType = "";
      this.position = -1;
      this.sourceType = sourceType;
      this.item = item;
      this.position = position;
      this.listener = listener;
      String listKey = AppConstants.videoListKey;
      if (sourceType.equals("v_list")) {
         VideoModel videoItem = (VideoModel) item;
      } else {
         VideoFolder videoFolderItem = (VideoFolder) item;
      }
   }

   /**
    * Used by the system to make the sheet again (rotation, restore). The item and listener are
    * gone then, so the sheet closes at once.
    */
   public VideoOptionsSheet()
   {
      this.sourceType = "";
      this.position = -1;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState)
   {
      super.onCreate(savedInstanceState);
      // Every action reads or casts item, so a sheet without one closes before anything can be
      // picked.
      if (this.item == null) {
         dismiss();
      }
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
   }

   /**
    * Compares the clicked view with the fields set in onViewCreated; a view matching none does
    * nothing. Info, delete and convert close the sheet at once, rename closes it only after the
    * rename is reported, and favourite, playback and share leave it open.
    */
   @Override
   public void onClick(View view) {
      VideoOptionsSheet sheet = this;
      if (view == sheet.infoText) {
         AppUtils.showFileInfo(sheet.getActivity(), sheet.item, sheet.sourceType);
         sheet.dismiss();
      } else if (view == sheet.renameText) {
         // The helper gets its own listener, of which only onRenamed does anything; the sheet
         // stays open while the rename dialog is up.
         AppUtils.showRenameDialog(sheet.getActivity(), sheet.item, sheet.sourceType, new VideoOptionsListener() {
            @Override
            public void onDeleted(int position) {
            }

            @Override
            public void onRenamed(int position, String newName) {
               // Passes the sheet's own position rather than the helper's, and reads
               // sheet.listener at callback time, so the sheet must not have been detached yet.
               sheet.listener.onRenamed(sheet.position, newName);
               sheet.dismiss();
            }
         });
      } else if (view == sheet.deleteText) {
         Object item = sheet.item;
         String type = sheet.sourceType;
         // Captured into a local now because sheet.dismiss() further down leads to onDetach
         // clearing the field; the delete callback arrives later and still needs it.
         final VideoOptionsListener sheetListener = sheet.listener;
         VideoOptionsListener deleteListener = new VideoOptionsListener() {
            @Override
            public void onDeleted(int position) {
               // Forwards the sheet's position and ignores the one the helper passes.
               sheetListener.onDeleted(sheet.position);
            }

            @Override
            public void onRenamed(int position, String newName) {
            }
         };
         Activity activity = sheet.getActivity();
         AlertDialog.Builder builder = new AlertDialog.Builder(activity);
         // Back presses and outside taps are ignored; only the dialog's two buttons close or act.
         builder.setCancelable(false);
         View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_delete, (ViewGroup) null);
         Button btnCommite = (AppCompatButton) dialogView.findViewById(R.id.btn_commite);
         Button btnCancel = (AppCompatButton) dialogView.findViewById(R.id.btn_cancel);
         TextView txtMsg = (TextView) dialogView.findViewById(R.id.txt_msg);
         String listKey = AppConstants.videoListKey;
         // Only a video gets a confirm message naming its title; a folder keeps the layout's text,
         // after a cast that throws if item is not a VideoFolder.
         if (type.equals("v_list")) {
            VideoModel videoModel = (VideoModel) item;
            TextView textView = txtMsg;
            textView.setText("This action permanently delete file. Do you want to delete " + videoModel.title + " file?");
         } else {
            VideoFolder videoFolderItem = (VideoFolder) item;
         }
         builder.setView(dialogView);
         AlertDialog dialog = builder.create();
         btnCancel.setOnClickListener(new DismissClickListener(dialog));
         final Object targetItem = item;
         final Activity hostActivity = activity;
         final String targetType = type;
         final VideoOptionsListener callback = deleteListener;
         final AlertDialog alertDialog = dialog;
         btnCommite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // The actual delete is left to AppUtils.deleteVideo, which also gets the dialog and
               // the tapped view; a delete it reports reaches the caller through callback.
               AppUtils.deleteVideo(targetType, targetItem, hostActivity, callback, alertDialog, view);
            }
         });
         // The dialog belongs to the activity, not the sheet, so it stays up after the sheet is
         // dismissed.
         dialog.show();
         sheet.dismiss();
      } else if (view == sheet.favoriteText) {
         // Toggles the favourite row of the item, cast to VideoModel whatever sourceType says.
         FragmentActivity activity = sheet.getActivity();
         VideoDatabase videoDatabase = new VideoDatabase(activity);
         VideoModel videoModel = (VideoModel) sheet.item;
         String historyDate = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss").format(new Date());
         videoDatabase.getWritableDatabase();
         // The database decides the direction: a stored favourite is deleted by videoId, otherwise
         // a full row is inserted.
         if (videoDatabase.isFavorite(videoModel)) {
            videoDatabase.deleteFavorite(videoModel.videoId);
         } else {
            SQLiteDatabase writableDatabase = videoDatabase.getWritableDatabase();
            // Numbers are written as text through String.valueOf, so a width of 1920 goes in as
            // "1920".
            ContentValues values = new ContentValues();
            values.put("width", String.valueOf(videoModel.width));
            values.put("video_id", String.valueOf(videoModel.videoId));
            values.put("date_added", String.valueOf(videoModel.dateAdded));
            values.put("folderName", videoModel.folderName);
            values.put("resolution", videoModel.resolution);
            values.put("duration", videoModel.duration);
            values.put("size", videoModel.size);
            values.put("size_long", String.valueOf(videoModel.sizeInBytes));
            values.put("title", videoModel.title);
            values.put("height", String.valueOf(videoModel.height));
            values.put("str_path", videoModel.path);
            values.put("str_thumb", videoModel.thumbPath);
            values.put("history_date", historyDate);
            // A failed insert returns -1 instead of throwing, and the label below flips anyway.
            writableDatabase.insert("favorite", (String) null, values);
            writableDatabase.close();
         }
         // The label flips by its own current text, not by re-reading the database; it stays
         // correct only while it began in step with the stored state, as onViewCreated sets it.
         if (sheet.favoriteText.getText().toString().equalsIgnoreCase("Remove From Favorite")) {
            sheet.favoriteText.setText("Favorite");
            // Context.getColor exists from API 23; older devices keep the layout's text colour
            // while the icon tint still changes.
            if (Build.VERSION.SDK_INT >= 23) {
               sheet.favoriteText.setTextColor(sheet.getActivity().getColor(R.color.white));
            }
            sheet.favoriteIcon.setBackgroundTintList(ContextCompat.getColorStateList(sheet.getActivity(), R.color.white));
         } else {
            sheet.favoriteText.setText("Remove From Favorite");
            if (Build.VERSION.SDK_INT >= 23) {
               sheet.favoriteText.setTextColor(sheet.getActivity().getColor(R.color.teal_200));
            }
            sheet.favoriteIcon.setBackgroundTintList(ContextCompat.getColorStateList(sheet.getActivity(), R.color.teal_200));
         }
         Activity hostActivity = sheet.getActivity();
         String favouriteAction = AppConstants.refreshFavouriteAction;
         // Sent after both adding and removing, with no extras, so a receiver has to reload the
         // favourites itself.
         hostActivity.sendBroadcast(new Intent("refresh_favourite_data"));
      } else if (view == sheet.convertText) {
         // Casts item to VideoModel, so this action expects a video item.
         AppUtils.convertToMp3(sheet.getActivity(), (VideoModel) sheet.item);
         sheet.dismiss();
      } else if (view == sheet.backgroundPlayText) {
         // Reads the saved resume point before saveHistory records the play, then opens the player
         // at that point with isBackPlay set; the sheet stays open.
         FragmentActivity activity = sheet.getActivity();
         VideoDatabase videoDatabase = new VideoDatabase(activity);
         String name = videoDatabase.getLastResume((VideoModel) sheet.item);
         videoDatabase.saveHistory((VideoModel) sheet.item);
         Activity hostActivity = sheet.getActivity();
         String historyAction = AppConstants.refreshHistoryAction;
         hostActivity.sendBroadcast(new Intent("refresh_history_data"));
         // No saved point means a seek to 0; a stored value that is not a whole number makes
         // Long.parseLong throw NumberFormatException.
         if (name == null) {
            name = "0";
         }
         // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing player in this task
         // instead of stacking a second player on top.
         sheet.startActivity(
                 new Intent(
                         sheet.getContext(),
                         VideoPlayerActivity.class)
                         .putExtra("_videoPosition",
                                 sheet.position)
                         .putExtra("flag",
                                 true)
                         .putExtra("seek",
                                 true)
                         .putExtra("timetoseek",
                                 Long.parseLong(
                                         name))
                         .putExtra("isBackPlay",
                                 true)
                         .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
      } else if (view == sheet.muteText) {
         // Same steps as background play; only the isMutePlay extra differs.
         FragmentActivity activity = sheet.getActivity();
         VideoDatabase videoDatabase = new VideoDatabase(activity);
         String name = videoDatabase.getLastResume((VideoModel) sheet.item);
         videoDatabase.saveHistory((VideoModel) sheet.item);
         Activity hostActivity = sheet.getActivity();
         String historyAction = AppConstants.refreshHistoryAction;
         hostActivity.sendBroadcast(new Intent("refresh_history_data"));
         if (name == null) {
            name = "0";
         }
         sheet.startActivity(
                 new Intent(
                         sheet.getContext(),
                         VideoPlayerActivity.class)
                         .putExtra("_videoPosition",
                                 sheet.position)
                         .putExtra("flag",
                                 true)
                         .putExtra("seek",
                                 true)
                         .putExtra("timetoseek",
                                 Long.parseLong(
                                         name))
                         .putExtra("isMutePlay",
                                 true)
                         .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
      } else if (view == sheet.shareText) {
         // The FileProvider authority is the package name, so the manifest provider must declare
         // that authority and cover the file's folder, or getUriForFile throws before the try is
         // reached.
         VideoModel videoItem = (VideoModel) sheet.item;
         Intent shareIntent = new Intent("android.intent.action.SEND");
         shareIntent.setType("video/*");
         shareIntent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(sheet.getActivity(), sheet.getActivity().getPackageName(), new File(videoItem.path)));
         // Lets the chosen app read the content URI, which it could not otherwise open.
         shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         shareIntent.putExtra("android.intent.extra.TEXT", videoItem.title);
         // Any launch failure is caught and dropped, leaving the sheet open with no message.
         try {
            startActivity(Intent.createChooser(shareIntent, "Share Video!"));
         } catch (Exception ex) {
         }
      }
   }

   @Override
   @Nullable
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
   {
      return inflater.inflate(R.layout.bottom_sheet, container, false);
   }

   @Override
   public void onDetach()
   {
      super.onDetach();
      // Releases the caller's callback once the sheet leaves its host; the delete path has already
      // kept its own reference.
      this.listener = null;
   }

   @Override
   public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
   {
      super.onViewCreated(view, savedInstanceState);
      // Each id must exist in bottom_sheet; a missing view leaves its field null and setting its
      // listener below throws.
      this.backgroundPlayText = view.findViewById(R.id.textView_backgroundplay);
      this.muteText = view.findViewById(R.id.textView_mute_play);
      this.convertText = view.findViewById(R.id.textView_convertMP3);
      this.favoriteText = view.findViewById(R.id.textView_favorites);
      this.deleteText = view.findViewById(R.id.textView_delete);
      this.renameText = view.findViewById(R.id.textView_rename);
      this.infoText = view.findViewById(R.id.textView_fileInfo);
      this.shareText = view.findViewById(R.id.textView_fileShare);
      this.favoriteIcon = (AppCompatImageView) view.findViewById(R.id.img_favorite);
      this.backgroundPlayText.setOnClickListener(this);
      this.muteText.setOnClickListener(this);
      this.convertText.setOnClickListener(this);
      this.favoriteText.setOnClickListener(this);
      this.deleteText.setOnClickListener(this);
      this.renameText.setOnClickListener(this);
      this.infoText.setOnClickListener(this);
      this.shareText.setOnClickListener(this);
      // Sets the label and tint from the stored state; the layout defaults stand for "not
      // favourite". Only a VideoModel item is checked.
      if (this.sourceType.equals("v_list") && new VideoDatabase(this.getActivity()).isFavorite((VideoModel) this.item))
      {
         this.favoriteText.setText("Remove From Favorite");
         if (Build.VERSION.SDK_INT >= 23)
         {
            this.favoriteText.setTextColor(this.getActivity().getColor(R.color.teal_200));
         }
         this.favoriteIcon.setBackgroundTintList(ContextCompat.getColorStateList(this.getActivity(), R.color.teal_200));
      }
   }
}
