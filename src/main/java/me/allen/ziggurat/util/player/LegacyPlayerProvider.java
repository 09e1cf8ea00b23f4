/*
 * Package-private subclass that passes the plugin to LegacyPlayerBase and adds nothing else.
 */
package me.allen.ziggurat.util.player;

import me.allen.ziggurat.impl.v1_7.LegacyPlayerBase;

import org.bukkit.plugin.Plugin;

final class LegacyPlayerProvider extends LegacyPlayerBase {

    LegacyPlayerProvider(Plugin plugin) {
        super(plugin);
    }
}
