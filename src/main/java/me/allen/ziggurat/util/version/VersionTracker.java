package me.allen.ziggurat.util.version;

/**
 * A client's protocol generation.
 */
public enum VersionTracker {

    v1_7, v1_8;

    /**
     * Counts the tick schedulers started while version tracking was on.
     */
    public static int counter;
}
