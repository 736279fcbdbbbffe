package com.ixvivex.christmasnewyear.livewallpaper;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
