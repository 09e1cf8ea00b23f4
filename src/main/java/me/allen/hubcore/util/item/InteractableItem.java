/*
 * Base for items that react to interaction: subclasses supply the stack and slot, may override
 * onInteract (no-op by default) and getPredicate (true by default), and register into the shared
 * manager.
 */
package me.allen.hubcore.util.item;

import me.allen.hubcore.HubCore;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

public abstract class InteractableItem {

    public abstract ItemStack getItem();

    public abstract int getSlot();

    public void onInteract(PlayerInteractEvent event) {
    }

    public boolean getPredicate(Player player) {
        return true;
    }

    public void register() {
        HubCore.getInstance().getInteractableItemManager().addInteractableItem(this);
    }

}
