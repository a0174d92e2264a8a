package com.ixlerel.dev19481.app679163;

/**
 * The audio player's states, as its broadcasts name them.
 */
public final class AudioService {

    public enum PlaybackState {
        Preparing, Stopped, Playing, Paused
    }

    private AudioService() {
    }
}
