/*
 * Keeps a cached view of the proxy network by talking to the proxy over the "BungeeCord"
 * plugin-message channel. A scheduled poll borrows one online player to send PlayerCount,
 * GetServers and ServerIP requests. onPluginMessageReceived writes the replies into concurrent
 * maps, and the getters read those maps. Each poll also pings every server whose address is
 * already known and caches the result as a ServerStatus. The server list only grows from replies,
 * so per-server requests start on the poll after the first GetServers answer, and status lookups
 * start one poll after a server's IP arrives.
 */
package me.allen.hubcore.bungee.impl;

import com.google.common.collect.Maps;
import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.bungee.IBungee;
import me.allen.hubcore.object.ServerStatus;
import me.allen.hubcore.util.IpAddress;
import me.allen.hubcore.util.MOTDUtil;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.messaging.PluginMessageListener;

public class BungeeCordImpl implements IBungee, PluginMessageListener {

    /**
     * Network-wide count from the "ALL" PlayerCount reply; it stays 0 until the first reply.
     */
    private int totalCount;
    /**
     * Maps a server name to its last reported count; -1 means GetServers listed the server but no
     * count has arrived yet. Its keys also decide which servers the poll queries.
     */
    private Map<String, Integer> playerCountMap;
    /**
     * Filled from ServerIP replies and read by fetchServerStatus.
     */
    private Map<String, IpAddress> serverIps;
    private Map<String, ServerStatus> wrappedServerStatus;

    public BungeeCordImpl() {
        this.totalCount = 0;
        FileConfiguration cfg = HubCore.getInstance().getGeneral().getConfig();
        int interval = cfg.getInt("Intervals.Player-Count");
        this.playerCountMap = Maps.newConcurrentMap();
        this.serverIps = Maps.newConcurrentMap();
        this.wrappedServerStatus = Maps.newConcurrentMap();
        // Both directions are registered before the poll starts, so the first request can be sent
        // and its reply received.
        Bukkit.getServer().getMessenger().registerIncomingPluginChannel(HubCore.getInstance(), "BungeeCord", this);
        Bukkit.getServer().getMessenger().registerOutgoingPluginChannel(HubCore.getInstance(), "BungeeCord");
        
        HubCore plugin = HubCore.getInstance();
        ScheduledExecutorService executorService = Executors.newSingleThreadScheduledExecutor();
        
        // Runs on its own thread, not the Bukkit main thread. It starts after 1 second and repeats
        // every "Intervals.Player-Count" seconds until the plugin is disabled. A period of zero or
        // less makes scheduleAtFixedRate throw IllegalArgumentException.
        executorService.scheduleAtFixedRate(() -> {
    		if (!plugin.isEnabled()) {
    			executorService.shutdown();
    		} else if (Bukkit.getOnlinePlayers().size() >= 1) {
        		// Plugin messages travel over a player's connection, so any one online player can
        		// carry the requests.
        		Player player = Bukkit.getOnlinePlayers().stream().findFirst().orElse(null);
        		
        		if (player != null) {
        			this.sendCount(player, "ALL");
        			this.sendServerList(player);
        			// On the first tick this map is still empty; names arrive with the GetServers
        			// reply and are queried from the next tick on.
        			this.playerCountMap.keySet().forEach(server -> {
        				this.sendCount(player, server);
        				this.sendServerIp(server, player);
        				// Uses the address from an earlier ServerIP reply, so a server's status
        				// first appears one tick after its IP does; the ping runs on this executor
        				// thread.
        				this.fetchServerStatus(server);
        			});
        		}
    		}
        }, 1, interval, TimeUnit.SECONDS);
    }

    @Override
    public int getPlayerCount() {
        return this.totalCount;
    }

    @Override
    public int getPlayerCount(String server) {
        // "ALL", "TOTAL", null or empty all mean the network total, and the names are compared
        // without regard to case.
        if (server == null || server.equalsIgnoreCase("ALL") || server.equalsIgnoreCase("TOTAL") || server.isEmpty()) {
            return this.totalCount;
        }
        // An unknown server gives -1, the same value as a listed server that has no count yet.
        return this.playerCountMap.getOrDefault(server, -1);
    }

    @Override
    public void sendServer(Player player, String server) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("Connect");
        out.writeUTF(server);
        player.sendPluginMessage(HubCore.getInstance(), "BungeeCord", out.toByteArray());
    }

    @Override
    public void kickPlayer(Player player, String reason) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("KickPlayer");
        out.writeUTF(player.getName());
        out.writeUTF(reason);
        player.sendPluginMessage(HubCore.getInstance(), "BungeeCord", out.toByteArray());
    }

    @Override
    public Set<String> getServers() {
        // Returns the map's live key view, so it grows as later GetServers replies add names.
        return this.playerCountMap.keySet();
    }

    @Override
    public IpAddress getServerIp(String server) {
        return this.serverIps.get(server);
    }

    @Override
    public boolean isServerOnline(String server) {
        // For example, "lobby" listed by GetServers holds -1 and reads as offline; after a
        // PlayerCount reply of 0 it reads as online.
        return getPlayerCount(server) > -1;
    }

    @Override
    public ServerStatus getWrappedStatus(String server) {
        return this.wrappedServerStatus.get(server);
    }

    @Override
    public void onPluginMessageReceived(String channel, Player player, byte[] message) {
        if (!channel.equals("BungeeCord")) {
            return;
        }

        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subchannel = in.readUTF();

        // Fields are read in the order the proxy wrote them: sub-channel, then server name, then
        // count.
        if (subchannel.equals("PlayerCount")) {
            String server = in.readUTF();
            int playerCount = in.readInt();

            // The network total is kept apart, so "ALL" never becomes a key in the server map.
            if (server.equalsIgnoreCase("ALL")) {
                this.totalCount = playerCount;
            } else {
                this.playerCountMap.put(server, playerCount);
            }
        } else if (subchannel.equalsIgnoreCase("GetServers")) {
            // The reply carries a single string of names separated by a comma and a space.
            String[] serverList = in.readUTF().split(", ");

            if (serverList.length == 0) {
                return;
            }

            for (String server : serverList) {
                // Counts already stored are kept; only new names are added, with -1.
                if (!this.playerCountMap.containsKey(server)) {
                    this.playerCountMap.put(server, -1);
                }
            }
        } else if (subchannel.equals("ServerIP")) {
            String serverName = in.readUTF();
            String ip = in.readUTF();
            // The port is read as a short after the host string.
            short port = in.readShort();
            this.serverIps.put(serverName, new IpAddress(ip, port));
        }
    }

    private void sendCount(Player player, String server) {
        // A missing or empty name falls back to requesting the network total.
        if (server == null || StringUtils.isEmpty(server)) {
            server = "ALL";
        }

        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("PlayerCount");
        out.writeUTF(server);
        player.sendPluginMessage(HubCore.getInstance(), "BungeeCord", out.toByteArray());
    }

    private void sendServerList(Player player) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("GetServers");
        player.sendPluginMessage(HubCore.getInstance(), "BungeeCord", out.toByteArray());
    }

    private void sendServerIp(String server, Player player) {
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF("ServerIP");
        out.writeUTF(server);
        player.sendPluginMessage(HubCore.getInstance(), "BungeeCord", out.toByteArray());
    }

    /**
     * Fetches the updated ServerStatus for a server
     *
     * @param server The server to fetch the server status for
     */
    private void fetchServerStatus(String server) {
        IpAddress address = this.serverIps.get(server);

        if (address != null) {
            MOTDUtil motdUtil = new MOTDUtil(address.getHostName(), address.getPort());
            // A failed ping is ignored, and the status is still built from whatever the utility
            // holds afterwards, replacing the earlier entry.
            try { motdUtil.update(); } catch (IOException ignored) { }

            ServerStatus serverStatus = new ServerStatus(
                    server,
                    motdUtil.getIP(),
                    motdUtil.getPort(),
                    motdUtil.getStatus(),
                    motdUtil.getOnline(),
                    motdUtil.getmaxPlayers()
            );

            this.wrappedServerStatus.put(server, serverStatus);
        }
    }

}
