package io.github.galtanex.android.autoscrollloopviewpager;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
