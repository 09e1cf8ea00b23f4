// Stand-in (stubs/): the console steps that play the players' part (see the README).
package standin;

import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleFlightEvent;
import org.bukkit.event.weather.WeatherChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;

/**
 * join NAME, quit NAME, chat NAME TEXT, cmd NAME|console /COMMAND, use NAME SLOT (hold the hotbar slot
 * and right-click), click NAME SLOT (a raw slot of what is open), close NAME, fly NAME (double jump),
 * move NAME X Y Z [YAW PITCH], gamemode NAME MODE, break|place|damage|hunger|drop|pickup NAME,
 * weather rain|clear, spawn REASON, wait TICKS, show NAME, stop.
 */
final class Console {

    private final StandInServer server;

    Console(StandInServer server) {
        this.server = server;
    }

    /** Runs one step on the main thread and returns what was printed meanwhile. */
    String step(String line) {
        int start = server.getOutput().length();
        server.print("> " + line);
        String[] words = line.split(" ");
        try {
            run(words, line);
        } catch (RuntimeException ex) {
            server.print("[error] " + ex);
            if (!(ex instanceof IllegalArgumentException)) {
                ex.printStackTrace();
            }
        }
        return server.getOutput().substring(start);
    }

    private StandInPlayer player(String name) {
        StandInPlayer player = server.getPlayer(name);
        if (player == null) {
            throw new IllegalArgumentException("no player " + name + " is online");
        }
        return player;
    }

    /** Calls the event and reports whether a handler cancelled it. */
    private boolean fire(Event event) {
        server.callEvent(event);
        boolean cancelled = ((Cancellable) event).isCancelled();
        server.print("[event] " + event.getEventName() + (cancelled ? " cancelled" : " passed"));
        return !cancelled;
    }

    private void broadcast(String message, Collection<StandInPlayer> to) {
        if (message != null) {
            to.forEach(player -> player.sendMessage(message));
        }
    }

    private void run(String[] words, String line) {
        String rest = words.length > 2 ? line.substring(line.indexOf(' ', line.indexOf(' ') + 1) + 1) : "";
        StandInPlayer player = words.length > 1 && !words[0].equals("join") && !words[0].equals("weather")
                && !words[0].equals("spawn") && !words[0].equals("wait") && !(words[0].equals("cmd") && words[1].equals("console"))
                ? player(words[1]) : null;
        switch (words[0]) {
            case "join":
                if (server.getPlayer(words[1]) != null) {
                    throw new IllegalArgumentException(words[1] + " is already online");
                }
                player = new StandInPlayer(server, words[1]);
                server.addPlayer(player);
                PlayerJoinEvent join = new PlayerJoinEvent(player, "\u00A7e" + words[1] + " joined the game");
                server.callEvent(join);
                broadcast(join.getJoinMessage(), server.getOnlinePlayers());
                break;
            case "quit":
                quit(player);
                break;
            case "chat":
                AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, rest);
                if (fire(chat)) {
                    // Fills %1$s with the player's name and sends the line to every online player,
                    // where a Bukkit server uses the display name and the event's recipients.
                    broadcast(String.format(chat.getFormat(), player.getName(), chat.getMessage()), server.getOnlinePlayers());
                }
                break;
            case "cmd":
                server.getCommandMap().dispatch(player == null ? server.getConsoleSender() : player, rest.replaceFirst("^/", ""));
                break;
            case "use":
                player.getInventory().setHeldItemSlot(Integer.parseInt(words[2]));
                fire(new PlayerInteractEvent(player, player.getInventory().getItemInHand()));
                break;
            case "click":
                int slot = Integer.parseInt(words[2]);
                if (fire(new InventoryClickEvent(player.getView(), slot, ClickType.LEFT))) {
                    Inventory top = player.getView().getTopInventory();
                    int topSize = top == null ? 0 : top.getSize();
                    Inventory clicked = slot < topSize ? top : player.getInventory();
                    ItemStack item = clicked.getItem(slot < topSize ? slot : slot - topSize);
                    if (item != null) {
                        clicked.setItem(slot < topSize ? slot : slot - topSize, null);
                        player.sendMessage("took " + item);
                    }
                }
                break;
            case "close":
                player.closeInventory();
                break;
            case "fly":
                if (!player.canFly() && player.getGameMode() != GameMode.CREATIVE) {
                    server.print(player.getName() + " may not fly: the double jump does nothing");
                } else if (fire(new PlayerToggleFlightEvent(player))) {
                    player.setFlying(!player.isFlying());
                }
                break;
            case "move":
                Location from = player.getLocation();
                Location to = new Location(from.getWorld(), Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        words.length > 6 ? Float.parseFloat(words[5]) : from.getYaw(), words.length > 6 ? Float.parseFloat(words[6]) : from.getPitch());
                player.setLocation(to);
                if (!fire(new PlayerMoveEvent(player))) {
                    player.setLocation(from);
                }
                break;
            case "gamemode":
                player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
                break;
            case "break":
                fire(new BlockBreakEvent());
                break;
            case "place":
                fire(new BlockPlaceEvent());
                break;
            case "damage":
                if (fire(new EntityDamageEvent())) {
                    player.damage(1);
                }
                break;
            case "hunger":
                FoodLevelChangeEvent hunger = new FoodLevelChangeEvent(player.getFoodLevel() - 1);
                if (fire(hunger)) {
                    player.setFoodLevel(hunger.getFoodLevel());
                }
                break;
            case "drop":
                if (fire(new PlayerDropItemEvent(player)) && player.getInventory().getItemInHand() != null) {
                    player.sendMessage("dropped " + player.getInventory().getItemInHand());
                    player.getInventory().setItem(player.getInventory().getHeldItemSlot(), null);
                }
                break;
            case "pickup":
                fire(new PlayerPickupItemEvent(player));
                break;
            case "weather":
                fire(new WeatherChangeEvent(words[1].equals("rain")));
                break;
            case "spawn":
                fire(new CreatureSpawnEvent(new Creature(), CreatureSpawnEvent.SpawnReason.valueOf(words[1].toUpperCase())));
                break;
            case "wait":
                server.pause(Long.parseLong(words[1]));
                break;
            case "show":
                server.print(player.describe());
                break;
            case "stop":
                server.shutdown();
                break;
            default:
                throw new IllegalArgumentException("unknown step " + words[0]);
        }
    }

    /** The player leaves: quit event, open inventory closed, connection closed. */
    void quit(StandInPlayer player) {
        PlayerQuitEvent quit = new PlayerQuitEvent(player, "\u00A7e" + player.getName() + " left the game");
        server.callEvent(quit);
        player.closeInventory();
        server.removePlayer(player);
        player.getChannel().close();
        broadcast(quit.getQuitMessage(), server.getOnlinePlayers());
        server.print(player.getName() + " left");
    }

    /** A creature that spawn brings into the world. */
    private final class Creature implements LivingEntity {
        private final UUID id = UUID.randomUUID();

        /**
         * Only prints a line, where a Bukkit entity would leave the world.
         */
        @Override
        public void remove() {
            server.print("[creature] removed");
        }

        @Override
        public double getMaxHealth() {
            return 20;
        }

        /**
         * Ignores the value, where Bukkit sets the entity's health.
         */
        @Override
        public void setHealth(double health) {
        }

        /**
         * Never applies the effect and answers false, so hasPotionEffect below stays false too,
         * where a Bukkit entity takes the effect on.
         */
        @Override
        public boolean addPotionEffect(PotionEffect effect, boolean force) {
            return false;
        }

        @Override
        public boolean hasPotionEffect(PotionEffectType type) {
            return false;
        }

        @Override
        public void removePotionEffect(PotionEffectType type) {
        }

        @Override
        public Collection<PotionEffect> getActivePotionEffects() {
            return Collections.emptyList();
        }

        /**
         * Always a fresh location at 0, 64, 0 in the server's world, whatever was done to the
         * creature.
         */
        @Override
        public Location getLocation() {
            return new Location(server.getWorld(), 0, 64, 0);
        }

        /**
         * Never moves the creature and answers false, where Bukkit moves the entity.
         */
        @Override
        public boolean teleport(Location location) {
            return false;
        }

        /**
         * Ignores the velocity, where Bukkit sets the entity's motion.
         */
        @Override
        public void setVelocity(Vector velocity) {
        }

        @Override
        public boolean isOnGround() {
            return true;
        }

        /**
         * Ignores the ticks, where Bukkit sets the entity on fire for that long.
         */
        @Override
        public void setFireTicks(int ticks) {
        }

        @Override
        public UUID getUniqueId() {
            return id;
        }
    }
}
