package com.DrasaVik.AllDownloader;

/**
 * Called from MainActivity.onBackPressed. Back on the splash only clears the pending navigation,
 * so this starts, finishes and shows nothing.
 */
public class BackPressHandler {

    public static void handle() {
    }
}
