package com.crystal.crystalapps;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
