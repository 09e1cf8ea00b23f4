package me.allen.ziggurat.util.player;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * The 60 tab slots: each slot's team name, sorting in slot order, and its entry, a unique string
 * of colour codes that shows nothing.
 */
public class TeamEntries {

    public static final List<String> names = new ArrayList<>();
    public static final List<String> entries = new ArrayList<>();

    static {
        for (int i = 0; i < 60; i++) {
            names.add(String.format("!zig%02d", i));
            entries.add(ChatColor.values()[i / 16].toString() + ChatColor.values()[i % 16] + ChatColor.RESET);
        }
    }
}
