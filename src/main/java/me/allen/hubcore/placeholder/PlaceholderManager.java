package me.allen.hubcore.placeholder;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.bungee.IBungee;
import me.allen.hubcore.permission.IPermission;
import me.allen.hubcore.util.placeholder.PlaceholderHandler;

import org.bukkit.entity.Player;

public class PlaceholderManager {

    /**
     * A handler filled with the player's values from the permission system and the network's
     * from the bungee system: player_name, player_rank, player_prefix, player_suffix,
     * player_color, online_all, and online_SERVER and status_SERVER (Online or Offline) for each
     * server the proxy lists.
     */
    public PlaceholderHandler getHandler(Player player) {
        IPermission permission = HubCore.getInstance().getPermission();
        IBungee bungee = HubCore.getInstance().getBungee();

        PlaceholderHandler handler = new PlaceholderHandler()
                .addPlaceholder("player_name", player.getName())
                .addPlaceholder("player_rank", permission.getGroupName(player))
                .addPlaceholder("player_prefix", permission.getPrefix(player))
                .addPlaceholder("player_suffix", permission.getSuffix(player))
                .addPlaceholder("player_color", permission.getRankColor(player))
                .addPlaceholder("online_all", String.valueOf(bungee.getPlayerCount()));

        bungee.getServers().forEach(server -> handler
                .addPlaceholder("online_" + server, String.valueOf(bungee.getPlayerCount(server)))
                .addPlaceholder("status_" + server, bungee.isServerOnline(server) ? "Online" : "Offline"));
        return handler;
    }
}
