/*
 * Shows a list of MediaItem entries in a RecyclerView, using one of three row layouts chosen by a
 * single media type fixed at construction: image thumbnails, video thumbnails with a coloured
 * badge, or document cards with title, count and extension. Binding loads thumbnails with Glide,
 * restores each row's checkbox from the item's selected flag, and wires taps so that the checkbox,
 * that flag and the SelectionListener stay in step. Opening a file (long press on images and
 * videos, card tap on documents) turns the item path into a FileProvider content URI, derives a
 * MIME type from its extension and starts an ACTION_VIEW activity. The list passed to the
 * constructor is written to directly, and the whole list is handed to the listener on each
 * selection change.
 */
package app.media.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.dorberia.cuko.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.media.core.files.model.MediaItem;

/**
 * Every row in one adapter instance shares the same layout, because the view type comes from the
 * adapter-wide mediaType rather than from the item at a position.
 */
public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so selection written here is visible to whoever supplied the list;
     * getItemCount and every bind read from it.
     */
    public ArrayList<MediaItem> items;
    /**
     * Selects the row layout: 2 gives video rows, 3, 4 and 6 give document rows, and any other
     * value gives image rows.
     */
    public int mediaType;
    /**
     * Used for inflating rows, Glide requests, resolving the FileProvider authority, starting
     * viewer activities and showing toasts.
     */
    public Context context;
    /**
     * May be null; every notification site checks for null before calling it.
     */
    public SelectionListener listener;



    /**
     * The list is stored, not copied, so later changes to it by the caller must be followed by the
     * usual notify calls for rows to update.
     */
    public MediaAdapter(int mediaType, Context context, ArrayList<MediaItem> items, SelectionListener listener) {
        this.mediaType = mediaType;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The position argument is ignored; the result depends only on mediaType, e.g. mediaType 5 or
     * 0 both yield 1 and so produce image rows.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType;

        switch (mediaType){
            case 2:
                viewType=2;
                break;

            case 3:
                viewType=3;
                break;

            case 4:
                viewType=4;
                break;

            case 6:
                viewType=6;
                break;

             // Any unlisted media type falls back to the image layout and the image binding
             // branch.
             default:
                 viewType=1;

        }
        return viewType;
    }

    /**
     * Each branch installs fresh listeners on the recycled holder, replacing those from the row it
     * showed before, so a listener never writes into the wrong item.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


        if(getItemViewType(position)==1){

            final ImageViewHolder imageHolder = (ImageViewHolder) holder;
            // Declared final so the anonymous listeners below can use it to open the file for this
            // item.
            final MediaItem item = items.get(position);

            // Loads the item's path with a 300 ms cross-fade; the drawable resource load acts as
            // the thumbnail request shown until the full image arrives.
            Glide.with(context).load(item.path).transition(DrawableTransitionOptions.withCrossFade(300))
                    .thumbnail(Glide.with(context).load(R.drawable.img)).into(imageHolder.thumbnail);

            // Long press opens the image in another app; returning true below consumes the event
            // so the short-tap toggle does not also run.
            imageHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Uri.parse followed by String.valueOf gives back the same path string, so the
                    // File points at the stored path.
                    File file = new File(String.valueOf(Uri.parse(item.path)));
                    // The authority passed is the application's package name, so a FileProvider
                    // must be declared with exactly that authority; getUriForFile throws
                    // IllegalArgumentException if the file is outside the provider's configured
                    // paths.
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()
                            , file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    // The extension is taken from the content URI string; for example a URI ending
                    // in report.pdf gives pdf, which maps to application/pdf.
                    String ext = uri.toString();
                    String type = mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(ext)) ? mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(ext)) : "*/*";
                    try {
                        intent.setDataAndType(uri, type);
                        // Without this flag the receiving app could not read the content URI
                        // handed to it.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Reached when no installed activity handles ACTION_VIEW for this URI and
                        // type; the app keeps running and only a toast is shown.
                        Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });


            // A short tap on the thumbnail toggles selection, so users do not need to hit the
            // small checkbox.
            imageHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setChecked in either branch also fires the checked-change listener installed
                    // below whenever the state changes, which writes the same flag and notifies
                    // the listener too.
                    if (imageHolder.checkBox.isChecked()){
                        imageHolder.checkBox.setChecked(false);
                        // getAdapterPosition is read at click time rather than using the bound
                        // position, since rows can move after binding.
                        items.get(imageHolder.getAdapterPosition()).selected = false;
                    }else {
                        imageHolder.checkBox.setChecked(true);
                        items.get(imageHolder.getAdapterPosition()).selected = true;
                    }

                    // The listener receives the clicked view and the full list, so it can count or
                    // collect selected items itself.
                    if(listener!=null){
                        listener.onSelectionChanged(v, items);
                    }

                }
            });


            // Keeps the item's selected flag equal to the checkbox state for direct checkbox taps
            // as well as programmatic changes.
            imageHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    items.get(imageHolder.getAdapterPosition()).selected = isChecked;

                    if(listener!=null){
                        listener.onSelectionChanged(buttonView, items);
                    }
                }
            });



            // Runs after the new listener is installed, so restoring the state here goes through
            // this row's listener instead of one left from a previous item.
            if(item.selected){
                imageHolder.checkBox.setChecked(true);
            }else {
                imageHolder.checkBox.setChecked(false);
            }

        }
        else if (getItemViewType(position)==2){

            // Same scheme as the image branch, plus a circular badge tinted from the item.
            final VideoViewHolder videoHolder = (VideoViewHolder) holder;
            MediaItem item = items.get(position);

            // colorRes and iconRes are resource ids resolved against the badge's own context; both
            // background and border take the same colour.
            videoHolder.playIcon.setCircleBackgroundColor(ContextCompat.getColor(videoHolder.playIcon.getContext(), item.colorRes));
            videoHolder.playIcon.setBorderColor(ContextCompat.getColor(videoHolder.playIcon.getContext(), item.colorRes));
            videoHolder.playIcon.setImageResource(item.iconRes);

            // Uses the video drawable as the placeholder thumbnail; Glide can show a frame from a
            // video path here.
            Glide.with(context).load(item.path).transition(DrawableTransitionOptions.withCrossFade(300))
                    .thumbnail(Glide.with(context).load(R.drawable.video)).into(videoHolder.thumbnail);

            // Identical open-file flow to the image branch, returning true to consume the long
            // press.
            videoHolder.thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    File file = new File(String.valueOf(Uri.parse(item.path)));
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()
                            , file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String ext = uri.toString();
                    String type = mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(ext)) ? mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(ext)) : "*/*";
                    try {
                        intent.setDataAndType(uri, type);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            });


            // Toggles the checkbox and the item's flag together, then notifies the listener.
            videoHolder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (videoHolder.checkBox.isChecked()) {
                        videoHolder.checkBox.setChecked(false);
                        items.get(videoHolder.getAdapterPosition()).selected = false;
                    } else {
                        videoHolder.checkBox.setChecked(true);
                        items.get(videoHolder.getAdapterPosition()).selected = true;
                    }

                    if (listener != null) {
                        listener.onSelectionChanged(v, items);
                    }


                }
            });



            // Mirrors checkbox changes into the item at the holder's current adapter position.
            videoHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    items.get(videoHolder.getAdapterPosition()).selected = isChecked;


                    if(listener!=null){
                        listener.onSelectionChanged(buttonView, items);
                    }
                }
            });



            // Restores the saved selection after the listener swap above, so a recycled holder
            // does not keep the previous row's tick.
            if(item.selected){
                videoHolder.checkBox.setChecked(true);
            }else {
                videoHolder.checkBox.setChecked(false);
            }
        }
        else if(getItemViewType(position)==3){

            // Document rows (media type 3) show text and an icon instead of a thumbnail; selection
            // changes only through the checkbox here, because a card tap opens the file.
            final DocViewHolder docHolder = (DocViewHolder) holder;
            final MediaItem item = items.get(position);

            docHolder.title.setText(item.title);
            // String.valueOf turns the count into text; handing a bare int to setText would make
            // TextView look it up as a string resource id.
            docHolder.count.setText(String.valueOf(item.count));
            docHolder.extension.setText(item.extension);

            // Tints the circular icon with the item's colour and sets its icon image, matching the
            // video badge code.
            docHolder.icon.setCircleBackgroundColor(ContextCompat.getColor(docHolder.icon.getContext(), item.colorRes));
            docHolder.icon.setBorderColor(ContextCompat.getColor(docHolder.icon.getContext(), item.colorRes));
            docHolder.icon.setImageResource(item.iconRes);

            // Installed before the checked state is restored below, for the same reason as in the
            // image branch.
            docHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    items.get(docHolder.getAdapterPosition()).selected = isChecked;

                    if(listener!=null){
                        listener.onSelectionChanged(buttonView, items);
                    }
                }
            });


            // Brings the checkbox in line with the stored flag for this position.
            if(item.selected){
                docHolder.checkBox.setChecked(true);
            }else {
                docHolder.checkBox.setChecked(false);
            }




            // A card tap opens the document with the same FileProvider and MIME lookup as the
            // media branches; an onClick has no return value, so nothing is consumed.
            docHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File file = new File(String.valueOf(Uri.parse(item.path)));
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()
                            , file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String ext = uri.toString();
                    String type = mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(ext)) ? mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(ext)) : "*/*";
                    try {
                        intent.setDataAndType(uri, type);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        else if(getItemViewType(position)==6){


            // Media type 6 binds exactly like type 3, and onCreateViewHolder gives it the same
            // doc_content layout.
            final DocViewHolder docHolder = (DocViewHolder) holder;
            final MediaItem item = items.get(position);

            docHolder.title.setText(item.title);
            docHolder.count.setText(String.valueOf(item.count));
            docHolder.extension.setText(item.extension);

            docHolder.icon.setCircleBackgroundColor(ContextCompat.getColor(docHolder.icon.getContext(), item.colorRes));
            docHolder.icon.setBorderColor(ContextCompat.getColor(docHolder.icon.getContext(), item.colorRes));
            docHolder.icon.setImageResource(item.iconRes);

            docHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    items.get(docHolder.getAdapterPosition()).selected = isChecked;

                    if(listener!=null){
                        listener.onSelectionChanged(buttonView, items);
                    }
                }
            });



            if(item.selected){
                docHolder.checkBox.setChecked(true);
            }else {
                docHolder.checkBox.setChecked(false);
            }




            docHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File file = new File(String.valueOf(Uri.parse(item.path)));
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()
                            , file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String ext = uri.toString();
                    String type = mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(ext)) ? mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(ext)) : "*/*";
                    try {
                        intent.setDataAndType(uri, type);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        else if(getItemViewType(position)==4){

            // Media type 4 also binds as a document row and reaches the doc_content layout through
            // the final else of onCreateViewHolder.
            final DocViewHolder docHolder = (DocViewHolder) holder;
            final MediaItem item = items.get(position);

            docHolder.title.setText(item.title);
            docHolder.count.setText(String.valueOf(item.count));
            docHolder.extension.setText(item.extension);

            docHolder.icon.setCircleBackgroundColor(ContextCompat.getColor(docHolder.icon.getContext(), item.colorRes));
            docHolder.icon.setBorderColor(ContextCompat.getColor(docHolder.icon.getContext(), item.colorRes));
            docHolder.icon.setImageResource(item.iconRes);

            docHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    items.get(docHolder.getAdapterPosition()).selected = isChecked;

                    if(listener!=null){
                        listener.onSelectionChanged(buttonView, items);
                    }
                }
            });



            if(item.selected){
                docHolder.checkBox.setChecked(true);
            }else {
                docHolder.checkBox.setChecked(false);
            }

            // Opens the document on card tap, showing a toast if no viewer is installed.
            docHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File file = new File(String.valueOf(Uri.parse(item.path)));
                    Uri uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()
                            , file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String ext = uri.toString();
                    String type = mime.hasExtension(MimeTypeMap.getFileExtensionFromUrl(ext)) ? mime.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(ext)) : "*/*";
                    try {
                        intent.setDataAndType(uri, type);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);

                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "Couldn't find app that open this file ", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    /**
     * Inflates without attaching to the parent, as RecyclerView attaches rows itself; the holder
     * class chosen here must match the cast done in onBindViewHolder for the same view type.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;

        if(viewType==1){
            view = LayoutInflater.from(context).inflate(R.layout.image_content, parent, false);
            holder = new ImageViewHolder(view);
        }
        else if(viewType==2){
            view = LayoutInflater.from(context).inflate(R.layout.videos_content, parent, false);
            holder = new VideoViewHolder(view);
        }

        else if(viewType==6){
            view = LayoutInflater.from(context).inflate(R.layout.doc_content, parent, false);
            holder = new DocViewHolder(view);
        }
        else {
            // Covers media types 3 and 4, the only other values getItemViewType returns.
            view = LayoutInflater.from(context).inflate(R.layout.doc_content, parent, false);
            holder = new DocViewHolder(view);
        }
        return holder;
    }


    /**
     * Caches the image row's views so binding avoids repeated findViewById calls.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder{

        public ImageView thumbnail;
        public CardView cardView;
        public CheckBox checkBox;



        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);

            // The thumbnail and checkbox are looked up by ids from the preference and appcompat
            // libraries' R classes, so image_content must use those same ids.
            thumbnail = itemView.findViewById(androidx.preference.R.id.image);
            cardView = itemView.findViewById(R.id.recycler_view);
            checkBox = itemView.findViewById(androidx.appcompat.R.id.checkbox);


        }
    }


    /**
     * Holds the video row's views; playIcon is the tinted circular badge drawn over the thumbnail.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder{
        public ImageView thumbnail;
        public CircleImageView playIcon;
        public CardView cardView;
        public CheckBox checkBox;



        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            thumbnail = itemView.findViewById(androidx.preference.R.id.image);
            cardView = itemView.findViewById(R.id.recycler_view);
            checkBox = itemView.findViewById(androidx.appcompat.R.id.checkbox);
            // Looked up by R.id.play, which videos_content must define for the badge calls in
            // binding to work.
            playIcon = itemView.findViewById(R.id.play);

        }
    }


    /**
     * Shared by the document media types 3, 4 and 6, all inflated from doc_content.
     */
    public class DocViewHolder extends RecyclerView.ViewHolder{

        public TextView title;
        public TextView count;
        public CardView cardView;
        public CheckBox checkBox;
        public CircleImageView icon;
        public TextView extension;


        public DocViewHolder(@NonNull View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            // The count text view is found under the id data; binding writes the item's count into
            // it.
            count = itemView.findViewById(R.id.data);
            cardView = itemView.findViewById(R.id.recycler_view);
            checkBox = itemView.findViewById(androidx.appcompat.R.id.checkbox);
            icon = itemView.findViewById(androidx.preference.R.id.image);
            extension = itemView.findViewById(R.id.extension);

        }
    }




    /**
     * Called after each selection change with the view that triggered it and the adapter's whole
     * item list, whose selected flags are already updated.
     */
    public interface SelectionListener{
        void onSelectionChanged(View parent, List<MediaItem> items);
    }


}
