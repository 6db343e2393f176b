/*
 * Robolectric tests drive the real activities against a host that Start sets up. That host has a
 * billing binder that prices products and refuses purchases, media info that lets sounds decode,
 * and AsyncTasks that run inline. setUp hosts this, builds MainActivity and idles the main looper.
 * Tests read tiles through tile(), which flattens a tile's views into one string such as "Thunder
 * 100 selected rotating", so one assertEquals checks name, spacers, highlight and animation
 * together. Settings are built from the intent MainActivity starts, and saved state is read back
 * through Pref.
 */
package com.cyretec.soundmachinesleeprelax;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.graphics.*;
import android.os.*;
import android.view.View;
import android.widget.RatingBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.*;
import androidx.viewpager.widget.ViewPager;

import com.android.vending.billing.InAppBillingServiceStandIn;
import com.cyretec.soundmachinesleeprelax.activities.*;
import com.cyretec.soundmachinesleeprelax.fragments.CategoryFragment;
import com.cyretec.soundmachinesleeprelax.utils.Pref;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SleepMachineTest {
    /**
     * Every SKU asked for a buy intent is appended here, so one request leaves exactly that SKU
     * and a repeat would double it.
     */
    String buyRequests = "";
    MainActivity mainActivity;
    /**
     * Controller of the latest SettingsActivity from openSettings. Tests use it to reach that
     * activity afterwards and to destroy it.
     */
    ActivityController<SettingsActivity> settings;

    @Before
    public void setUp() {
        // Hosted before MainActivity is built, so whatever the activity creates at start meets
        // this binder and media info.
        Start.host(new InAppBillingServiceStandIn("$0.99") {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
                buyRequests += sku;
                return super.getBuyIntent(apiVersion, packageName, sku, type, payload);
            }
        }, new ShadowMediaPlayer.MediaInfo());
        // setup runs create, start and resume. idle then runs what the looper still holds, so the
        // first pages' tiles are laid out before a test reads them.
        mainActivity = buildActivity(MainActivity.class).setup().visible().get();
        Start.idle();
    }

    /** A tile's name, spacers shown (topSpace1, topSpace2, bottomSpace), highlight and animation. */
    String tile(int page, int pos) {
        CategoryFragment.ListAdapter.ViewHolder tile = Start.tile(mainActivity, page, pos);
        String shown = tile.tvName.getText() + " ";
        // Spacers give the digits in order: "Light rain 101" means topSpace1 and bottomSpace are
        // visible and topSpace2 is not.
        for (View space : new View[]{tile.topSpace1, tile.topSpace2, tile.bottomSpace}) {
            shown += space.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        // The highlight is judged by the drawable resource the icon background was created from.
        boolean selected = shadowOf(tile.imvIcon.getBackground()).getCreatedFromResId() == R.drawable.box_selected_bg_new;
        return shown + (selected ? " selected" : "") + (tile.iconTextAnimated.getAnimation() != null ? " rotating" : "");
    }

    String tap(int page, int pos) {
        // Clicks the whole item view, then rereads the tile so the string shows the state after
        // the click was handled.
        Start.tile(mainActivity, page, pos).itemView.performClick();
        return tile(page, pos);
    }

    void showPage(int page) {
        ((ViewPager) mainActivity.findViewById(R.id.view_pager)).setCurrentItem(page);
        Start.idle();
    }

    @Test
    public void eachPageShowsItsCategoryInThreeStaggeredColumns() {
        // Page i shows the first noise of the i-th NoiseListCreator list.
        String[] firstNoises = {"Light rain", "Waves", "Wind", "Birds", "Wind chimes", "Owl", "Traffic", "Fan", "White noise", "River"};
        for (int page = 0; page < 10; page++) {
            showPage(page);
            assertEquals(firstNoises[page], Start.tile(mainActivity, page, 0).tvName.getText());
        }
        // Pages 8 and 9 still have views after the loop ends on 9, because ViewPager keeps one
        // neighbour on each side by default.
        CategoryFragment.ListAdapter.ViewHolder waterfall = Start.tile(mainActivity, 9, 1);
        assertEquals(3, ((GridLayoutManager) ((RecyclerView) waterfall.itemView.getParent()).getLayoutManager()).getSpanCount());
        assertEquals(R.drawable.waterfall, shadowOf(waterfall.imvIcon.getDrawable()).getCreatedFromResId());
        // Even pages lower columns 1 and 3, odd pages column 2; no bottom space in the last three.
        assertEquals("White noise 101", tile(8, 0));
        assertEquals("Pink noise 010", tile(8, 1));
        assertEquals("Brown noise 100", tile(8, 2));
        assertEquals("River 010", tile(9, 0));
        assertEquals("Waterfall 100", tile(9, 1));
    }

    @Test
    public void tapPlaysAndHighlightsTheTileAndTapAgainStopsIt() {
        assertEquals("Thunder 100 selected rotating", tap(0, 2));
        // A fresh list builds a new Thunder Noise. It still counts as playing because the
        // controller keys players by sound id.
        assertEquals(true, mainActivity.isSoundPlaying(NoiseListCreator.createRainList().get(2)));
        // The second tap toggles: the player is released, and the highlight and animation go.
        assertEquals("Thunder 100", tap(0, 2));
        assertEquals(false, mainActivity.isSoundPlaying(NoiseListCreator.createRainList().get(2)));
    }

    @Test
    public void aSoundThatCannotLoadLeavesTheTileAsItWas() {
        // Rehosting with no media info affects only players created afterwards. A tap on such a
        // sound must leave no highlight or animation.
        Start.host(null, null);
        assertEquals("Light rain 101", tap(0, 0));
    }

    @Test
    public void tilesShowWhatPlaysWhenBoundAndStopAllClearsEveryPage() {
        // Playing through the activity bypasses the tile. The tile is expected to show the sound
        // as playing only after the local "volume_changed" broadcast redraws it.
        mainActivity.play(NoiseListCreator.createRainList().get(0));
        LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(new Intent("volume_changed"));
        Start.idle();
        assertEquals("Light rain 101 selected rotating", tile(0, 0));
        mainActivity.play(NoiseListCreator.createOceanList().get(0));
        // Both page 0 and its kept neighbour, page 1, must drop their highlights on "stop_all".
        mainActivity.tvStopAll.performClick();
        Start.idle();
        assertEquals("Light rain 101", tile(0, 0));
        assertEquals("Waves 010", tile(1, 0));
        mainActivity.play(NoiseListCreator.createNightList().get(0));
        // Page 5 is not built yet, so its first bind alone must show Owl as playing.
        showPage(5);
        assertEquals("Owl 010 selected rotating", tile(5, 0));
    }

    SettingsActivity openSettings() {
        mainActivity.tvSettings.performClick();
        // Builds SettingsActivity from the intent the click started, so its component and extras
        // are the ones the app sends.
        settings = buildActivity(SettingsActivity.class, shadowOf(mainActivity).getNextStartedActivity()).setup();
        Start.idle();
        return settings.get();
    }

    @Test
    public void settingsOpenFromTheMainScreenAndBackClosesThem() {
        openSettings().imvBack.performClick();
        assertEquals(true, settings.get().isFinishing());
    }

    @Test
    public void notificationSwitchIsOnUntilChangedAndShowsTheSavedState() {
        // On by default. The click's new state must survive into a freshly built settings screen.
        assertEquals(true, openSettings().swNoti.isChecked());
        settings.get().swNoti.performClick();
        assertEquals(false, openSettings().swNoti.isChecked());
    }

    @Test
    public void ratingThanksUnderFiveStarsOpensTheStoreAtFiveAndHidesThePanelForGood() {
        // Below five stars the test expects a thank-you toast, no store launch, and the panel
        // hidden both now and after reopening, so the hiding is saved.
        assertEquals(View.VISIBLE, openSettings().findViewById(R.id.ln_app_rating).getVisibility());
        ((RatingBar) settings.get().findViewById(R.id.rating_bar)).setRating(4);
        assertEquals("Thanks for your rating !", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(settings.get()).getNextStartedActivity());
        assertEquals(View.GONE, settings.get().findViewById(R.id.ln_app_rating).getVisibility());
        assertEquals(View.GONE, openSettings().findViewById(R.id.ln_app_rating).getVisibility());

        // Resetting "is_rating" to false lets the five-star case run on a fresh settings screen.
        Pref.setBoolean(mainActivity, "is_rating", false);
        ((RatingBar) openSettings().findViewById(R.id.rating_bar)).setRating(5);
        assertEquals("Rate Sleep Machine on Google play !", ShadowToast.getTextOfLatestToast());
        // The same market: URI that CommonUtils.openGGplay tries first, for this app's package.
        assertEquals("market://details?id=com.cyretec.soundmachinesleeprelax", shadowOf(settings.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void removeAdsRestoresUnpaidAsksTheStoreAndLetsNoPurchasePass() {
        // The price is the one the billing service in setUp gives from getSkuDetails.
        assertEquals("Remove Ads for $0.99", openSettings().tvRemoveAds.getText().toString());
        settings.get().tvRemoveAds.performClick();
        // The subclass logged the SKU, yet the service still answers the buy with 3.
        assertEquals("com.truatvl.sleepmachine.removeads", buyRequests);
        // Billing takes the result; its signature check refuses it under this licence key.
        settings.get().onActivityResult(32459, Activity.RESULT_OK, new Intent().putExtra("INAPP_DATA_SIGNATURE", "c2lnbg==")
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"com.truatvl.sleepmachine.removeads\"}"));
        // getInt's default of 1 cannot pass this check, so the settings screen must have written
        // 3.
        assertEquals(3, Pref.getInt(mainActivity, "PREF_PURCHASED", 1));
        settings.destroy();
        // Destroying the settings screen must unbind exactly one billing connection.
        assertEquals(1, shadowOf(mainActivity.getApplication()).getUnboundServiceConnections().size());

        // Once billing is initialised, the label is filled again only after an unpaid restore.
        assertEquals("Remove Ads for $0.99", openSettings().tvRemoveAds.getText().toString());
        Pref.setInt(mainActivity, "PREF_PURCHASED", 1);
        assertEquals("Remove Ads", openSettings().tvRemoveAds.getText().toString());
    }

    /** The start: prints the first page's tiles; saves the screens under target/. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Start {

        /** The host's part: the store answers the billing intent, sounds decode, tasks run in turn. */
        static void host(IBinder store, final ShadowMediaPlayer.MediaInfo sound) {
            // Any bindService for the billing intent aimed at com.android.vending gets the given
            // binder, under component com.android.vending/Billing.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                    new ComponentName("com.android.vending", "Billing"), store);
            // Every data source gets the same media info, whatever resource it names.
            ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
                @Override
                public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                    return sound;
                }
            });
            // AsyncTasks then run on the calling thread at execute, so their results are ready
            // without waiting.
            ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        }

        static void idle() {
            // Runs every task queued on the main looper. Tests call this after actions that post
            // work.
            shadowOf(Looper.getMainLooper()).idle();
        }

        static CategoryFragment.ListAdapter.ViewHolder tile(MainActivity mainActivity, int page, int pos) {
            // FragmentPagerAdapter tags each page's fragment "android:switcher:<pager
            // id>:<position>". A page never built has no fragment, and the next line would then
            // throw.
            CategoryFragment fragment = (CategoryFragment) mainActivity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + page);
            // Gives null for a position that is not laid out, which ends the loop in start().
            return (CategoryFragment.ListAdapter.ViewHolder) fragment.recNoises.findViewHolderForAdapterPosition(pos);
        }

        /**
         * Runs at 360x640 dp and xhdpi, so the saved screens are rendered natively at 720x1280
         * pixels.
         */
        @Test
        public void start() throws Exception {
            host(new InAppBillingServiceStandIn("$0.99"), new ShadowMediaPlayer.MediaInfo());
            MainActivity mainActivity = buildActivity(MainActivity.class).setup().visible().get();
            save(mainActivity, "main");
            // Prints names up to the first position with no laid-out holder, which is the first
            // page's visible tiles.
            for (int pos = 0; tile(mainActivity, 0, pos) != null; pos++) {
                System.out.println(tile(mainActivity, 0, pos).tvName.getText());
            }
            mainActivity.tvSettings.performClick();
            save(buildActivity(SettingsActivity.class, shadowOf(mainActivity).getNextStartedActivity()).setup().visible().get(), "settings");
        }

        static void save(Activity activity, String name) throws Exception {
            // Idles first so pending layout is done and the decor view has its size.
            idle();
            View view = activity.getWindow().getDecorView();
            // The decor view spans the window: 360x640 dp at xhdpi's 2x gives 720x1280 pixels.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            // The target directory must already exist, or FileOutputStream throws.
            try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
                // PNG is lossless, so the quality of 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
