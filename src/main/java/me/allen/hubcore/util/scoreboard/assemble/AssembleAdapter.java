/*
 * Supplies a per-player title and list of lines for display.
 */
package me.allen.hubcore.util.scoreboard.assemble;

import java.util.List;

import org.bukkit.entity.Player;

public interface AssembleAdapter {

    String getTitle(Player player);

    List<String> getLines(Player player);

}
