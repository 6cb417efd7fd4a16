package com.bramerix.customer.utils;

/**
 * Playback states; this wrapper assigns only PLAYING and STOPPED.
 */
public enum MediaPlayerWrapper$State {
  PLAYING,
  PAUSED,
  STOPPED
}
