/*
 * Asks the user to confirm, then deletes one story image from disk and from the list of a
 * StoryGalleryAdapter. The dialog and toast use the adapter's context. Only the positive button
 * touches the file, the list and the adapter; the negative button just closes the dialog. The
 * position is fixed when the listener is built, so it must still match the list index when the
 * user confirms.
 */
package app.welberio.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.dorberia.cuko.R;

import java.io.File;

public class DeleteImageListener implements View.OnClickListener {

    public final StoryGalleryAdapter host;
    /**
     * Index into host.stories, captured when this listener is created.
     */
    public final int position;

    public DeleteImageListener(
            StoryGalleryAdapter s,
            int i
    ) {
        host = s;
        position = i;
    }

    @Override
    public void onClick(
            View v
    ) {
        new AlertDialog.Builder( host.context )
                .setTitle( host.context.getString( R.string.delete ) )
                .setMessage(host.context.getString( R.string.do_deleted ))
                .setIcon( R.drawable.cancel )
                .setPositiveButton(
                        host.context.getString( R.string.delete ),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which
                            ) {

                                // 선택한 스토리의 이미지경로 받아오기
                                try {

                                    // An index past the list's end throws here; the catch below
                                    // swallows it, so the dialog stays open and nothing is
                                    // removed.
                                    String imageUrl = host.stories.get(position).url;

                                    File f = new File( imageUrl );

                                    String msg = " ";
                                    // The toast shows only when the file existed and delete
                                    // returned true. A missing or undeletable file still falls
                                    // through to removing the entry from the list.
                                    if ( f.exists() ) {

                                        if ( f.delete() ) {
                                            msg = host.context.getResources().getString( R.string.photo_deleted );
                                            Toast.makeText( host.context, msg, Toast.LENGTH_SHORT ).show();
                                        }
                                    }

                                    // 목록에서 항목을 제거하고 아답터를 갱신한다.
                                    host.stories.remove(position);
                                    // notifyItemRemoved animates the removed row;
                                    // notifyDataSetChanged then makes RecyclerView bind every
                                    // visible row again, so rows that shifted up are bound with
                                    // their new positions.
                                    host.notifyItemRemoved(position);
                                    host.notifyDataSetChanged();
                                    dialog.dismiss();
                                } catch ( Exception ignored ) { }
                            }
                        })
                .setNegativeButton(host.context.getString( R.string.cancel ), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which
                    ) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
