package com.bramerix.customer.utils;

/**
 * Same three values as MediaPlayerWrapper$State, declared as a separate type.
 */
public enum MediaUtils$State {
  PLAYING,
  PAUSED,
  STOPPED
}
