// Stand-in for the video player view: it plays an "asset:///" source with the framework's
// MediaPlayer on a surface of its own.
package com.potyvideo.library;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public class AndExoPlayerView extends FrameLayout implements SurfaceHolder.Callback {
    private static final String ASSET_PREFIX = "asset:///";
    private final MediaPlayer player = new MediaPlayer();
    private boolean prepared;
    private boolean playWhenReady;

    public AndExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(this);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) {
                mp.start();
            }
        });
    }

    public void setSource(String source) {
        // Only asset sources play here: the prefix's nine characters are cut off without checking
        // them, whereas the library's player also takes other sources, such as network URLs.
        try (AssetFileDescriptor fd = getContext().getAssets().openFd(source.substring(ASSET_PREFIX.length()))) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepareAsync();
        } catch (IOException e) {
            Log.e("AndExoPlayerView", "cannot open " + source, e);
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playWhenReady && prepared) {
            player.start();
        }
    }

    public void setShowFullScreen(boolean showFullScreen) {
        // the view already fills its layout; there is no other mode to switch to
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.setDisplay(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        player.release();
    }
}
