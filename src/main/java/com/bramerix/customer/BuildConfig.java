/**
 * Build constants as the Android Gradle build generates them; written by hand because this
 * build has no such step. Keep VERSION_CODE/VERSION_NAME in step with AndroidManifest.xml.
 */
package com.bramerix.customer;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.bramerix.customer";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
