package com.welvania.six.kalemeh;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
