package me.pou.freeapp;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
