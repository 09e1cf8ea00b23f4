/*
 * Public way to get a name-only offline player, because the implementing class is package-private.
 */
package me.allen.ziggurat.util.player;

import org.bukkit.OfflinePlayer;

public class PlayerFactory {

    public static OfflinePlayer create(String name) {
        return new NamedOfflinePlayer(name);
    }
}
