/*
 * Builds the tab's screen and handles its menu. onCreateView inflates the layout, destroys any
 * native ads left from an earlier view and requests new ones. It also wires the theme, cleaner and
 * settings rows, builds a six-item context menu opened from the settings icon, shows free and
 * total internal storage and attaches a ten-row game list. A loaded ad reaches nativeAd through
 * MeAdLoadedListener, and GameAdapter reads that field while binding, so rows bound before the ad
 * arrives keep their ad slot hidden until they are bound again. Menu choices come back to
 * onMenuItemClick as row indexes, which ties its cases to the order in which items are added.
 */
package app.ui.me;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TempleteTransView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;
import com.dorberia.cuko.ui.activities.ActivityAboutUS;
import com.dorberia.cuko.ui.activities.Mp3ConverterActivity;
import com.yalantis.contextmenu.lib.ContextMenuDialogFragment;
import com.yalantis.contextmenu.lib.MenuObject;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemClickListener;
import com.yalantis.contextmenu.lib.interfaces.OnMenuItemLongClickListener;

import java.util.ArrayList;
import java.util.Random;

import app.helpers.Helpers;
import app.utils.AppUtils;
import app.consts.AppConstants;

public class MeFragment extends Fragment implements OnMenuItemClickListener, OnMenuItemLongClickListener {

    /**
     * Rebuilt on every onCreateView; the settings click handler reads this field at click time, so
     * it always shows the newest instance.
     */
    public ContextMenuDialogFragment menuFragment;

    /**
     * Ad for game rows 0, 4 and 8. MeAdLoadedListener sets it, and the start of the next
     * onCreateView destroys and clears it.
     */
    public UnifiedNativeAd nativeAd;
    public ImageView settingsButton;
    public LinearLayout themeLayout, whatsappCleanerLayout;
    public RecyclerView gameRecyclerView;
    public TextView storageText;
    public TextView externalStorageText;
    public GameAdapter gameAdapter;
    /**
     * Replaced on each onCreateView after the previous instance is destroyed.
     */
    public NativeBannerAd nativeBannerAd;

    /**
     * Public no-argument constructor, which the framework needs in order to re-create the
     * fragment.
     */
    public MeFragment() {
    }

    /**
     * Runs each time the view is created, so every call starts new ad loads and builds a new menu
     * fragment and a new game adapter.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_me, container, false);
        themeLayout = root.findViewById(R.id.llTheme);
        whatsappCleanerLayout = root.findViewById(R.id.ll_whatsapp_cleaner);
        settingsButton = root.findViewById(R.id.img_settings);
        gameRecyclerView = root.findViewById(R.id.recyclerView_gamezope);
        storageText = root.findViewById(R.id.txt_storage);
        externalStorageText = root.findViewById(R.id.txt_external_storage);

        // Releases an ad kept from an earlier view. Clearing the field means rows bound before the
        // new ad arrives hide their ad slot instead of showing the old ad.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        // The earlier banner is destroyed here, and the field is reassigned a few lines below.
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }

        // The ad unit id is read from the "music_native" preference. Every ad the loader returns
        // goes to MeAdLoadedListener, which stores it on this fragment.
        AdLoader adLoader = Helpers.buildNativeAdLoader(true, 2, new AdLoader.Builder(getContext(), AppConstants.preferences.getString("music_native", ""))
                .forUnifiedNativeAd(new MeAdLoadedListener(this)));

        // The request returns at once; the ad arrives later, possibly after the game rows are
        // already bound.
        adLoader.loadAd(new AdRequest.Builder().build());

        //native Banner ad
        nativeBannerAd = new NativeBannerAd(getContext(), "3233773456693031_3233778316692545");
        // The listener is set before loadAd so the first event already reaches it.
        nativeBannerAd.setAdListener(new MeNativeBannerAdListener(this));
        nativeBannerAd.loadAd();

        // Both row listeners keep this fragment and start their activities through it.
        themeLayout.setOnClickListener(new ThemeClickListener(this));

        whatsappCleanerLayout.setOnClickListener(new WhatsappCleanerClickListener(this));


        // The tag lookup keeps a second tap from showing the menu again while it is still open.
        settingsButton.setOnClickListener(v -> {
            if (getActivity().getSupportFragmentManager().findFragmentByTag(ContextMenuDialogFragment.TAG) == null) {
                menuFragment.show(getActivity().getSupportFragmentManager(), ContextMenuDialogFragment.TAG);
            }
        });

        MenuParams params = new MenuParams();
        // The menu is sized from the toolbar height dimension.
        params.setActionBarSize((int) getResources().getDimension(R.dimen.tool_bar_height));

        ArrayList<MenuObject> menuItems = new ArrayList<>();

        // This item has an icon only and no title.
        MenuObject close = new MenuObject();
        close.setResource(R.drawable.ic_action_close_menu);

        MenuObject convertToMp3 = new MenuObject("MP3 Converter");
        convertToMp3.setResource(R.drawable.ic_action_mp3_menu);

        MenuObject rateUs = new MenuObject("Rate US");
        // Unlike the other items, this icon is decoded into a BitmapDrawable rather than given as
        // a resource id.
        rateUs.setDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_reting_menu)));

        MenuObject privacyPolicy = new MenuObject("Privacy policy");
        privacyPolicy.setResource(R.drawable.ic_action_privacy_menu);

        MenuObject termsCondition = new MenuObject("Terms & Condition");
        termsCondition.setResource(R.drawable.ic_action_terms_menu);

        MenuObject aboutUs = new MenuObject("About US");
        aboutUs.setResource(R.drawable.ic_action_aboutus_menu);

        // The add order here is the order of the list given to setMenuObjects.
        menuItems.add(close);
        menuItems.add(convertToMp3);
        menuItems.add(rateUs);
        menuItems.add(privacyPolicy);
        menuItems.add(termsCondition);
        menuItems.add(aboutUs);

        params.setMenuObjects(menuItems);
        params.setClosableOutside(false);

        // Built after the list is set on params, so the menu holds all six items in the order they
        // were added.
        menuFragment = ContextMenuDialogFragment.newInstance(params);
        // This fragment is registered as both the click and the long-click listener.
        menuFragment.setItemClickListener(this);
        menuFragment.setItemLongClickListener(this);

        // Get the file path
        String path = Environment.getDataDirectory().getPath();
        // Get the Stat
        StatFs stat = new StatFs(path);
        // Get the block size
        long blockSize = stat.getBlockSizeLong();
        // Get the available blocks
        long availableBlocks = stat.getAvailableBlocksLong();
        // Format the available space
        String availableStorage = AppUtils.formatSize(availableBlocks * blockSize);

        // Same directory as above. Free space uses available blocks and total uses the block
        // count. Example: 1,000,000 blocks × 4096 bytes = 4,096,000,000 bytes, kept in a long
        // before AppUtils.formatSize formats it.
        String totalStoragePath = Environment.getDataDirectory().getPath();
        StatFs totalStorageStat = new StatFs(totalStoragePath);
        long totalStorageBlockSize = totalStorageStat.getBlockSizeLong();
        long totalStorageBlocks = totalStorageStat.getBlockCountLong();
        String totalStorage = AppUtils.formatSize(totalStorageBlocks * totalStorageBlockSize);

        // Free space comes first and total second; AppUtils.formatSize has already turned both
        // into text.
        storageText.setText(availableStorage + " Free / " + totalStorage);

        // GameAdapter is an inner class, so each bind reads this fragment's current nativeAd.
        gameAdapter = new GameAdapter();
        gameRecyclerView.setAdapter(gameAdapter);
        // A vertical list; each row pairs two game images.
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return root;
    }

    /**
     * Rows in the order added above: Close, MP3 Converter, Rate US, Privacy policy,
     * Terms & Condition, About US. Close only closes the menu.
     */
    @Override
    public void onMenuItemClick(View clickedView, int position) {
        // Indexes follow the add order in onCreateView; 0 and any index above 5 match no case and
        // do nothing here.
        switch (position) {
            case 1:
                startActivity(new Intent(getContext(), Mp3ConverterActivity.class));
                break;
            case 2:
                try {
                    // The market: URI opens the store app. When no activity can handle it, the
                    // catch opens the same listing over https instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName())));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }
                break;
            case 3:
                // Cases 3 to 5 differ only in the preference key for the page URL and in the title
                // shown.
                openPage(AppConstants.privacyPolicyKey, "Privacy policy");
                break;
            case 4:
                openPage(AppConstants.termsConditionKey, "Terms & Condition");
                break;
            case 5:
                openPage(AppConstants.aboutUsKey, "About us");
                break;
        }
    }

    /**
     * Opens ActivityAboutUS with the URL stored under urlKey as extra "URL" and the given title as
     * "name". The URL is read at call time, so the latest saved value is used.
     */
    public void openPage(String urlKey, String name) {
        startActivity(new Intent(getContext(), ActivityAboutUS.class)
                .putExtra("URL", AppConstants.preferences.getString(urlKey, ""))
                .putExtra("name", name));
    }

    /**
     * Long clicks on menu items are accepted and have no effect.
     */
    @Override
    public void onMenuItemLongClick(View clickedView, int position) {
    }

    /**
     * Serves a fixed list of ten rows. Row p shows images 2p+1 and 2p+2, appended to a base path
     * from the "game_native_portrate" preference, so the rows cover images 1 to 20. Rows 0, 4 and
     * 8 also show the native ad once one has loaded.
     */
    public class GameAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GameViewHolder(Helpers.inflateView(parent, R.layout.item_game_zope, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Every holder comes from onCreateViewHolder, so the cast to GameViewHolder holds.
            GameViewHolder vh = (GameViewHolder) holder;

            Random r = new Random();
            int offsetPercentage1 = r.nextInt(AppConstants.defaultMaxCount - 1);
            int offsetPercentage2 = r.nextInt(AppConstants.defaultMaxCount - 1);

            String gameImage1;
            String gameImage2;

            // Both branches give image numbers 2p+1 and 2p+2: row 0 gets 1.png and 2.png, row 3
            // gets 7.png and 8.png, and row 9 gets 19.png and 20.png.
            if (position == 0) {

                gameImage1 = AppConstants.preferences.getString("game_native_portrate", "") + (position+1) + ".png";

                gameImage2 = AppConstants.preferences.getString("game_native_portrate", "") + (position+2) + ".png";

            } else {
                gameImage1 = AppConstants.preferences.getString("game_native_portrate", "") + ((position + position) + 1) + ".png";
                gameImage2 = AppConstants.preferences.getString("game_native_portrate", "") + ((position + position) + 2) + ".png";
            }

            // The override takes the ImageView's width and height at bind time, and a view not yet
            // laid out reports 0 for both. Disk caching covers every cache type, and memory
            // caching stays on.
            Glide.with(getContext()).load(gameImage1).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .apply(new RequestOptions().override(vh.gameImage1.getWidth(), vh.gameImage1.getHeight()))
                    .into(vh.gameImage1);

            Glide.with(getContext()).load(gameImage2).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .apply(new RequestOptions().override(vh.gameImage2.getWidth(), vh.gameImage2.getHeight()))
                    .into(vh.gameImage2);

            // Ad slots are rows 0, 4 and 8. Hiding the template on every other row also clears one
            // left visible on a recycled holder.
            if (position == 0 || position == 4 || position == 8) {
                if (nativeAd != null) {
                    vh.adTemplate.setVisibility(View.VISIBLE);
                    // The ad is handed over only while the template's nativeAdSet flag is false; a
                    // template whose flag is already true keeps what it has.
                    if (!vh.adTemplate.nativeAdSet) {
                        vh.adTemplate.setNativeAd(nativeAd);
                    }
                } else {
                    // No ad has loaded yet, so the slot stays hidden until the row is bound again.
                    vh.adTemplate.setVisibility(View.GONE);
                }
            } else {
                vh.adTemplate.setVisibility(View.GONE);
            }

            // Both images open the same preference link in a custom tab with a black toolbar,
            // in Chrome when it is installed.
            vh.gameImage1.setOnClickListener(v -> {

                String adUrl = AppConstants.preferences.getString("qureka_link","");
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(getContext(),R.color.black));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                AppUtils.launchCustomTab(getContext(), customTabsIntent, Uri.parse(adUrl));
            });

            // Same action as the first image. The link is read from preferences at click time, so
            // a changed value takes effect without rebinding.
            vh.gameImage2.setOnClickListener(v -> {

                String adUrl = AppConstants.preferences.getString("qureka_link","");
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(getContext(),R.color.black));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                AppUtils.launchCustomTab(getContext(), customTabsIntent, Uri.parse(adUrl));
            });
        }

        @Override
        public int getItemCount() {
            // Ten rows regardless of data; with ad slots at 0, 4 and 8, three of them can hold the
            // ad.
            return 10;
        }

        /**
         * Looks up the row's views once, so binding reuses the references instead of searching the
         * row layout each time.
         */
        public class GameViewHolder extends RecyclerView.ViewHolder{
            public final ImageView gameImage1;
            public final ImageView gameImage2;
            public final TextView player1Text;
            public final TextView player2Text;
            public final TextView title1Text;
            public final TextView title2Text;
            public final CardView gameCard1;
            public final CardView gameCard2;
            public final TempleteTransView adTemplate;
            public final NativeAdLayout nativeBannerContainer;

            public GameViewHolder(View itemView) {
                super(itemView);
                gameImage1 = itemView.findViewById(R.id.img_game1);
                gameImage2 = itemView.findViewById(R.id.img_game2);
                player1Text = itemView.findViewById(R.id.txt_player1);
                player2Text = itemView.findViewById(R.id.txt_player2);
                title1Text = itemView.findViewById(R.id.title1);
                title2Text = itemView.findViewById(R.id.title2);
                gameCard1 = itemView.findViewById(R.id.cardView_game1);
                gameCard2 = itemView.findViewById(R.id.cardView_game2);
                adTemplate = itemView.findViewById(R.id.admobnativetemplate);
                nativeBannerContainer = itemView.findViewById(R.id.native_banner_ad_container);
            }
        }
    }
}
