package com.rennonix.gamegift;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
