// Stand-in for the ExoPlayer 2 player library, not the library: only what the app calls.
// It renders nothing and loads nothing.
package com.google.android.exoplayer2;

import android.view.SurfaceView;

import com.google.android.exoplayer2.source.MediaSource;

public class SimpleExoPlayer {
    SimpleExoPlayer() {
    }

    public void prepare(MediaSource mediaSource) {
    }

    /**
     * Ignored, so playback never starts, unlike ExoPlayer.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
    }

    public void setVideoSurfaceView(SurfaceView surfaceView) {
    }

    public void release() {
    }
}
