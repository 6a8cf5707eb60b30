/*
 * Item decoration that gives every RecyclerView row equal top and bottom spacing measured in sp,
 * replacing the divider offsets of its parent class.
 */
package app.permission;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public final class SpaceItemDecoration extends DividerItemDecoration {

    public final Context context;

    public SpaceItemDecoration(Context context, int orientation, Context context1) {
        super(context, orientation);
        // Resources for sizing come from the third argument, not from the context passed to the
        // divider.
        this.context = context1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float SPACE = 4f;
        // 4 sp is converted to pixels and rounded up. At a scaled density of 2.0 this is 8 px
        // above and 8 px below each item.
        outRect.top = outRect.bottom = (int) Math.ceil(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, SPACE, context.getResources().getDisplayMetrics()));
    }
}
