/*
 * Tests the full-screen player: opening it from a list row, playback of the right asset, the tap
 * bar menu, every share button, the ad setup, and the landscape and back behaviour. Clips are
 * registered through HostMedia before each test. startPlayer opens the player with the asset path
 * in the vedio_url extra, as a row tap does, then idles so playback and animations settle.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.media.R;
import com.app.media.data.TrackStore;
import com.google.android.gms.ads.AdView;
import com.michaldrabik.tapbarmenulib.TapBarMenu;
import com.potyvideo.library.AndExoPlayerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    Application app;

    @Before
    public void registerClips() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostMedia.registerClips(app);
    }

    ActivityController<abdalraheem_ful_screen> startPlayer(String clip) {
        // The extra holds the asset path relative to assets, for example
        // gallary_file/mandelbrot.mp4.
        Intent intent = new Intent(app, abdalraheem_ful_screen.class).putExtra("vedio_url", clip);
        ActivityController<abdalraheem_ful_screen> controller = Robolectric.buildActivity(abdalraheem_ful_screen.class, intent).setup();
        MainScreenTest.idle();
        return controller;
    }

    @Test
    public void tappingARowPlaysItsClipFullScreenWithATapBarMenu() throws Exception {
        abdalraheemMainActivity main = Robolectric.buildActivity(abdalraheemMainActivity.class).setup().get();
        MainScreenTest.idle();
        ((RecyclerView) main.findViewById(R.id.tracks)).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(abdalraheem_ful_screen.class.getName(), intent.getComponent().getClassName());
        assertEquals("gallary_file/test_pattern.mp4", intent.getStringExtra("vedio_url"));
        assertEquals(2, TrackStore.selectedPosition);

        abdalraheem_ful_screen player = Robolectric.buildActivity(abdalraheem_ful_screen.class, intent).setup().get();
        MainScreenTest.idle();
        AndExoPlayerView view = player.findViewById(R.id.andExoPlayerView_fulscreen);
        // The view's MediaPlayer is read from its player field, because the shadow state is
        // reachable only through that object.
        ShadowMediaPlayer media = shadowOf((MediaPlayer) ReflectionHelpers.getField(view, "player"));
        assertEquals(ShadowMediaPlayer.State.STARTED, media.getState());
        try (android.content.res.AssetFileDescriptor fd = app.getAssets().openFd("gallary_file/test_pattern.mp4")) {
            // A data source built from a new openFd equals the one playing only because HostMedia
            // keys descriptors by their start offset.
            assertEquals(DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength()), media.getDataSource());
        }

        TapBarMenu menu = player.findViewById(R.id.tapBarMenu_full);
        View share = player.findViewById(R.id.share_whats_full);
        assertEquals(View.GONE, share.getVisibility());
        // Each menu click toggles the share buttons, from hidden to shown and back again.
        menu.performClick();
        assertEquals(View.VISIBLE, share.getVisibility());
        menu.performClick();
        assertEquals(View.GONE, share.getVisibility());
    }

    @Test
    public void playerButtonsShareToTheirTargetsAndDownload() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String pkg : MainScreenTest.TARGET_PACKAGES) {
            if (pkg != null) MainScreenTest.installShareTarget(pkg);
        }
        // This package accepts video sends without being one of TARGET_PACKAGES, giving a receiver
        // for the buttons that pin no package.
        MainScreenTest.installShareTarget("any.video.app");
        abdalraheem_ful_screen player = startPlayer("gallary_file/color_bars.mp4").get();
        // Positions 0-7 follow TARGET_PACKAGES, with the download button at 4; the last three
        // share without a package.
        int[] buttons = {R.id.share_whats_full, R.id.share_face_full, R.id.share_tiktok_full, R.id.share_teeter_full,
                R.id.share_download, R.id.share_snapshot_full, R.id.share_likee_full, R.id.share_telegram_full,
                R.id.img_share_btn_full, R.id.fav_img_full, R.id.share_all_full};
        for (int i = 0; i < buttons.length; i++) {
            player.findViewById(buttons[i]).performClick();
            MainScreenTest.idle();
            Intent chooser = shadowOf(player).getNextStartedActivity();
            // The download button starts nothing and shows the download alert instead.
            if (i == 4) {
                assertNull(chooser);
                assertEquals(app.getString(R.string.ok_download_file), MainScreenTest.latestSweetAlert());
                continue;
            }
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            // Sends from the first eight buttons are pinned to that target's package, and the rest
            // carry no package.
            assertEquals(i < 8 ? MainScreenTest.TARGET_PACKAGES[i] : null, share.getPackage());
            assertEquals("video/*", share.getType());
            assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        }
        // Sharing leaves a copy of the clip under com.app.media/media/myvfiles and downloading
        // leaves another in Download, both with the asset's exact bytes.
        File copy = new File(Environment.getExternalStorageDirectory(), "com.app.media/media/myvfiles/color_bars.mp4");
        assertTrue(Arrays.equals(MainScreenTest.asset("gallary_file/color_bars.mp4"), Files.readAllBytes(copy.toPath())));
        File download = new File(Environment.getExternalStorageDirectory(), "Download/color_bars.mp4");
        assertTrue(Arrays.equals(MainScreenTest.asset("gallary_file/color_bars.mp4"), Files.readAllBytes(download.toPath())));
    }

    @Test
    public void backFinishesWithNoAdLoadedAndLandscapeHidesTheTapBar() {
        ActivityController<abdalraheem_ful_screen> controller = startPlayer("gallary_file/mandelbrot.mp4");
        abdalraheem_ful_screen player = controller.get();
        // The interstitial and the banner each take their unit id from a string resource.
        assertEquals(app.getString(R.string.ful_music), player.mInterstitialAd.getAdUnitId());
        assertNotNull(player.adRequest);
        assertEquals(app.getString(R.string.banner_ad_unit), ((AdView) player.findViewById(R.id.ads_ful_screen)).getAdUnitId());

        View menu = player.findViewById(R.id.tapBarMenu_full);
        // Landscape hides the tap bar menu, and portrait shows it again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(View.GONE, menu.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(View.VISIBLE, menu.getVisibility());

        // With no interstitial loaded, back finishes the player straight away.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }
}
