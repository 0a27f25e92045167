package app.ads.call;

/**
 * Only a field type in StatsHudFragment.
 */
public class StatsCollector {
}
