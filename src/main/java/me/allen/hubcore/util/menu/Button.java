package me.allen.hubcore.util.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

/**
 * One slot of a menu.
 */
public abstract class Button {

    public abstract ItemStack getButtonItem(Player player);

    /**
     * Runs when the player clicks the button. Does nothing by default.
     */
    public void clicked(Player player, int slot, ClickType clickType, int hotbarButton) {
    }

    /**
     * Whether the click is cancelled, so the item stays in place. True by default.
     */
    public boolean shouldCancel(Player player, int slot, ClickType clickType) {
        return true;
    }
}
