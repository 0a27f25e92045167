/*
 * Creates the SQLite database adview.db, version 1, with a single table adview of fifty text
 * columns, and appends rows through insertAdConfig. Rows are only ever added here, so each insert
 * adds another row beside those already stored.
 */
package support.app.core.ads;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Holds the ad-config rows in table adview, one text column per JSON key. */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The null argument selects the default cursor factory; version 1 decides when onCreate or
     * onUpgrade runs.
     */
    public DatabaseHelper(Context context) {
        super(context, "adview.db", null, 1);
    }

    /**
     * Runs once, when adview.db is opened and does not yet exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Columns in insertAdConfig's argument order; loadAdViews reads them by position.
        db.execSQL("create table adview ("
                + "admob_banner text, admob_inter text, admob_banner1 text, admob_inter1 text, "
                + "admob_intervid text, admob_native text, admob_reward text, fb_banner text, "
                + "fb_inter text, fb_banner1 text, fb_inter1 text, fb_reward text, fb_native text, "
                + "fb_nativebanner text, web_link text, startapp text, isupdate text, "
                + "console text, loadersec text, admob_inter2 text, admob_inter3 text, "
                + "admob_inter4 text, admob_banner2 text, admob_banner3 text, admob_banner4 text, "
                + "admob_native1 text, admob_native2 text, admob_native3 text, admob_native4 text, "
                + "fb_inter2 text, fb_inter3 text, fb_inter4 text, fb_banner2 text, "
                + "fb_banner3 text, fb_banner4 text, fb_native1 text, fb_native2 text, "
                + "fb_native3 text, fb_native4 text, admob_count text, fb_count text, "
                + "show_ads text, admob_open text, admob_intervid1 text, admob_reward1 text, "
                + "fb_intervid1 text, fb_nativebanner1 text, fb_reward1 text, link text, "
                + "link1 text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 1 exists.
    }

    // Adds one row; the values are bound as parameters.
    public void insertAdConfig(String admobBanner, String admobInter, String admobBanner1,
            String admobInter1, String admobIntervid, String admobNative, String admobReward,
            String fbBanner, String fbInter, String fbBanner1, String fbInter1, String fbReward,
            String fbNative, String fbNativebanner, String webLink, String startapp,
            String isupdate, String console, String loadersec, String admobInter2,
            String admobInter3, String admobInter4, String admobBanner2, String admobBanner3,
            String admobBanner4, String admobNative1, String admobNative2, String admobNative3,
            String admobNative4, String fbInter2, String fbInter3, String fbInter4,
            String fbBanner2, String fbBanner3, String fbBanner4, String fbNative1,
            String fbNative2, String fbNative3, String fbNative4, String admobCount, String fbCount,
            String showAds, String admobOpen, String admobIntervid1, String admobReward1,
            String fbIntervid1, String fbNativebanner1, String fbReward1, String link,
            String link1) {
        // 49 copies of "?," plus a final "?" give 50 placeholders, matching the 50 columns and the
        // 50 arguments. With no column list, values go in by column position, so the argument
        // order must match the table order exactly.
        getWritableDatabase().execSQL("insert into adview values (" + "?,".repeat(49) + "?)",
                new Object[]{admobBanner, admobInter, admobBanner1, admobInter1, admobIntervid,
                admobNative, admobReward, fbBanner, fbInter, fbBanner1, fbInter1, fbReward,
                fbNative, fbNativebanner, webLink, startapp, isupdate, console, loadersec,
                admobInter2, admobInter3, admobInter4, admobBanner2, admobBanner3, admobBanner4,
                admobNative1, admobNative2, admobNative3, admobNative4, fbInter2, fbInter3,
                fbInter4, fbBanner2, fbBanner3, fbBanner4, fbNative1, fbNative2, fbNative3,
                fbNative4, admobCount, fbCount, showAds, admobOpen, admobIntervid1, admobReward1,
                fbIntervid1, fbNativebanner1, fbReward1, link, link1});
    }
}
