package com.DrasaVik.AllDownloader;

/**
 * Called from MainActivity.onBackPressed, which itself clears the pending navigation and closes
 * the splash, so this starts, finishes and shows nothing.
 */
public class BackPressHandler {

    /**
     * Does nothing; MainActivity.onBackPressed already does every step itself.
     */
    public static void handle() {
    }
}
