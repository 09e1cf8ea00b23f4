package me.allen.ziggurat;

import java.util.List;

import org.bukkit.entity.Player;

/**
 * Supplies a player's tab: one line a slot, in slot order.
 */
public interface ZigguratAdapter {

    List<String> getLines(Player player);
}
