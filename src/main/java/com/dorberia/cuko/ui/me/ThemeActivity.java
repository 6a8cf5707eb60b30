/*
 * Shows the backgrounds of the theme_backgrounds resource array as a three-column grid. onCreate
 * attaches a ThemeAdapter, and both its item count and its cell images come from that one
 * TypedArray, so a cell's grid position is its index in the array. Each cell's click goes to a
 * ThemeItemClickListener built from the adapter and that index. The back button only finishes the
 * activity.
 */
package com.dorberia.cuko.ui.me;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorberia.cuko.R;

import android.view.LayoutInflater;
import app.ui.me.ThemeItemClickListener;

/**
 * Grid of the themes in res/values/me_themes.xml; a tap opens ThemePreviewActivity for it.
 */
public class ThemeActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(new ThemeAdapter(this));
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
    }

    public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * The enclosing activity, reachable by any code that is handed only the adapter.
         */
        public final ThemeActivity activity = ThemeActivity.this;
        public final Context context;
        public final TypedArray backgrounds;

        public ThemeAdapter(Context context) {
            this.context = context;
            backgrounds = context.getResources().obtainTypedArray(R.array.theme_backgrounds);
        }

        @Override
        public int getItemCount() {
            return backgrounds.length();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; cells look
            // up their views by id at bind time instead of caching them in a holder.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.img_theme);
            image.setImageDrawable(backgrounds.getDrawable(position));
            // Set again on every bind, since a recycled holder would otherwise keep the index of
            // the row it showed before.
            holder.itemView.setOnClickListener(new ThemeItemClickListener(this, position));
        }
    }
}
