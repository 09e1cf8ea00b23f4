package me.allen.hubcore.util;

import org.bukkit.ChatColor;

public class C {

    /**
     * Turns '&' colour codes into real ones, for example "&aHi" into green "Hi".
     */
    public static String C(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
