// Stand-in (stubs/) for the proxy (BungeeCord, RedisBungee) and its servers' server-list ping, from the settings file.
package standin;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.common.io.ByteArrayDataInput;
import com.google.common.io.ByteArrayDataOutput;
import com.google.common.io.ByteStreams;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.plugin.messaging.PluginMessageListener;
import org.bukkit.plugin.messaging.PluginMessageListenerRegistration;

/**
 * Answers what a plug-in sends on the BungeeCord and RedisBungee channels, on the main thread, through
 * the listeners registered for that channel: GetServers, PlayerCount (a server or ALL: every server's
 * players and this server's), ServerIP (BungeeCord only), Connect (the player moves there: printed,
 * then quit) and KickPlayer. Each server with a port answers the legacy ping (0xFE 0x01) there.
 */
final class Proxy implements Messenger {

    private final StandInServer server;
    private final List<PluginMessageListenerRegistration> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
    private final Map<String, Integer> ports = new ConcurrentHashMap<>();
    private final List<ServerSocket> responders = new CopyOnWriteArrayList<>();

    Proxy(StandInServer server) throws IOException {
        this.server = server;
        YamlConfiguration yaml = server.getSettings().getYaml();
        for (String name : server.getSettings().getServers()) {
            String path = "servers." + name + ".";
            counts.put(name, new AtomicInteger(yaml.getInt(path + "players")));
            ports.put(name, 0);
            if (yaml.contains(path + "port")) {
                ServerSocket socket = new ServerSocket(yaml.getInt(path + "port"), 8, InetAddress.getByName(server.getSettings().getAddress()));
                responders.add(socket);
                ports.put(name, socket.getLocalPort());
                Thread thread = new Thread(() -> respond(socket, name, yaml.getString(path + "motd"), yaml.getInt(path + "max")), "Ping " + name);
                thread.setDaemon(true);
                thread.start();
            }
        }
    }

    private void respond(ServerSocket socket, String name, String motd, int max) {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                DataInputStream in = new DataInputStream(client.getInputStream());
                if (in.readUnsignedByte() != 0xFE || in.readUnsignedByte() != 0x01) {
                    continue;
                }
                String answer = "\u00A71\u000047\u00001.8.8\u0000" + motd + "\u0000" + counts.get(name).get() + "\u0000" + max;
                DataOutputStream out = new DataOutputStream(client.getOutputStream());
                out.writeByte(0xFF);
                out.writeShort(answer.length());
                out.writeChars(answer);
                out.flush();
            } catch (IOException ignored) {
                // a closed socket ends the loop; a bad client is dropped
            }
        }
    }

    void close() {
        responders.forEach(socket -> {
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        });
    }

    @Override
    public PluginMessageListenerRegistration registerIncomingPluginChannel(Plugin plugin, String channel, PluginMessageListener listener) {
        PluginMessageListenerRegistration registration = new PluginMessageListenerRegistration(plugin, channel, listener);
        listeners.add(registration);
        return registration;
    }

    @Override
    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
    }

    void unregister(Plugin plugin) {
        listeners.removeIf(registration -> registration.getPlugin().equals(plugin));
    }

    /** A message a player's connection carries to the proxy; the answer comes on a later tick. */
    void receive(StandInPlayer player, String channel, byte[] message) {
        if (!channel.equals("BungeeCord") && !channel.equals("RedisBungee")) {
            return;
        }
        ByteArrayDataInput in = ByteStreams.newDataInput(message);
        String subchannel = in.readUTF();
        ByteArrayDataOutput out = ByteStreams.newDataOutput();
        out.writeUTF(subchannel);
        switch (subchannel) {
            case "GetServers":
                out.writeUTF(String.join(", ", counts.keySet()));
                break;
            case "PlayerCount":
                String name = in.readUTF();
                if (!name.equals("ALL") && !counts.containsKey(name)) {
                    return;
                }
                out.writeUTF(name);
                out.writeInt(name.equals("ALL")
                        ? counts.values().stream().mapToInt(AtomicInteger::get).sum() + server.getOnlinePlayers().size()
                        : counts.get(name).get());
                break;
            case "ServerIP":
                String target = in.readUTF();
                if (!channel.equals("BungeeCord") || !counts.containsKey(target)) {
                    return;
                }
                out.writeUTF(target);
                out.writeUTF(server.getSettings().getAddress());
                out.writeShort(ports.get(target));
                break;
            case "Connect":
                String to = in.readUTF();
                server.runTask(null, () -> {
                    if (counts.containsKey(to)) {
                        counts.get(to).incrementAndGet();
                    }
                    server.print("[" + player.getName() + "] sent to " + to + " by the proxy");
                    server.getConsoleSteps().quit(player);
                });
                return;
            case "KickPlayer":
                StandInPlayer kicked = server.getPlayer(in.readUTF());
                String reason = in.readUTF();
                server.runTask(null, () -> {
                    if (kicked != null && kicked.isOnline()) {
                        server.print("[" + kicked.getName() + "] kicked by the proxy: " + reason);
                        server.getConsoleSteps().quit(kicked);
                    }
                });
                return;
            default:
                return;
        }
        byte[] answer = out.toByteArray();
        server.runTask(null, () -> listeners.stream().filter(registration -> registration.getChannel().equals(channel))
                .forEach(registration -> registration.getListener().onPluginMessageReceived(channel, player, answer)));
    }
}
