/*
 * Starts the video player for one cell, passing the adapter's lastIndex as "type" and the item's
 * path as "Vplay"; the field named holder is the VideoAdapter itself, and items is read from that
 * instance.
 */
package app.statussaver.ui;

import android.content.Intent;
import android.view.View;

import com.dorberia.cuko.thedownloader.statusSaverwhatsapp.VideoPlayer;

public class VideoClickListener implements View.OnClickListener {

    public final VideoAdapter holder;
    public final int position;

    public VideoClickListener(VideoAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.holder.context, VideoPlayer.class);

        intent.putExtra("type", holder.lastIndex);
        intent.putExtra("Vplay", this.holder.items.get(this.position).path);
        this.holder.context.startActivity(intent);
    }
}
