package me.allen.hubcore.util.menu;

import me.allen.hubcore.annotations.HubListener;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;

@HubListener
public class MenuListener implements Listener {

    /**
     * While a menu is open, a click on one of its buttons runs it, cancelled unless the button
     * says otherwise; a click on an empty slot of the menu is cancelled. Clicks in the player's
     * own inventory are left alone.
     */
    @EventHandler
    public void onClick(InventoryClickEvent event) {
        if (!(event.getWhoClicked() instanceof Player)) {
            return;
        }
        Player player = (Player) event.getWhoClicked();
        Menu menu = Menu.currentlyOpenedMenus.get(player.getName());
        if (menu == null) {
            return;
        }

        if (event.getRawSlot() >= menu.getSize()) {
            return;
        }
        Button button = menu.getButtons(player).get(event.getRawSlot());
        event.setCancelled(button == null || button.shouldCancel(player, event.getRawSlot(), event.getClick()));
        if (button == null) {
            return;
        }

        button.clicked(player, event.getRawSlot(), event.getClick(), event.getHotbarButton());
        // A click that opened another menu or closed this one is left as it is.
        if (menu.isUpdateAfterClick() && Menu.currentlyOpenedMenus.get(player.getName()) == menu) {
            menu.openMenu(player);
        }
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        Menu.currentlyOpenedMenus.remove(event.getPlayer().getName());
    }
}
