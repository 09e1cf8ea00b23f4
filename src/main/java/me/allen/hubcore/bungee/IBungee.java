/*
 * Defines the proxy operations the hub relies on: player counts, a server list, server addresses
 * and statuses, and sending or kicking a player through the proxy.
 */
package me.allen.hubcore.bungee;

import java.util.Set;

import me.allen.hubcore.object.ServerStatus;
import me.allen.hubcore.util.IpAddress;

import org.bukkit.entity.Player;

public interface IBungee {

    int getPlayerCount();

    int getPlayerCount(String server);

    void sendServer(Player player, String server);

    void kickPlayer(Player player, String reason);

    Set<String> getServers();

    IpAddress getServerIp(String server);

    boolean isServerOnline(String server);

    ServerStatus getWrappedStatus(String server);

}
