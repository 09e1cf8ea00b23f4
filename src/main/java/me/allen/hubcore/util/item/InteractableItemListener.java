/*
 * Routes player interactions to registered interactable items by comparing the held stack against
 * each item's stack.
 */
package me.allen.hubcore.util.item;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.annotations.HubListener;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;

@HubListener
public class InteractableItemListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // getItem is null when the hand is empty, and the isSimilar call below needs a stack to
        // call on.
        if(event.getItem() == null) {
            return;
        }
        ItemStack itemStack = event.getItem();
        // isSimilar ignores amount, so any stack size matches; several matching items each receive
        // the same event.
        HubCore.getInstance().getInteractableItemManager().getInteractableItems()
                .stream()
                .filter(item -> itemStack.isSimilar(item.getItem()))
                .forEach(item -> item.onInteract(event));
    }
}
