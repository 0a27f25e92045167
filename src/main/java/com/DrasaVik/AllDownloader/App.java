package com.DrasaVik.AllDownloader;

import android.app.Application;

/** The app's Application (named in the manifest): holds the one AppOpenManager. */
public class App extends Application {
    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Made once per process, in onCreate, before any activity starts.
        appOpenManager = new AppOpenManager(this);
    }
}
