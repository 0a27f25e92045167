package app.ads;

import com.DrasaVik.AllDownloader.AppOpenManager;

import d.e.b.b.a.a;

/**
 * Handles App open callback
 */
public class AppOpenCallback extends d.e.b.b.a.l {
    public final AppOpenManager manager;

    public AppOpenCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    /**
     * Drops the held ad and clears the static showing flag before fetchAd asks for another.
     */
    @Override
    public void a() {
        manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        manager.fetchAd();
    }

    @Override
    public void b(a adError) {
        adError.toString();
    }

    @Override
    public void c() {
        AppOpenManager.isShowingAd = true;
    }
}
