package com.elvano.sdk.platform;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
