/*
 * Icon action that reopens the menu stored for this player's name in Menu.currentlyOpenedMenus,
 * doing nothing when no entry exists.
 */
package me.allen.hubcore.util.item.command.impl;

import me.allen.hubcore.util.item.command.AbstractIconCommand;
import me.allen.hubcore.util.menu.Menu;

import org.bukkit.entity.Player;

public class IconCommandPrevious extends AbstractIconCommand {

    public IconCommandPrevious(String command) {
        super(command);
    }

    @Override
    public void execute(Player player) {
        Menu menu = Menu.currentlyOpenedMenus.getOrDefault(player.getName(), null);
        if(menu != null) {
            menu.openMenu(player);
        }
    }
}
