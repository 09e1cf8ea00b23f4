package me.allen.ziggurat.util.player;

/**
 * Shared state flipped by each NamedOfflinePlayer made once version tracking has counted.
 */
public class PlayerFlags {

    public static boolean state;
}
