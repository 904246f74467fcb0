package com.belnovik.crossingdreams;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
