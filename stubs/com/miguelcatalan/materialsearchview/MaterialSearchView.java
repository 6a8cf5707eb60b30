/*
 * Only the text field is built here, without the library's suggestion list, voice search, or back
 * and clear buttons.
 */
package com.miguelcatalan.materialsearchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Stand-in for com.miguelcatalan:materialsearchview (not served): a search field over the toolbar
 * that reports its text changes and its opening and closing.
 */
public class MaterialSearchView extends FrameLayout {
    private final EditText input;
    private boolean searchOpen;
    private OnQueryTextListener queryListener;
    private SearchViewListener viewListener;

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (queryListener != null) queryListener.onQueryTextChange(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (queryListener != null) queryListener.onQueryTextSubmit(input.getText().toString());
            return true;
        });
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        queryListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        viewListener = listener;
    }

    public void setMenuItem(MenuItem menuItem) {
        menuItem.setOnMenuItemClickListener(item -> {
            showSearch(true);
            return true;
        });
    }

    public boolean isSearchOpen() {
        return searchOpen;
    }

    /**
     * The animate flag is ignored and no soft keyboard is opened, whereas the library animates the
     * reveal when asked and shows the keyboard.
     */
    public void showSearch(boolean animate) {
        setVisibility(VISIBLE);
        input.requestFocus();
        searchOpen = true;
        if (viewListener != null) viewListener.onSearchViewShown();
    }

    public void closeSearch() {
        if (!searchOpen) return;
        input.setText(null);
        setVisibility(GONE);
        searchOpen = false;
        if (viewListener != null) viewListener.onSearchViewClosed();
    }

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }
}
