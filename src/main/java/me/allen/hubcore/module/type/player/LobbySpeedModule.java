/*
 * Gives players a hotbar item that switches a long-lasting Speed effect on and off. Two
 * InteractableItems share one configured slot. The "Speed" item matches players who currently have
 * Speed, and the "Regular" item matches players who do not. Using either item calls toggle, which
 * flips the effect and puts the item that fits the new state into the slot. onEnable builds and
 * registers both items when the module is enabled. reload unregisters the current pair from the
 * interactable item manager, reads the config again and registers a new pair.
 */
package me.allen.hubcore.module.type.player;

import com.google.common.collect.Lists;

import java.util.List;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.HubModule;
import me.allen.hubcore.module.AbstractModule;
import me.allen.hubcore.util.C;
import me.allen.hubcore.util.ItemBuilder;
import me.allen.hubcore.util.item.InteractableItem;
import me.allen.hubcore.util.material.XMaterial;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

@HubModule(name = "Lobby Speed")
public class LobbySpeedModule extends AbstractModule {

    private FileConfiguration configuration;
    private int speedLevel, itemSlot;
    private InteractableItem speed, regular;
    /**
     * Tracks the registered pair so reload can remove exactly those from the manager before
     * replacing them.
     */
    private List<InteractableItem> items;

    /**
     * Created once in the constructor so onEnable and reload share the same list.
     */
    public LobbySpeedModule() {
        items = Lists.newArrayList();
    }

    @Override
    public boolean onEnable() {
        String prefix = "Modules.LobbySpeed.";
        configuration = HubCore.getInstance().getGeneral().getConfig();

        // When disabled, no items are built or registered.
        if(!configuration.getBoolean(prefix + "Enabled")) return false;

        // SpeedLevel is 1-based; toggle subtracts one for the amplifier, so SpeedLevel 2 gives
        // amplifier 1, which is Speed II.
        speedLevel = configuration.getInt(prefix + "SpeedLevel");
        itemSlot = configuration.getInt(prefix + "ItemSlot");

        // getItem reads the outer configuration field on each call, so the item follows whichever
        // config the module currently holds.
        speed = new InteractableItem() {
            @Override
            public ItemStack getItem() {
                String prefix = "Modules.LobbySpeed.Items.Speed.";
                return new ItemBuilder(XMaterial.fromString(configuration.getString(prefix + "Material")).parseMaterial())
                        .durability(configuration.getInt(prefix + "Data")).name(C.C(configuration.getString(prefix + "Name")))
                        .lore(configuration.getStringList(prefix + "Lores")).amount(configuration.getInt(prefix + "Amount")).build();
            }

            @Override
            public int getSlot() {
                return itemSlot;
            }

            @Override
            public void onInteract(PlayerInteractEvent event) {
                toggle(event.getPlayer());
            }

            // The predicates are opposites, so for any player exactly one of the two items
            // matches.
            @Override
            public boolean getPredicate(Player player) {
                return player.hasPotionEffect(PotionEffectType.SPEED);
            }
        };

        regular = new InteractableItem() {
            @Override
            public ItemStack getItem() {
                String prefix = "Modules.LobbySpeed.Items.Regular.";
                return new ItemBuilder(XMaterial.fromString(configuration.getString(prefix + "Material")).parseMaterial())
                        .durability(configuration.getInt(prefix + "Data")).name(C.C(configuration.getString(prefix + "Name")))
                        .lore(configuration.getStringList(prefix + "Lores")).amount(configuration.getInt(prefix + "Amount")).build();
            }

            @Override
            public int getSlot() {
                return itemSlot;
            }

            @Override
            public void onInteract(PlayerInteractEvent event) {
                toggle(event.getPlayer());
            }

            @Override
            public boolean getPredicate(Player player) {
                return !player.hasPotionEffect(PotionEffectType.SPEED);
            }
        };

        // Both items are listed before registration so reload can find and unregister them later.
        items.add(speed);
        items.add(regular);
        items.forEach(InteractableItem::register);

        return true;
    }

    @Override
    public boolean onDisable() {
        return false;
    }

    private void toggle(Player player) {
        // Any Speed effect counts, including one from another source; toggling removes it.
        if(player.hasPotionEffect(PotionEffectType.SPEED)) {
            player.removePotionEffect(PotionEffectType.SPEED);
            // Speed was just removed, so the slot now shows the Regular item.
            player.getInventory().setItem(itemSlot, regular.getItem());
        } else {
            // At 20 ticks per second, 99999999 ticks is about 5,000,000 seconds, roughly 58 days,
            // so the effect lasts for the whole session in practice.
            player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 99999999, speedLevel - 1), false);
            player.getInventory().setItem(itemSlot, speed.getItem());
        }
        // Sends the changed slot to the client.
        player.updateInventory();
    }

    @Override
    public void reload() {
        // The old pair is unregistered before the list is cleared; otherwise the manager would
        // keep handling stale items next to the new ones.
        items.forEach(item -> HubCore.getInstance().getInteractableItemManager().removeInteractableItem(item));
        items.clear();

        String prefix = "Modules.LobbySpeed.";
        configuration = HubCore.getInstance().getGeneral().getConfig();

        // Only these two values are re-read here; item appearance is read from the config on each
        // getItem call.
        speedLevel = configuration.getInt(prefix + "SpeedLevel");
        itemSlot = configuration.getInt(prefix + "ItemSlot");

        // These definitions repeat those in onEnable, so a change to one pair must also be made to
        // the other.
        speed = new InteractableItem() {
            @Override
            public ItemStack getItem() {
                String prefix = "Modules.LobbySpeed.Items.Speed.";
                return new ItemBuilder(XMaterial.fromString(configuration.getString(prefix + "Material")).parseMaterial())
                        .durability(configuration.getInt(prefix + "Data")).name(C.C(configuration.getString(prefix + "Name")))
                        .lore(configuration.getStringList(prefix + "Lores")).amount(configuration.getInt(prefix + "Amount")).build();
            }

            @Override
            public int getSlot() {
                return itemSlot;
            }

            @Override
            public void onInteract(PlayerInteractEvent event) {
                toggle(event.getPlayer());
            }

            @Override
            public boolean getPredicate(Player player) {
                return player.hasPotionEffect(PotionEffectType.SPEED);
            }
        };

        regular = new InteractableItem() {
            @Override
            public ItemStack getItem() {
                String prefix = "Modules.LobbySpeed.Items.Regular.";
                return new ItemBuilder(XMaterial.fromString(configuration.getString(prefix + "Material")).parseMaterial())
                        .durability(configuration.getInt(prefix + "Data")).name(C.C(configuration.getString(prefix + "Name")))
                        .lore(configuration.getStringList(prefix + "Lores")).amount(configuration.getInt(prefix + "Amount")).build();
            }

            @Override
            public int getSlot() {
                return itemSlot;
            }

            @Override
            public void onInteract(PlayerInteractEvent event) {
                toggle(event.getPlayer());
            }

            @Override
            public boolean getPredicate(Player player) {
                return !player.hasPotionEffect(PotionEffectType.SPEED);
            }
        };

        items.add(speed);
        items.add(regular);
        // The new pair is registered against the freshly read slot and config.
        items.forEach(InteractableItem::register);
    }
}
