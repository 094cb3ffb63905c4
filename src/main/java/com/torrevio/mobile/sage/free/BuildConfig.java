package com.torrevio.mobile.sage.free;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
