package me.allen.ziggurat.util.player;

import me.allen.ziggurat.impl.universal.UniversalPlayerBase;
import me.allen.ziggurat.impl.v1_7.LegacyPlayerBase;
import me.allen.ziggurat.util.version.VersionTracker;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Tells a player's client version, asking the provider chosen by the server's version.
 */
public class PlayerUtil {

    private static LegacyPlayerBase legacy;
    private static UniversalPlayerBase universal;

    /**
     * Picks the provider: legacy on a 1.7 server, universal otherwise.
     */
    public static void init(Plugin plugin) {
        if (Bukkit.getVersion().contains("1.7")) {
            legacy = new LegacyPlayerProvider(plugin);
            universal = null;
        } else {
            universal = new UniversalPlayerProvider(plugin);
            legacy = null;
        }
    }

    public static VersionTracker getVersion(Player player) {
        return legacy != null ? legacy.getVersion(player) : universal.getVersion(player);
    }
}
