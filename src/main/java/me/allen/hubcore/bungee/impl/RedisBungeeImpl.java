/*
 * Keeps the same cache of proxy player counts and server names as the BungeeCord version, but over
 * the "RedisBungee" plugin-message channel. A scheduled task borrows one online player to send a
 * PlayerCount request for the total, a GetServers request and one PlayerCount request per known
 * server. onPluginMessageReceived stores the replies in concurrent maps, which the getters read.
 * No ServerIP request or status ping is sent from this class.
 */
package me.allen.hubcore.bungee.impl;

import com.google.common.collect.Maps;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.bungee.IBungee;
import me.allen.hubcore.object.ServerStatus;
import me.allen.hubcore.util.IpAddress;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class RedisBungeeImpl implements IBungee, PluginMessageListener {
    /**
     * Poll period in seconds, read from "Intervals.Player-Count"; a value of zero or less makes
     * scheduleAtFixedRate throw.
     */
    private int interval;
    /**
     * Network total from the "ALL" reply; it is 0 before that reply arrives.
     */
    private int totalCount;
    /**
     * Known servers and their counts, -1 until a count arrives; its keys drive the per-server
     * requests.
     */
    private Map<String, Integer> playerCountMap;
    private Map<String, IpAddress> serverIps;
    private Timer timer;

    public RedisBungeeImpl() {
        this.totalCount = 0;
        this.serverIps = Maps.newConcurrentMap();
        FileConfiguration cfg = HubCore.getInstance().getGeneral().getConfig();
        this.interval = cfg.getInt("Intervals.Player-Count");
        this.playerCountMap = Maps.newConcurrentMap();
        // The channels are registered before the first poll, which may send at once.
        Bukkit.getServer().getMessenger().registerIncomingPluginChannel(HubCore.getInstance(), "RedisBungee", this);
        Bukkit.getServer().getMessenger().registerOutgoingPluginChannel(HubCore.getInstance(), "RedisBungee");
        HubCore plugin = HubCore.getInstance();
        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
        // Starts immediately and repeats every "Intervals.Player-Count" seconds on its own thread,
        // until the plugin is disabled. It needs at least one online player to carry the requests.
        executorService.scheduleAtFixedRate(() -> {
            if (!plugin.isEnabled()) {
                executorService.shutdown();
            } else if (Bukkit.getOnlinePlayers().size() >= 1) {
                // Any online player can carry the request, since plugin messages go over a
                // player's connection.
                Player player = Bukkit.getOnlinePlayers().stream().findFirst().orElse(null);
                if (player != null) {
                    this.sendCount(player, "ALL");
                    this.sendServerList(player);
                    // Names only exist here after a GetServers reply, so the first tick asks just
                    // for the total and the list.
                    this.playerCountMap.keySet().forEach(server -> this.sendCount(player, server));
                }
            }
        }, 0, this.interval, TimeUnit.SECONDS);
    }

    @Override
    public int getPlayerCount() {
        return this.totalCount;
    }

    @Override
    public int getPlayerCount(String server) {
        // null, empty, "ALL" and "TOTAL" (in any case) all return the network total.
        if (server == null || server.equalsIgnoreCase("ALL") || server.equalsIgnoreCase("TOTAL") || server.isEmpty()) {
            return this.totalCount;
        }
        // Unknown servers and servers not yet counted both give -1.
        return this.playerCountMap.getOrDefault(server, -1);
    }

    @Override
    public void sendServer(Player player, String server) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("Connect");
        out.writeUTF(server);
        // The message is sent through the player's own connection, so the proxy moves that player.
        player.sendPluginMessage(HubCore.getInstance(), "RedisBungee", out.toByteArray());
    }

    @Override
    public void kickPlayer(Player player, String reason) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("KickPlayer");
        out.writeUTF(player.getName());
        out.writeUTF(reason);
        player.sendPluginMessage(HubCore.getInstance(), "RedisBungee", out.toByteArray());
    }

    @Override
    public Set<String> getServers() {
        // Live view of the map's keys, which grows as new names are reported.
        return this.playerCountMap.keySet();
    }

    @Override
    public IpAddress getServerIp(String server) {
        return this.serverIps.get(server);
    }

    @Override
    public boolean isServerOnline(String server) {
        // True once a PlayerCount reply has stored a value of 0 or more for the server.
        return getPlayerCount(server) > -1;
    }

    @Override
    public ServerStatus getWrappedStatus(String server) {
        // No status is gathered on this channel, so callers get null for every server.
        return null;
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!channel.equals("RedisBungee")) {
            return;
        }
        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subchannel = in.readUTF();
        if (subchannel.equals("PlayerCount")) {
            String server = in.readUTF();
            int playerCount = in.readInt();
            // "ALL" updates the total and is never stored as a server key.
            if (server.equalsIgnoreCase("ALL")) {
                this.totalCount = playerCount;
            } else {
                this.playerCountMap.put(server, playerCount);
            }
        } else if (subchannel.equalsIgnoreCase("GetServers")) {
            // The list arrives as a single string separated by a comma and a space.
            String[] serverList = in.readUTF().split(", ");
            if (serverList.length == 0) {
                return;
            }
            for (String server : serverList) {
                // Counts already stored are kept; new names start at -1, so they read as offline
                // until counted.
                if (!this.playerCountMap.containsKey(server)) {
                    this.playerCountMap.put(server, -1);
                }
            }
        }
    }

    private void sendCount(Player player, String server) {
        // A null or empty name asks for the total instead.
        if (server == null || StringUtils.isEmpty(server)) {
            server = "ALL";
        }
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("PlayerCount");
        out.writeUTF(server);
        player.sendPluginMessage(HubCore.getInstance(), "RedisBungee", out.toByteArray());
    }

    private void sendServerList(Player player) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("GetServers");
        player.sendPluginMessage(HubCore.getInstance(), "RedisBungee", out.toByteArray());
    }
}
