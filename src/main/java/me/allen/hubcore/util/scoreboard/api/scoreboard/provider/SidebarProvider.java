package me.allen.hubcore.util.scoreboard.api.scoreboard.provider;

import java.util.List;

import me.allen.hubcore.util.scoreboard.api.provider.Provider;

import org.bukkit.entity.Player;

/**
 * What a player's sidebar shows: its title, its lines from the top, and whether it shows at all.
 */
public interface SidebarProvider {

    Provider<Player, String> getTitle();

    Provider<Player, List<String>> getLines();

    Provider<Player, Boolean> isShown();
}
