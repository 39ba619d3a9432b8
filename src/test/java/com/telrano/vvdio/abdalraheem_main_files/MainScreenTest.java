/*
 * Drives the splash and main list screens under Robolectric and checks what each control starts,
 * stores or shows. Before each test the bundled clips are registered and an accelerometer is
 * added. startMain then opens the main activity, and idle steps the main looper so posted work and
 * animations finish. The helpers reach rows by adapter position, press share targets by index,
 * read favourites straight from the database and install fake share apps. PlayerTest and
 * MoreScreenTest reuse the static helpers.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.app.media.R;
import com.app.media.data.DatabaseHelper;
import com.app.media.data.TrackStore;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Each index matches the adapter's share target number; the null at index 4 is the download
     * target, which sends to no app.
     */
    static final String[] TARGET_PACKAGES = {"com.whatsapp", "com.facebook.katana", "com.zhiliaoapp.musically",
            "com.twitter.android", null, "com.snapchat.android", "video.like", "org.w_telegram.messenger"};

    Application app;
    ActivityController<abdalraheemMainActivity> controller;
    abdalraheemMainActivity main;

    @Before
    public void registerClipsAndSensor() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostMedia.registerClips(app);
        SensorManager sensors = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
        // The main screen registers a listener on the accelerometer, and Robolectric's sensor
        // manager offers no sensor until one is added here.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    }

    void startMain() {
        controller = Robolectric.buildActivity(abdalraheemMainActivity.class).setup();
        main = controller.get();
        idle();
    }

    static void idle() {
        // Three seconds of virtual time run the delayed tasks and animations that the screens post
        // on start or after a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    View row(int position) {
        RecyclerView tracks = main.findViewById(R.id.tracks);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so this
        // helper only works for rows on screen; the three clips all fit.
        return tracks.findViewHolderForAdapterPosition(position).itemView;
    }

    String rowText(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    void clickShareTarget(int position, int target) {
        ((ViewGroup) row(position).findViewById(R.id.track_shares)).getChildAt(target).performClick();
        idle();
    }

    void clickBar(int item) {
        main.findViewById(item).performClick();
        idle();
    }

    static String latestSweetAlert() {
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getContentText();
    }

    static void installShareTarget(String pkg) {
        ComponentName share = new ComponentName(pkg, pkg + ".Share");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(share);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("video/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(share, filter);
    }

    static byte[] asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return in.readAllBytes();
        }
    }

    String favorites() {
        // Reads the table through a fresh helper, so the text shows exactly what is stored, such
        // as [{"id":2,"song_name":2}], or [] when the table is empty.
        return new DatabaseHelper(app).query("select id, song_name from favorites", "test");
    }

    @Test
    public void splashOpensTheMainScreenAfterTwoSeconds() {
        abdalraheem_start_screen_splashy splash = Robolectric.buildActivity(abdalraheem_start_screen_splashy.class).setup().get();
        // 1900 ms is just short of the two-second delay, and the next 100 ms reach it exactly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        assertEquals(abdalraheemMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listShowsEveryClipWithItsDurationAndFavouriteMark() throws Exception {
        // The row is stored before the screen starts, so the list must take its favourite marks
        // from the database on start; id 1 marks the row at position 1.
        ContentValues saved = new ContentValues();
        saved.put("id", 1);
        saved.put("song_name", 1);
        new DatabaseHelper(app).insert(saved, "favorites");
        startMain();

        String[] clips = app.getAssets().list("gallary_file");
        assertEquals(3, clips.length);
        assertEquals(clips.length, ((RecyclerView) main.findViewById(R.id.tracks)).getAdapter().getItemCount());
        // Rows follow the order of the asset listing. These lengths come from the clips' headers
        // through HostMedia, for example 7 s for mandelbrot.mp4 at position 1.
        String[] durations = {"3 s", "7 s", "5 s"};
        for (int i = 0; i < clips.length; i++) {
            assertEquals(clips[i], rowText(i, R.id.track_title));
            assertEquals(durations[i], rowText(i, R.id.track_duration));
            assertEquals("gallary_file/" + clips[i], TrackStore.tracks.get(i).getName());
        }
        assertEquals(app.getString(R.string.add_favorite), rowText(0, R.id.track_favorite));
        assertEquals(app.getString(R.string.favorit), rowText(1, R.id.track_favorite));
    }

    @Test
    public void favouriteControlAddsThenRemovesAFavourite() {
        startMain();
        row(2).findViewById(R.id.track_favorite).performClick();
        idle();
        // Adding the clip at position 2 stores 2 in both columns.
        assertEquals("[{\"id\":2,\"song_name\":2}]", favorites());
        assertTrue(TrackStore.tracks.get(2).isFavorite());
        assertEquals(app.getString(R.string.favorit), rowText(2, R.id.track_favorite));
        assertEquals(app.getString(R.string.succss_add_to_fafvorit), latestSweetAlert());

        row(2).findViewById(R.id.track_favorite).performClick();
        idle();
        // Removing deletes the row, so the table is empty again.
        assertEquals("[]", favorites());
        assertFalse(TrackStore.tracks.get(2).isFavorite());
        assertEquals(app.getString(R.string.add_favorite), rowText(2, R.id.track_favorite));
        assertEquals(app.getString(R.string.ok_remove_from_fafvorite), latestSweetAlert());
    }

    @Test
    public void favouritesTabShowsOnlyFavouritesAndGalleryBringsAllBack() {
        startMain();
        row(1).findViewById(R.id.track_favorite).performClick();
        idle();

        // The favourites tab narrows the shared list to the one favourite, id 1. Home and Search
        // leave that list as it is. The gallery item reloads all three clips with their marks.
        clickBar(R.id.navigationMyCourses);
        assertEquals(1, TrackStore.tracks.size());
        assertEquals(1, TrackStore.tracks.get(0).getId());
        clickBar(R.id.navigationHome);
        clickBar(R.id.navigationSearch);
        assertEquals(1, TrackStore.tracks.size());

        clickBar(R.id.navigationMenu);
        assertEquals(3, TrackStore.tracks.size());
        assertEquals(app.getString(R.string.favorit), rowText(1, R.id.track_favorite));
        assertEquals(app.getString(R.string.add_favorite), rowText(0, R.id.track_favorite));
    }

    @Test
    public void shareFromTheListCopiesTheClipAndOpensTheTargetsChooser() throws Exception {
        // Without this permission the share is refused, as the share-rules test shows.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String pkg : TARGET_PACKAGES) {
            if (pkg != null) installShareTarget(pkg);
        }
        startMain();
        Uri stream = null;
        // Target 4 is skipped because it downloads instead of opening a chooser.
        for (int target = 0; target < TARGET_PACKAGES.length; target++) {
            if (TARGET_PACKAGES[target] == null) continue;
            clickShareTarget(0, target);
            Intent chooser = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // Each chooser wraps a send intent pinned to that target's package.
            assertEquals(TARGET_PACKAGES[target], share.getPackage());
            stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        }
        // The stream kept from the last target is a content URI whose bytes equal the first clip,
        // color_bars.mp4, so the clip was copied out of the assets.
        assertEquals("content", stream.getScheme());
        try (InputStream in = app.getContentResolver().openInputStream(stream)) {
            assertTrue(Arrays.equals(asset("gallary_file/color_bars.mp4"), in.readAllBytes()));
        }
    }

    @Test
    public void downloadFromTheListCopiesIntoDownload() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startMain();
        // Target 4 on row 1 copies mandelbrot.mp4 into Download, shows the download alert and
        // opens no activity.
        clickShareTarget(1, 4);
        File copy = new File(Environment.getExternalStorageDirectory(), "Download/mandelbrot.mp4");
        assertTrue(Arrays.equals(asset("gallary_file/mandelbrot.mp4"), Files.readAllBytes(copy.toPath())));
        assertEquals(app.getString(R.string.ok_download_file), latestSweetAlert());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void shareRules_noPermissionAsksAndCopiesNothing_missingAppAlerts_existingCopyIsSentAsItIs() throws Exception {
        startMain();
        // Without the storage permission, a plain alert dialog asks for it, and neither the app
        // folder nor any activity appears.
        clickShareTarget(0, 0);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "com.app.media").exists());
        assertNull(shadowOf(main).getNextStartedActivity());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Target 7's package is not installed, so an alert shows and nothing starts.
        clickShareTarget(0, 7);
        assertEquals(app.getString(R.string.please_install_whatsapp), latestSweetAlert());
        assertNull(shadowOf(main).getNextStartedActivity());

        installShareTarget("com.whatsapp");
        File copy = new File(Environment.getExternalStorageDirectory(), "com.app.media/media/myvfiles/test_pattern.mp4");
        // Files.write creates no folders, so the myvfiles folder must already exist from the
        // granted share above. The three bytes differ from the clip, so finding them unchanged
        // after the share shows that an existing copy is sent without being rewritten.
        Files.write(copy.toPath(), new byte[]{1, 2, 3});
        clickShareTarget(2, 0);
        assertNotNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Arrays.equals(new byte[]{1, 2, 3}, Files.readAllBytes(copy.toPath())));
    }

    @Test
    public void linksOpenThePolicyTheStorePageAndAShareChooser() {
        startMain();
        String store = "https://play.google.com/store/apps/details?id=com.app.media";
        // The policy link and the rate button each start a view intent; only the intent's data is
        // checked.
        main.findViewById(R.id.text_police).performClick();
        assertEquals(Uri.parse(app.getString(R.string.policy_url)), shadowOf(main).getNextStartedActivity().getData());
        main.findViewById(R.id.fab_rate).performClick();
        assertEquals(Uri.parse(store), shadowOf(main).getNextStartedActivity().getData());
        main.findViewById(R.id.fab_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the app name, two spaces, then the store link.
        assertEquals(app.getString(R.string.app_name) + "  " + store, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreOpensFromTheBar() {
        startMain();
        clickBar(R.id.navigation_more);
        assertEquals(abdalraheem_more_rate_share_setting_ringtone.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotationToastsTheOrientation() {
        startMain();
        // Changing the qualifiers alters the emulated configuration, and configurationChange
        // delivers it to the running activity, which toasts the new orientation.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals("landscape", ShadowToast.getTextOfLatestToast());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals("portrait", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shakeEffectTakesBackFirstAndListensOnlyInFront() {
        startMain();
        SensorManager sensors = (SensorManager) main.getSystemService(Application.SENSOR_SERVICE);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The listener is a field of the activity, so the test can check that it is registered for
        // the accelerometer.
        assertTrue(shadowOf(sensors).hasListener(main.sensorListener, accelerometer));
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{30f, 0f, 9.8f}).build());

        // The first back press after a shake takes the effect back instead of closing the screen.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        controller.pause();
        // Pausing must unregister the listener. After resume, the next back press closes the
        // screen because the effect was already taken back.
        assertFalse(shadowOf(sensors).hasListener(main.sensorListener));
        controller.resume();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void barSlidesOutOnScrollDownAndBackOnScrollUp() {
        startMain();
        BottomNavigationView bar = main.findViewById(R.id.navigation);
        // The list's grandparent is the scroll view whose nested scrolls move the bar.
        NestedScrollView content = (NestedScrollView) main.findViewById(R.id.tracks).getParent().getParent();
        content.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        content.dispatchNestedPreScroll(0, 20, new int[2], null);
        idle();
        // A downward pre-scroll of 20 px moves the bar down by its full height. The height check
        // stops 0 equalling 0 from passing by itself.
        assertEquals(bar.getHeight(), bar.getTranslationY(), 0.01f);
        assertTrue(bar.getHeight() > 0);
        content.dispatchNestedPreScroll(0, -20, new int[2], null);
        idle();
        // An upward pre-scroll brings the bar back to zero offset.
        assertEquals(0f, bar.getTranslationY(), 0.01f);
    }

    @Test
    public void interstitialIsRequestedForAValidUnitId() {
        startMain();
        // The unit id comes from the ful_music string; isLoaded is expected to stay false here.
        assertEquals(app.getString(R.string.ful_music), main.interstitialAd.getAdUnitId());
        assertNotNull(main.adRequest);
        assertFalse(main.interstitialAd.isLoaded());
    }
}
