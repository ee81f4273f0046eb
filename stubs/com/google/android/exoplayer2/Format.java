// Stand-in for the ExoPlayer 2 player library, not the library: only what the app calls.
package com.google.android.exoplayer2;

/**
 * Keeps only eight track fields, set straight from the constructor; ExoPlayer's Format carries
 * many more, such as codecs and frame rate.
 */
public final class Format {
    public final String id;
    public final String sampleMimeType;
    public final int bitrate;
    public final int width;
    public final int height;
    public final int channelCount;
    public final int sampleRate;
    public final String language;

    public Format(String id, String sampleMimeType, int bitrate, int width, int height, int channelCount, int sampleRate, String language) {
        this.id = id;
        this.sampleMimeType = sampleMimeType;
        this.bitrate = bitrate;
        this.width = width;
        this.height = height;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.language = language;
    }
}
