/*
 * Prepares Robolectric's media shadows so the app's players and metadata reads see each bundled
 * clip with its true length. registerClips must run before any screen opens a clip. It first
 * resets FileProvider's cached roots and installs a key scheme for file-descriptor data sources.
 * It then registers each asset's duration, which durationMillis reads from the clip's own bytes.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;

import androidx.core.content.FileProvider;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * The host's media part: Robolectric decodes no media, so each clip in assets/gallary_file is
 * registered with its real duration, read from the clip's own MP4 header (the mvhd box), for
 * MediaMetadataRetriever and MediaPlayer. An asset opened with openFd is a slice of the resource
 * APK, so its data source is keyed by its offset there.
 */
final class HostMedia {
    private HostMedia() {
    }

    static void registerClips(Context context) throws Exception {
        // FileProvider keeps the storage roots it read first, and each test has a new external
        // storage folder, so the roots are read again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // Every openFd returns a new descriptor, so keying by the start offset lets the app's own
        // later openFd of the same asset match this registration.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        for (String file : context.getAssets().list("gallary_file")) {
            String asset = "gallary_file/" + file;
            long millis = durationMillis(context, asset);
            try (AssetFileDescriptor fd = context.getAssets().openFd(asset)) {
                DataSource source = DataSource.toDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(millis));
                // The duration is cut to int milliseconds; the second argument is the preparation
                // delay, here zero.
                ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo((int) millis, 0));
            }
        }
    }

    private static long durationMillis(Context context, String asset) throws IOException {
        byte[] bytes;
        try (InputStream in = context.getAssets().open(asset)) {
            bytes = in.readAllBytes();
        }
        for (int i = 0; i + 4 < bytes.length; i++) {
            if (bytes[i] == 'm' && bytes[i + 1] == 'v' && bytes[i + 2] == 'h' && bytes[i + 3] == 'd') {
                // The buffer starts just after the box type. It holds a version byte (1 means
                // 64-bit time fields), three flag bytes, and creation and modification times of 4
                // or 8 bytes each. The timescale and duration follow.
                ByteBuffer box = ByteBuffer.wrap(bytes, i + 4, bytes.length - i - 4);
                boolean wide = box.get() == 1;
                box.position(box.position() + 3 + (wide ? 16 : 8));
                long timescale = box.getInt() & 0xffffffffL;
                long duration = wide ? box.getLong() : box.getInt() & 0xffffffffL;
                // Ticks become milliseconds with truncation; for example, a timescale of 600 and a
                // duration of 1800 give 3000.
                return duration * 1000 / timescale;
            }
        }
        // Only the first mvhd match is read, and a clip without one makes registration fail.
        throw new IOException("no mvhd box in " + asset);
    }
}
