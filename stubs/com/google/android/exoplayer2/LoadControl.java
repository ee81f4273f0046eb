// Stand-in for the ExoPlayer 2 player library, not the library: only what the app calls.
package com.google.android.exoplayer2;

public interface LoadControl {
}
