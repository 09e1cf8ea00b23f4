/*
 * Package-private subclass that only passes the plugin to UniversalPlayerBase and adds no
 * behaviour of its own.
 */
package me.allen.ziggurat.util.player;

import me.allen.ziggurat.impl.universal.UniversalPlayerBase;

import org.bukkit.plugin.Plugin;

final class UniversalPlayerProvider extends UniversalPlayerBase {

    UniversalPlayerProvider(Plugin plugin) {
        super(plugin);
    }
}
