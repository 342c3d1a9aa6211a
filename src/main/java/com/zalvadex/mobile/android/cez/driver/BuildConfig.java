/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.zalvadex.mobile.android.cez.driver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
