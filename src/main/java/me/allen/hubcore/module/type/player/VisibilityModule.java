/*
 * Lets each hub player choose whether they see other players, storing that choice per UUID and
 * applying it with Bukkit's hidePlayer and showPlayer. Two hotbar items built from the
 * configuration flip the choice when used, subject to a per-player cooldown, and the player is
 * given the item that matches their current state. Visibility is applied in two directions:
 * hideOrShow makes every online player apply their own setting to one target, and hideOrShowOthers
 * makes one player apply theirs to everyone. Join, quit, toggle and reload each run one or both of
 * these passes, and onEnable must run first because it creates the maps and items they use.
 */
package me.allen.hubcore.module.type.player;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.HubModule;
import me.allen.hubcore.module.AbstractModule;
import me.allen.hubcore.util.Cooldown;
import me.allen.hubcore.util.ItemBuilder;
import me.allen.hubcore.util.MessageUtil;
import me.allen.hubcore.util.item.InteractableItem;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

@HubModule(name = "Player Visibility")
public class VisibilityModule extends AbstractModule implements Listener {

    /**
     * Holds the last cooldown started for each player; an entry stays after it expires until the
     * next use replaces it, the player quits or a reload clears it.
     */
    private Map<UUID, Cooldown> visibilityCooldown;
    /**
     * True means the player hides other players from their own view; a missing entry also counts
     * as true, through isHidingPlayers.
     */
    private Map<UUID, Boolean> visibility;
    private FileConfiguration configuration;
    private String visibleMessage, invisibleMessage, cooldownMessage;
    private int cooldownTime;
    private InteractableItem visibleItem, invisibleItem;
    /**
     * Root of every configuration key this module reads, for example Modules.Visibility.Cooldown.
     */
    private String prefix = "Modules.Visibility.";

    @Override
    public boolean onEnable() {
        this.configuration = HubCore.getInstance().getGeneral().getConfig();
        // When the Enabled flag is false, the module reports failure before creating its maps or
        // registering any item.
        if (!this.configuration.getBoolean(prefix + "Enabled")) {
            return false;
        }
        this.visibilityCooldown = Maps.newHashMap();
        this.visibility = Maps.newHashMap();

        this.visibleMessage = configuration.getString(prefix + "Messages.Visible");
        this.invisibleMessage = configuration.getString(prefix + "Messages.Invisible");
        this.cooldownMessage = configuration.getString(prefix + "Messages.Cooldown");

        // Number of seconds between toggles, since each use builds its Cooldown with
        // TimeUnit.SECONDS.
        this.cooldownTime = configuration.getInt(prefix + "Cooldown");
        loadItems();
        return true;
    }

    @Override
    public boolean onDisable() {
        return false;
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Each online player hides or shows the newcomer according to their own setting, and the
        // newcomer hides or shows each of them by theirs.
        hideOrShow(player);
        // A newcomer has no entry yet and so counts as hiding, which means this pass hides every
        // online player from them.
        hideOrShowOthers(player);
    }

    @EventHandler(priority = EventPriority.LOW)
    public void onQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Both entries are dropped before the pass below, so nothing of the quitter's state is
        // kept for a later join.
        this.visibilityCooldown.remove(player.getUniqueId());
        this.visibility.remove(player.getUniqueId());
        hideOrShow(player);
    }

    /**
     * Every online player, the target included, hides or shows the given player by their own
     * setting, and a player with no entry hides it.
     */
    private void hideOrShow(Player player) {
        Bukkit.getOnlinePlayers().forEach(other -> {
            if (isHidingPlayers(other)) {
                other.hidePlayer(player);
            } else {
                other.showPlayer(player);
            }
        });
    }

    /**
     * The first pass applies the other players' unchanged settings to this player, and the last
     * applies this player's new setting to everyone. For example, a player who sees others (false)
     * is set to true, gets the invisible item and the invisible message, and then hides every
     * online player.
     */
    private void toggle(Player player) {
        hideOrShow(player);
        if (!isHidingPlayers(player)) {
            setHidingPlayers(player,true);
            giveHotbar(player);
            player.sendMessage(MessageUtil.buildMessage(player, this.invisibleMessage));
        } else {
            setHidingPlayers(player,false);
            giveHotbar(player);
            player.sendMessage(MessageUtil.buildMessage(player, this.visibleMessage));
        }
        hideOrShowOthers(player);
    }

    /**
     * This player's own setting decides whether they see each other player.
     */
    private void hideOrShowOthers(Player player) {
        Bukkit.getOnlinePlayers().forEach(other -> {
            if (isHidingPlayers(player)) player.hidePlayer(other);
            else player.showPlayer(other);
        });
    }

    /**
     * Only the one configured slot is written: the visible item while the player sees others, the
     * invisible item while they hide them.
     */
    private void giveHotbar(Player player) {
        ItemStack itemStack;
        int slot;
        if (!isHidingPlayers(player)) {
            itemStack = this.visibleItem.getItem();
            slot = this.visibleItem.getSlot();
        } else {
            itemStack = this.invisibleItem.getItem();
            slot = this.invisibleItem.getSlot();
        }
        player.getInventory().setItem(slot, itemStack);
        player.updateInventory();
    }

    private boolean isHidingPlayers(Player player) {
        // Defaults to true, so any player with no entry, such as a newcomer, is treated as hiding
        // others.
        return this.visibility.getOrDefault(player.getUniqueId(), true);
    }

    private void setHidingPlayers(Player player, boolean value) {
        // Both branches leave the value stored under the UUID, the same result as a single put.
        if (this.visibility.containsKey(player.getUniqueId())) {
            this.visibility.replace(player.getUniqueId(), value);
        } else {
            this.visibility.put(player.getUniqueId(),value);
        }
    }

    private boolean isOnHideCooldown(Player player) {
        // True only while an entry exists and has not yet expired; an expired entry is treated the
        // same as no entry.
        return this.visibilityCooldown.containsKey(player.getUniqueId()) && !this.visibilityCooldown.get(player.getUniqueId()).hasExpired();
    }

    private Cooldown getHideCooldown(Player player) {
        return this.visibilityCooldown.get(player.getUniqueId());
    }

    @Override
    public void reload() {
        // With both maps empty, every player counts as hiding, so the toggle pass switches each
        // one to visible, giving the visible item and message. Each toggle ends by showing
        // everyone to that player, so after the pass every online player sees every other.
        this.visibilityCooldown.clear();
        this.visibility.clear();
        Bukkit.getOnlinePlayers().forEach(this::toggle);
        // The old items are removed only after the toggle pass has used them for the hotbar, and
        // loadItems registers new ones at the end.
        HubCore.getInstance().getInteractableItemManager().removeInteractableItem(this.visibleItem);
        HubCore.getInstance().getInteractableItemManager().removeInteractableItem(this.invisibleItem);
        // A new cooldown map replaces the one filled by the toggle pass. The new visibility map
        // keeps the toggled state, so each player's state, hotbar item and view still agree.
        this.visibilityCooldown = Maps.newHashMap();
        this.visibility = Maps.newHashMap(this.visibility);
        // The configuration is fetched again so that the messages, the cooldown and the new items
        // read current values.
        this.configuration = HubCore.getInstance().getGeneral().getConfig();

        this.visibleMessage = configuration.getString(prefix + "Messages.Visible");
        this.invisibleMessage = configuration.getString(prefix + "Messages.Invisible");
        this.cooldownMessage = configuration.getString(prefix + "Messages.Cooldown");

        this.cooldownTime = configuration.getInt(prefix + "Cooldown");
        loadItems();
    }

    private void loadItems() {
        // This local prefix shadows the field and is captured by both items, which gives keys such
        // as Modules.Visibility.Items.Visible.Slot.
        String prefix = this.prefix + "Items.";

        // Stands for the state where the player sees others; getItem and getSlot read the
        // configuration field on each call rather than values copied here.
        visibleItem = new InteractableItem() {
            @Override
            public ItemStack getItem() {
                String name = configuration.getString(prefix + "Visible.Name");
                int amount = configuration.getInt(prefix + "Visible.Amount");
                int data = configuration.getInt(prefix + "Visible.Data");
                // Enum valueOf throws IllegalArgumentException if the configured name is not a
                // Material constant, and NullPointerException if the key is missing.
                Material material = Material.valueOf(configuration.getString(prefix + "Visible.Material"));
                return new ItemBuilder(material).amount(amount).name(name).durability(data).build();
            }

            @Override
            public int getSlot() {
                return configuration.getInt(prefix + "Visible.Slot");
            }

            @Override
            public void onInteract(PlayerInteractEvent event) {
                // The click is cancelled in every case, including while the player is on cooldown.
                event.setCancelled(true);
                Player player = event.getPlayer();
                if (isOnHideCooldown(player)) {
                    // The %second% placeholder takes the time left on the stored Cooldown, and
                    // this branch leaves that cooldown unchanged.
                    player.sendMessage(MessageUtil.buildMessage(player, cooldownMessage).replace("%second%", String.valueOf(getHideCooldown(player).getTimeLeft())));
                    return;
                }
                // The cooldown starts before the toggle, so any further use within cooldownTime
                // seconds only gets the cooldown message.
                visibilityCooldown.put(player.getUniqueId(), new Cooldown(TimeUnit.SECONDS, cooldownTime));
                toggle(player);
            }

            @Override
            public boolean getPredicate(Player player) {
                // The two predicates are complements, so for any player exactly one of the two
                // items' predicates holds.
                return !isHidingPlayers(player);
            }
        };

        // Mirrors visibleItem for the hiding state and reads the Invisible keys; using it also
        // toggles and starts the same shared cooldown.
        invisibleItem = new InteractableItem() {
            @Override
            public ItemStack getItem() {
                String name = configuration.getString(prefix + "Invisible.Name");
                int amount = configuration.getInt(prefix + "Invisible.Amount");
                int data = configuration.getInt(prefix + "Invisible.Data");
                Material material = Material.valueOf(configuration.getString(prefix + "Invisible.Material"));
                return new ItemBuilder(material).amount(amount).name(name).durability(data).build();
            }

            @Override
            public int getSlot() {
                return configuration.getInt(prefix + "Invisible.Slot");
            }

            @Override
            public void onInteract(PlayerInteractEvent event) {
                event.setCancelled(true);
                Player player = event.getPlayer();
                if (isOnHideCooldown(player)) {
                    player.sendMessage(MessageUtil.buildMessage(player, cooldownMessage).replace("%second%", String.valueOf(getHideCooldown(player).getTimeLeft())));
                    return;
                }
                visibilityCooldown.put(player.getUniqueId(), new Cooldown(TimeUnit.SECONDS, cooldownTime));
                toggle(player);
            }

            @Override
            public boolean getPredicate(Player player) {
                return isHidingPlayers(player);
            }
        };

        // Both items are registered each time this runs, and reload removes the previous pair
        // before calling it.
        visibleItem.register();
        invisibleItem.register();
    }

}
