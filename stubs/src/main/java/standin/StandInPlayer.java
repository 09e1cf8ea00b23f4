// Stand-in (stubs/) for a connected player (CraftPlayer): state only, what it receives is printed.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import io.netty.channel.Channel;
import io.netty.channel.embedded.EmbeddedChannel;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

/**
 * Holds a player's state in fields; the channel behind getHandle is a Netty EmbeddedChannel with
 * no client on it, so nothing is sent anywhere.
 */
public final class StandInPlayer implements Player {

    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final Handle handle = new Handle(new EmbeddedChannel());
    private final StandInInventory.Own inventory = new StandInInventory.Own();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private final Set<String> hidden = new TreeSet<>();
    private Location location;
    private GameMode gameMode = GameMode.SURVIVAL;
    private Vector velocity = new Vector(0, 0, 0);
    private boolean allowFlight, flying, op, onGround = true;
    private double health = 20;
    private int food = 20, level, fireTicks;
    private float exp;
    private Scoreboard scoreboard;
    private Inventory top;
    private final InventoryView view = new InventoryView() {
        @Override
        public Inventory getTopInventory() {
            return top;
        }

        @Override
        public Inventory getBottomInventory() {
            return inventory;
        }

        @Override
        public HumanEntity getPlayer() {
            return StandInPlayer.this;
        }
    };

    StandInPlayer(StandInServer server, String name) {
        this.server = server;
        this.name = name;
        // Always the offline-mode UUID made from the name, as Bukkit gives in offline mode, even
        // where a real server would use an account UUID.
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
        this.location = new Location(server.getWorld(), 0.5, 64, 0.5);
        this.scoreboard = server.getMainScoreboard();
        this.op = server.getSettings().getOps().contains(name);
    }

    /** The way to the connection that CraftBukkit gives: getHandle().playerConnection.networkManager.channel. */
    public Handle getHandle() {
        return handle;
    }

    public static final class Handle {
        public final Connection playerConnection;

        Handle(Channel channel) {
            playerConnection = new Connection(channel);
        }
    }

    public static final class Connection {
        public final Network networkManager;

        Connection(Channel channel) {
            networkManager = new Network(channel);
        }
    }

    public static final class Network {
        public final Channel channel;

        Network(Channel channel) {
            this.channel = channel;
        }
    }

    private void receive(String what) {
        server.print("[" + name + "] " + what);
    }

    /** What show prints of the player. */
    String describe() {
        StringBuilder text = new StringBuilder(name + " at " + location + "\n");
        text.append("  mode ").append(gameMode).append(", allow flight ").append(allowFlight).append(", flying ").append(flying)
                .append(", velocity ").append(velocity).append(", health ").append(health).append(", food ").append(food)
                .append(", level ").append(level).append(", exp ").append(exp).append(", fire ").append(fireTicks).append('\n');
        effects.values().forEach(effect -> text.append("  effect ").append(effect.getType().getName())
                .append(" amplifier ").append(effect.getAmplifier()).append('\n'));
        text.append("  held slot ").append(inventory.getHeldItemSlot()).append('\n').append(inventory.describe("  slot "));
        if (top != null) {
            text.append("  menu \"").append(top.getTitle()).append("\" (").append(top.getSize()).append(" slots)\n")
                    .append(((StandInInventory) top).describe("  menu slot "));
        }
        text.append(((StandInScoreboard) scoreboard).describe());
        hidden.forEach(other -> text.append("  hides ").append(other).append('\n'));
        return text.toString();
    }

    Channel getChannel() {
        return handle.playerConnection.networkManager.channel;
    }

    InventoryView getView() {
        return view;
    }

    boolean canFly() {
        return allowFlight;
    }

    boolean isFlying() {
        return flying;
    }

    int getFoodLevel() {
        return food;
    }

    void damage(double amount) {
        health -= amount;
    }

    /** A move: the player ends it standing there. */
    void setLocation(Location location) {
        this.location = location;
        onGround = true;
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean hasPermission(String node) {
        // Ops pass every check; anyone else only has nodes listed for them or their group, or "*",
        // with no permission defaults or attachments as in Bukkit.
        return op || Settings.user(name).has(node);
    }

    @Override
    public boolean performCommand(String command) {
        return server.getCommandMap().dispatch(this, command);
    }

    /**
     * Does nothing, where Bukkit resends the inventory to the client.
     */
    @Override
    public void updateInventory() {
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        receive("sound " + sound + " volume " + volume + " pitch " + pitch);
    }

    @Override
    public void setAllowFlight(boolean flight) {
        allowFlight = flight;
    }

    @Override
    public void setFlying(boolean value) {
        flying = value;
    }

    @Override
    public void hidePlayer(Player player) {
        if (player != this) {
            hidden.add(player.getName());
        }
    }

    @Override
    public void showPlayer(Player player) {
        hidden.remove(player.getName());
    }

    @Override
    public void setFoodLevel(int value) {
        food = value;
    }

    @Override
    public void setExp(float exp) {
        this.exp = exp;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public Scoreboard getScoreboard() {
        return scoreboard;
    }

    @Override
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public void sendPluginMessage(Plugin source, String channel, byte[] message) {
        // Goes to the proxy whatever the source plug-in, with no check that the plug-in registered
        // the outgoing channel, which Bukkit requires.
        server.getProxy().receive(this, channel, message);
    }

    @Override
    public StandInInventory.Own getInventory() {
        return inventory;
    }

    @Override
    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public void setGameMode(GameMode mode) {
        gameMode = mode;
    }

    /** Closes what is open first, as the client does. */
    @Override
    public InventoryView openInventory(Inventory inventory) {
        closeInventory();
        top = inventory;
        receive("opened \"" + inventory.getTitle() + "\" (" + inventory.getSize() + " slots)");
        return view;
    }

    @Override
    public void closeInventory() {
        if (top != null) {
            server.callEvent(new InventoryCloseEvent(view));
            receive("closed \"" + top.getTitle() + "\"");
            top = null;
        }
    }

    @Override
    public double getMaxHealth() {
        // Always 20, where Bukkit returns the entity's set maximum.
        return 20;
    }

    @Override
    public void setHealth(double health) {
        // No range check, unlike Bukkit, which throws for health below 0 or above the maximum.
        this.health = health;
    }

    @Override
    public boolean addPotionEffect(PotionEffect effect, boolean force) {
        if (effects.containsKey(effect.getType()) && !force) {
            return false;
        }
        effects.put(effect.getType(), effect);
        return true;
    }

    @Override
    public boolean hasPotionEffect(PotionEffectType type) {
        return effects.containsKey(type);
    }

    @Override
    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    @Override
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location location) {
        // Always succeeds and fires no PlayerTeleportEvent, unlike Bukkit.
        this.location = location.clone();
        receive("teleported to " + location);
        return true;
    }

    @Override
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
        onGround = false;
    }

    /** Stand-in: there are no blocks; a velocity launches the player off the ground until their next move. */
    @Override
    public boolean isOnGround() {
        return onGround;
    }

    @Override
    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public void remove() {
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(name) == this;
    }

    @Override
    public boolean isBanned() {
        // Always false, and setBanned is ignored, where Bukkit uses the ban list.
        return false;
    }

    @Override
    public void setBanned(boolean banned) {
    }

    @Override
    public boolean isWhitelisted() {
        // Always true, and setWhitelisted is ignored, where Bukkit uses the whitelist.
        return true;
    }

    @Override
    public void setWhitelisted(boolean whitelisted) {
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public long getFirstPlayed() {
        // There is no saved player data: first and last played are 0 and hasPlayedBefore is false.
        return 0;
    }

    @Override
    public long getLastPlayed() {
        return 0;
    }

    @Override
    public boolean hasPlayedBefore() {
        return false;
    }

    @Override
    public Location getBedSpawnLocation() {
        return null;
    }

    @Override
    public Map<String, Object> serialize() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", name);
        return data;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        // Only the flag changes; Bukkit also writes the ops list.
        op = value;
    }
}
