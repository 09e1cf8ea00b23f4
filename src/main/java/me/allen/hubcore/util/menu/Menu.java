package me.allen.hubcore.util.menu;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * An inventory of buttons shown to a player. MenuListener runs the buttons' clicks.
 */
public abstract class Menu {

    /**
     * The menu each player has open, by player name. MenuListener forgets it when the player
     * closes the inventory.
     */
    public static final Map<String, Menu> currentlyOpenedMenus = new ConcurrentHashMap<>();

    /**
     * Whether a click on a button opens the menu again, so its items show what changed.
     */
    @Getter
    @Setter
    private boolean updateAfterClick;

    public abstract String getTitle(Player player);

    public abstract Map<Integer, Button> getButtons(Player player);

    /**
     * The number of slots, a multiple of 9.
     */
    public abstract int getSize();

    public void openMenu(Player player) {
        Inventory inventory = Bukkit.createInventory(player, getSize(), getTitle(player));
        getButtons(player).forEach((slot, button) -> inventory.setItem(slot, button.getButtonItem(player)));

        // Opening closes what the player had open, which forgets that menu, so this one is
        // recorded afterwards.
        player.openInventory(inventory);
        currentlyOpenedMenus.put(player.getName(), this);
    }
}
