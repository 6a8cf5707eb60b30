/*
 * Shows the same theme_backgrounds array as full pages in a ViewPager2 and saves the chosen page.
 * onCreate attaches a PreviewAdapter and opens on the index from the int extra "position", or 0
 * when it is absent. Apply stores the pager's current item as an int under "theme_position" in the
 * preferences named by AppConstants.playMaxKey, then finishes. The stored number is an index into
 * that array, so it names the same theme only while the array keeps its order.
 */
package com.dorberia.cuko.ui.me;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorberia.cuko.R;

import app.consts.AppConstants;
import android.view.LayoutInflater;
import app.ui.me.ThemePreviewClickListener;

/**
 * Pages through the themes from the int extra "position"; Apply stores the shown one as
 * "theme_position" in prefs "play_max", which AppUtils' theme background and colour read.
 */
public class ThemePreviewActivity extends AppCompatActivity {

    public ViewPager2 viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_preview);
        viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PreviewAdapter());
        // false jumps straight to the page with no scroll animation; ViewPager2 clamps an index
        // past the end to the last page.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0), false);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        findViewById(R.id.tvApply).setOnClickListener(v -> {
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so finishing right after loses nothing for readers in this process.
            getSharedPreferences(AppConstants.playMaxKey, MODE_PRIVATE).edit()
                    .putInt("theme_position", viewPager.getCurrentItem()).apply();
            finish();
        });
    }

    public class PreviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Read when the adapter is built inside onCreate, after super.onCreate, so the activity's
         * resources are available.
         */
        public final TypedArray backgrounds = getResources().obtainTypedArray(R.array.theme_backgrounds);

        @Override
        public int getItemCount() {
            return backgrounds.length();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme_preview, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = holder.itemView.findViewById(R.id.img_theme);
            image.setImageDrawable(backgrounds.getDrawable(position));
            holder.itemView.setOnClickListener(new ThemePreviewClickListener(this));
        }
    }
}
