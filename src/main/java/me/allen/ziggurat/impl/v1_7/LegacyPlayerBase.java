package me.allen.ziggurat.impl.v1_7;

import me.allen.ziggurat.util.version.VersionTracker;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Player versions on a 1.7 server, where every client is a 1.7 one.
 */
public abstract class LegacyPlayerBase {

    protected final Plugin plugin;

    protected LegacyPlayerBase(Plugin plugin) {
        this.plugin = plugin;
    }

    public VersionTracker getVersion(Player player) {
        return VersionTracker.v1_7;
    }
}
