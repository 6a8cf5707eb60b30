// Stand-in for Yalantis context-menu (com.yalantis:contextmenu), which no registry serves:
// a dialog with one row per MenuObject; a tap reports the row's position and closes the menu.
package com.yalantis.contextmenu.lib;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

public class ContextMenuDialogFragment extends DialogFragment {

    public static final String TAG = ContextMenuDialogFragment.class.getSimpleName();

    private MenuParams params = new MenuParams();
    private OnMenuItemClickListener itemClickListener;
    private OnMenuItemLongClickListener itemLongClickListener;

    public static ContextMenuDialogFragment newInstance(MenuParams params) {
        ContextMenuDialogFragment fragment = new ContextMenuDialogFragment();
        // The params are kept in a field rather than in the fragment arguments the library uses,
        // so a fragment the system recreates shows an empty menu.
        fragment.params = params;
        return fragment;
    }

    public void setItemClickListener(OnMenuItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setItemLongClickListener(OnMenuItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setCancelable(params.closableOutside);
        // The rows appear at once, without the library's row-by-row opening animation.
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < params.menuObjects.size(); i++) {
            MenuObject item = params.menuObjects.get(i);
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(params.actionBarSize);
            ImageView icon = new ImageView(getContext());
            if (item.drawable != null) {
                icon.setImageDrawable(item.drawable);
            } else if (item.resource != 0) {
                icon.setImageResource(item.resource);
            }
            row.addView(icon, new LinearLayout.LayoutParams(params.actionBarSize, params.actionBarSize));
            TextView title = new TextView(getContext());
            title.setText(item.title);
            row.addView(title);
            final int position = i;
            row.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onMenuItemClick(v, position);
                }
                dismiss();
            });
            row.setOnLongClickListener(v -> {
                if (itemLongClickListener != null) {
                    itemLongClickListener.onMenuItemLongClick(v, position);
                }
                dismiss();
                return true;
            });
            list.addView(row);
        }
        return list;
    }
}
