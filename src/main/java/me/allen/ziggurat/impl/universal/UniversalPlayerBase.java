package me.allen.ziggurat.impl.universal;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.allen.ziggurat.util.version.VersionTracker;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Player versions on a 1.8 server. A handler is injected into each joining player's channel; it
 * reads the protocol version from a handshake when one passes (5 and lower is 1.7). Players
 * whose handshake was not seen count as 1.8. Closed when the plugin is disabled.
 */
public abstract class UniversalPlayerBase {

    final Plugin plugin;
    volatile boolean closed;
    private final Set<Channel> registeredChannels = ConcurrentHashMap.newKeySet();
    private final Map<Channel, VersionTracker> versions = new ConcurrentHashMap<>();
    private final ChannelHandler handler = new HandshakeHandler();

    protected UniversalPlayerBase(Plugin plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(new UniversalJoinListener(this), plugin);
    }

    static Set<Channel> getRegisteredChannels(UniversalPlayerBase owner) {
        return owner.registeredChannels;
    }

    static ChannelHandler getHandler(UniversalPlayerBase owner) {
        return owner.handler;
    }

    /**
     * The player's connection, reached as the server exposes it:
     * getHandle().playerConnection.networkManager.channel.
     */
    Channel getChannel(Player player) {
        try {
            Object handle = player.getClass().getMethod("getHandle").invoke(player);
            Object connection = handle.getClass().getField("playerConnection").get(handle);
            Object manager = connection.getClass().getField("networkManager").get(connection);
            return (Channel) manager.getClass().getField("channel").get(manager);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot reach the channel of " + player.getName(), ex);
        }
    }

    void injectPlayer(Player player) {
        Channel channel = getChannel(player);
        registeredChannels.add(channel);
        channel.closeFuture().addListener(future -> {
            registeredChannels.remove(channel);
            versions.remove(channel);
        });
        channel.pipeline().addLast(new ChannelHandlerInitializer(this));
    }

    public VersionTracker getVersion(Player player) {
        return versions.getOrDefault(getChannel(player), VersionTracker.v1_8);
    }

    /**
     * Takes the handler out of every channel it was put in.
     */
    void close() {
        closed = true;
        registeredChannels.forEach(channel -> {
            if (channel.pipeline().context(handler) != null) {
                channel.pipeline().remove(handler);
            }
        });
        registeredChannels.clear();
    }

    @ChannelHandler.Sharable
    private class HandshakeHandler extends ChannelInboundHandlerAdapter {

        /**
         * A handshake is a length, packet id 0 and the protocol version, each a VarInt.
         */
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            if (msg instanceof ByteBuf && ((ByteBuf) msg).readableBytes() > 2) {
                ByteBuf buf = ((ByteBuf) msg).duplicate();
                readVarInt(buf);
                if (readVarInt(buf) == 0) {
                    versions.put(ctx.channel(), readVarInt(buf) <= 5 ? VersionTracker.v1_7 : VersionTracker.v1_8);
                }
            }
            super.channelRead(ctx, msg);
        }

        private int readVarInt(ByteBuf buf) {
            int value = 0;
            for (int shift = 0; shift < 35 && buf.isReadable(); shift += 7) {
                byte b = buf.readByte();
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    break;
                }
            }
            return value;
        }
    }
}
