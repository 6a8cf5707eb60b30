package app.ui.me;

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

import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TempleteTransView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.dorberia.cuko.R;

import java.util.ArrayList;
import java.util.Random;

import m.c0.a.a.e;
import m.c0.a.a.l.c;
import m.c0.a.a.l.d;
import app.helpers.Helpers;
import m.l.d.r.w_2;
import app.consts.AppConstants;

/**
 * Inflates fragment_me, starts two ad loads, builds the settings menu, and shows free and total
 * space of the data directory. It also lists a fixed set of game rows.
 */
public class MeFragment extends Fragment implements c, d {

    public m.c0.a.a.a menuFragment;

    public UnifiedNativeAd nativeAd;
    public ImageView settingsButton;
    public LinearLayout themeLayout, whatsappCleanerLayout;
    public RecyclerView gameRecyclerView;
    public TextView storageText;
    public TextView externalStorageText;
    public GameAdapter gameAdapter;
    public NativeBannerAd nativeBannerAd;

    public MeFragment() {
        new ArrayList<>();
    }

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

        // Cleared on each view creation. Rows then hide the ad template until MeAdLoadedListener
        // stores a new ad.
        nativeAd = null;

        AdLoader adLoader = Helpers.buildAdLoader(true, 2, new AdLoader.Builder(getContext(), AppConstants.preferences.getString("music_native", ""))
                .forUnifiedNativeAd(new MeAdLoadedListener(this)));

        adLoader.loadAd(new AdRequest.Builder().build());

        //native Banner ad
        nativeBannerAd = new NativeBannerAd(getContext(), "3233773456693031_3233778316692545");
        nativeBannerAd.setAdListener(new MeNativeBannerAdListener(this));
        nativeBannerAd.loadAd();

        themeLayout.setOnClickListener(new ThemeClickListener(this));

        whatsappCleanerLayout.setOnClickListener(new WhatsappCleanerClickListener(this));


        // menuFragment is assigned later in this method, but a click can only come after
        // onCreateView returns. The tag lookup keeps a second tap from showing the menu while it
        // is already added.
        settingsButton.setOnClickListener(v -> {
            if (getActivity().getSupportFragmentManager().findFragmentByTag(m.c0.a.a.a.j_2) == null) {
                menuFragment.show(getActivity().getSupportFragmentManager(), m.c0.a.a.a.j_2);
            }
        });

        m.c0.a.a.f params = new m.c0.a.a.f();
        // getDimension returns pixels as a float, and the cast truncates it: 56.7 becomes 56.
        params.b = (int) getResources().getDimension(R.dimen.tool_bar_height);

        ArrayList<e> menuItems = new ArrayList<>();

        e close = new e();
        close.a(R.drawable.ic_action_close_menu);

        e convertToMp3 = new e("MP3 Converter");
        convertToMp3.a(R.drawable.ic_action_mp3_menu);

        e rateUs = new e("Rate US");
        rateUs.h = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), R.drawable.ic_action_reting_menu));

        rateUs.i = 0;
        rateUs.k = 0;
        rateUs.j = null;

        e privacyPolicy = new e("Privacy policy");
        privacyPolicy.a(R.drawable.ic_action_privacy_menu);

        e termsCondition = new e("Terms & Condition");
        termsCondition.a(R.drawable.ic_action_terms_menu);

        e aboutUs = new e("About US");
        aboutUs.a(R.drawable.ic_action_aboutus_menu);

        // The add order here is the order of the list given to params.e_2.
        menuItems.add(close);
        menuItems.add(convertToMp3);
        menuItems.add(rateUs);
        menuItems.add(privacyPolicy);
        menuItems.add(termsCondition);
        menuItems.add(aboutUs);

        params.e_2 = menuItems;
        params.j = false;

        m.c0.a.a.a menu = new m.c0.a.a.a();
        Bundle menuArguments = new Bundle();
        menuArguments.putParcelable("BUNDLE_MENU_PARAMS", params);
        menu.setArguments(menuArguments);
        menuFragment = menu;
        // This fragment implements c and d and is registered as both g and h.
        menuFragment.g = this;
        menuFragment.h = this;

        // Get the file path
        String path = Environment.getDataDirectory().getPath();
        // Get the Stat
        StatFs stat = new StatFs(path);
        // Get the block size
        long blockSize = stat.getBlockSizeLong();
        // Get the available blocks
        long availableBlocks = stat.getAvailableBlocksLong();
        // Format the available space
        String availableStorage = w_2.h0(availableBlocks * blockSize);

        // Same directory as above. Free space uses available blocks and total uses the block
        // count. Example: 1,000,000 blocks × 4096 bytes = 4,096,000,000 bytes, kept in a long
        // before w_2.h0 formats it.
        String totalStoragePath = Environment.getDataDirectory().getPath();
        StatFs totalStorageStat = new StatFs(totalStoragePath);
        long totalStorageBlockSize = totalStorageStat.getBlockSizeLong();
        long totalStorageBlocks = totalStorageStat.getBlockCountLong();
        String totalStorage = w_2.h0(totalStorageBlocks * totalStorageBlockSize);

        // Shown as "<free> Free / <total>".
        storageText.setText(availableStorage + " Free / " + totalStorage);

        gameAdapter = new GameAdapter();
        gameRecyclerView.setAdapter(gameAdapter);
        gameRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return root;
    }

    /**
     * Fixed list of rows, each with two game images and an optional native ad template.
     */
    public class GameAdapter extends RecyclerView.Adapter{
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GameViewHolder(Helpers.inflate(parent, R.layout.item_game_zope, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            GameViewHolder vh = (GameViewHolder) holder;

            Random r = new Random();
            // nextInt needs a positive bound, so AppConstants.defaultMaxCount must be at least 2,
            // or binding throws IllegalArgumentException.
            int offsetPercentage1 = r.nextInt(AppConstants.defaultMaxCount - 1);
            int offsetPercentage2 = r.nextInt(AppConstants.defaultMaxCount - 1);

            String gameImage1;
            String gameImage2;

            // Row n uses images 2n+1 and 2n+2 after the prefix from preferences. Row 0 gets 1.png
            // and 2.png, row 3 gets 7.png and 8.png, and row 9 gets 19.png and 20.png.
            if (position == 0) {

                gameImage1 = AppConstants.preferences.getString("game_native_portrate", "") + (position+1) + ".png";

                gameImage2 = AppConstants.preferences.getString("game_native_portrate", "") + (position+2) + ".png";

            } else {
                gameImage1 = AppConstants.preferences.getString("game_native_portrate", "") + ((position + position) + 1) + ".png";
                gameImage2 = AppConstants.preferences.getString("game_native_portrate", "") + ((position + position) + 2) + ".png";
            }

            ((m.f.a.i_2) ((m.f.a.i_2) ((m.f.a.i_2) m.f.a.c.f(getContext()).q(gameImage1).l())
                    .i(m.f.a.o.v.k_2.a_5))
                    .C(false))
                    .L_2(new m.f.a.s.h_2().u(vh.gameImage1.getWidth(), vh.gameImage1.getHeight()))
                    .S(vh.gameImage1);

            ((m.f.a.i_2) ((m.f.a.i_2) ((m.f.a.i_2) m.f.a.c.f(getContext()).q(gameImage2).l())
                    .i(m.f.a.o.v.k_2.a_5))
                    .C(false))
                    .L_2(new m.f.a.s.h_2().u(vh.gameImage2.getWidth(), vh.gameImage2.getHeight()))
                    .S(vh.gameImage2);

            // The ad template appears only on rows 0, 4 and 8, and only once nativeAd is set when
            // the row binds. Other rows always hide it.
            if (position == 0 || position == 4 || position == 8) {
                if (nativeAd != null) {
                    vh.adTemplate.setVisibility(View.VISIBLE);
                    if (!vh.adTemplate.n) {
                        vh.adTemplate.setNativeAd(nativeAd);
                    }
                } else {
                    vh.adTemplate.setVisibility(View.GONE);
                }
            } else {
                vh.adTemplate.setVisibility(View.GONE);
            }

            // Both images open the same preference link in a custom tab with a black toolbar,
            // pinned to the Chrome package.
            vh.gameImage1.setOnClickListener(v -> {

                String adUrl = AppConstants.preferences.getString("qureka_link","");
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(getContext(),R.color.black));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(getContext(), Uri.parse(adUrl));
            });

            vh.gameImage2.setOnClickListener(v -> {

                String adUrl = AppConstants.preferences.getString("qureka_link","");
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(ContextCompat.getColor(getContext(),R.color.black));
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.intent.setPackage("com.android.chrome");
                customTabsIntent.launchUrl(getContext(), Uri.parse(adUrl));
            });
        }

        @Override
        public int getItemCount() {
            // The row count is fixed and does not depend on loaded data.
            return 10;
        }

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

            /**
             * findViewById returns null for any id missing from item_game_zope.
             */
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
