/*
 * Shows one story item as a rounded thumbnail, with a play marker for videos, an options popup and
 * tap-to-open. story must be set before the view is created, since onViewCreated reads it
 * directly; storyData is optional and only supplies the title. Tapping the card, or choosing view
 * in the popup, opens ImageViewer or FB_videoPlayer with the item's file, id, title and save path,
 * using a shared-element transition from the thumbnail. The popup's menu resource depends on
 * whether a saved copy exists, and StoryMenuListener handles its choices.
 */
package app.dornerio.ui;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;

import com.dorberia.cuko.App;
import com.dorberia.cuko.R;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_StoryActivity;
import com.dorberia.cuko.thedownloader.fbdownloader.FB_videoPlayer;
import com.dorberia.cuko.thedownloader.fbdownloader.ImageViewer;

import ads.splash.AdUtils;
import app.dornerio.model.StoryGroup;
import app.dornerio.model.StoryItem;

@SuppressLint("WrongConstant")
public class StoryFragment extends Fragment {

    /**
     * Used only for its title; when null, the viewer gets " " as the title.
     */
    public StoryGroup storyData;
    public StoryItem story;
    /**
     * Also the shared element that the opened viewer transitions from.
     */
    public ImageView thumbnail;
    public ImageView optionButton;
    public TextView timeView;
    public View rootView;
    public ImageView playButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fb_story_fragment, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;


        thumbnail = view.findViewById(R.id.image);
        timeView = (TextView) rootView.findViewById(R.id.time);
        optionButton = (ImageView) rootView.findViewById(R.id.option);
        playButton = (ImageView) rootView.findViewById(R.id.play);


        // Loaded with the application context, so the request is not tied to this fragment's
        // lifecycle; CenterCrop runs first, then corners are rounded with a 15-pixel radius.
        Glide.with(App.instance).load(story.imageUrl).transform(new CenterCrop(), new RoundedCorners(15)).into(thumbnail);

        if (story.isVideo) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.GONE);
        }


        rootView.findViewById(R.id.option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StoryFragment storyFragment = StoryFragment.this;
                StoryItem itemStory = storyFragment.story;
                PopupMenu popupMenu = new PopupMenu(view.getContext(), view);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                // fb_file_menu2 is used when a saved copy exists for the item's id, and
                // fb_file_menu otherwise, checked separately for videos and images.
                if (itemStory.isVideo) {
                    if (AdUtils.isVideoSaved(itemStory.id)) {
                        menuInflater.inflate(R.menu.fb_file_menu2, popupMenu.getMenu());
                    } else {
                        menuInflater.inflate(R.menu.fb_file_menu, popupMenu.getMenu());
                    }
                } else if (AdUtils.isImageSaved(itemStory.id)) {
                    menuInflater.inflate(R.menu.fb_file_menu2, popupMenu.getMenu());
                } else {
                    menuInflater.inflate(R.menu.fb_file_menu, popupMenu.getMenu());
                }
                // The listener gets the item captured at click time, so its actions apply to the
                // story shown when the menu opened.
                popupMenu.setOnMenuItemClickListener(new StoryMenuListener(storyFragment, itemStory));
                popupMenu.show();
            }
        });

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openStory(story);
            }
        });
        if (story.isVideo) {
            AdUtils.isVideoSaved(story.id);
        } else {
            AdUtils.isImageSaved(story.id);
        }
    }

    public void openStory(StoryItem itemStory) {
        FB_StoryActivity.isResuming = true;

        // Starts as the video player and is replaced by ImageViewer for images.
        Intent intent = new Intent(App.instance, FB_videoPlayer.class);

        if (!itemStory.isVideo) {
            intent = new Intent(App.instance, ImageViewer.class);
            intent.putExtra("file", itemStory.imageUrl);
            intent.putExtra("id", itemStory.id);

            if (storyData != null) {
                intent.putExtra("title", storyData.title);
            } else {
                intent.putExtra("title", " ");
            }


            intent.putExtra("savePath", itemStory.getSavePath());
        } else {
            // A saved video sends its local path under "file"; an unsaved one sends its story id
            // under the same key plus savePath, so the player receives either a path or an id in
            // "file".
            if (AdUtils.isVideoSaved(itemStory.id)) {
                intent.putExtra("file", itemStory.getSavePath());
            } else {
                intent.putExtra("file", itemStory.id);

                intent.putExtra("savePath", itemStory.getSavePath());
            }
            if (storyData != null) {
                intent.putExtra("title", storyData.title);
            } else {
                intent.putExtra("title", " ");
            }
        }
        // The transition name "image" must match the name the receiving activity gives its view.
        Pair[] pairArr = new Pair[1];
        pairArr[0] = Pair.create(thumbnail, "image");

        // Needs an attached activity; the result returns to that activity with request code 1.
        getActivity().startActivityForResult(intent, 1, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), pairArr).toBundle());

    }
}
