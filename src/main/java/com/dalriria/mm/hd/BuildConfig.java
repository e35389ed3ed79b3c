package com.dalriria.mm.hd;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
