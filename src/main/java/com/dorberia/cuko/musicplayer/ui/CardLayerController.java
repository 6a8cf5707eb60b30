/*
 * Moves a stack of cards vertically. Each `LayerHolder` stores a card's position, clamped between
 * its open and collapsed bounds, and `updateLayers` copies every position to its view's Y
 * translation. The touch listener finds the card by its view, drags it with the finger and, on
 * release, snaps it open or collapsed. `open` and `collapseTop` set positions from code the same
 * way, and both rely on `layers` and `holders` sharing indices.
 */
package com.dorberia.cuko.musicplayer.ui;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

import app.player.main.music.ui.layer.Layer;

/**
 * Stacks the music tab's cards (layers) over each other. Each card sits between its open
 * (minimum) and collapsed (maximum) position; a drag moves it, a tap or a release snaps it.
 * layers and holders stay index-aligned.
 */
public class CardLayerController {
    public final Fragment fragment;
    public final int[] screenSize;
    public ViewGroup container;
    public ViewGroup mChildLayerContainer;
    public View mBottomNavigationParent;
    public BottomNavigationView mBottomNavigationView;
    public final List<Layer> layers = new ArrayList<>();
    public final List<LayerHolder> holders = new ArrayList<>();
    public int baseLayerCount;
    public int state;

    public CardLayerController(Fragment fragment) {
        this.fragment = fragment;
        View root = fragment.getView();
        DisplayMetrics metrics = fragment.getResources().getDisplayMetrics();
        // Uses the fragment's view size once it is laid out, else the whole display. The size is
        // read once, at construction.
        screenSize = root != null && root.getHeight() > 0
                ? new int[]{root.getWidth(), root.getHeight()}
                : new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public void setState(int state) {
        this.state = state;
    }

    public void log(String message) {
        Log.d("CardLayerController", message);
    }

    public void updateLayers() {
        for (LayerHolder holder : holders) {
            // A card's position is its downward offset in pixels; a holder without a view is
            // skipped.
            if (holder.layerView != null) holder.layerView.setTranslationY(holder.getTranslation());
        }
    }

    public LayerHolder holderOf(View view) {
        for (LayerHolder holder : holders) if (holder.layerView == view) return holder;
        return null;
    }

    public void open(Layer layer) {
        // The layer must be in `layers`: an unknown layer gives index -1 and `get` throws.
        LayerHolder holder = holders.get(layers.indexOf(layer));
        holder.setPosition(holder.minPosition);
        updateLayers();
    }

    /** Collapses the open card that lies on top; false when every card is collapsed. */
    public boolean collapseTop() {
        // Scans in list order and collapses the first card whose position is above its collapsed
        // bound.
        for (int i = 0; i < holders.size(); i++) {
            LayerHolder holder = holders.get(i);
            if (holder.getPosition() < holder.maxPosition) {
                holder.setPosition(holder.maxPosition);
                updateLayers();
                return true;
            }
        }
        return false;
    }

    public final View.OnTouchListener layerTouchListener = new View.OnTouchListener() {
        float downY;
        int downPosition;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            LayerHolder holder = holderOf(view);
            // A card whose bounds are equal cannot move. Returning false leaves its events to
            // other handlers.
            if (holder == null || holder.maxPosition == holder.minPosition) return false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getRawY();
                    downPosition = holder.getPosition();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The card follows the finger from where it was at touch-down: starting at 800
                    // and moving 300 px up gives 500, then clamped to the bounds.
                    holder.setPosition(downPosition + (int) (event.getRawY() - downY));
                    break;
                case MotionEvent.ACTION_UP:
                    int moved = (int) Math.abs(event.getRawY() - downY);
                    // A move under 20 px counts as a tap and toggles: a collapsed card opens, any
                    // other collapses. A longer drag snaps to the nearer bound: with bounds 0 and
                    // 1000, a release at 400 opens, since 400 < 600.
                    boolean open = moved < 20 ? downPosition == holder.maxPosition
                            : holder.getPosition() - holder.minPosition < holder.maxPosition - holder.getPosition();
                    holder.setPosition(open ? holder.minPosition : holder.maxPosition);
                    break;
            }
            // Runs after every event, so the view moves during the drag as well as at the snap.
            updateLayers();
            return true;
        }
    };

    public class LayerHolder {
        public int maxPosition;
        public int minPosition;
        private int position;
        public View layerView;

        public void setPosition(int position) {
            // Clamps to the bounds set at the time of the call, so the bounds must be set before
            // the position.
            this.position = Math.max(minPosition, Math.min(maxPosition, position));
        }

        public int getPosition() {
            return position;
        }

        public float getTranslation() {
            return position;
        }
    }
}
