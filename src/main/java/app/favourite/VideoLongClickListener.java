/*
 * On a long press, marks the pressed video as selected, sends the fragment's whole video list as
 * JSON under "model_list" to the selection screen, then clears the mark.
 */
package app.favourite;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorberia.cuko.ui.activities.SelectionVideosActivity;

import java.util.List;

public class VideoLongClickListener implements View.OnLongClickListener {
   public final FavouriteFragment.VideoAdapter holder;
   public final int position;

   public VideoLongClickListener(FavouriteFragment.VideoAdapter holder, int position) {
      this.holder = holder;
      this.position = position;
   }

   @Override
   public boolean onLongClick(View view) {
      this.holder.fragment.videos.get(this.position).selected = true;
      // The JSON is built while the flag is set, so only the serialised copy shows this video as
      // selected.
      String arrayItem = new Gson().toJson(this.holder.fragment.videos, new TypeToken<List<VideoModel>>() {
      }.getType());
      Intent intent = new Intent(this.holder.fragment.getContext(), SelectionVideosActivity.class);
      intent.putExtra("model_list", arrayItem);
      this.holder.fragment.startActivity(intent);
      this.holder.fragment.videos.get(this.position).selected = false;
      // Returning false reports the long press as not consumed.
      return false;
   }
}
