/*
 * Icon action that opens the menu registered under the command text in MenuModule's menu map.
 */
package me.allen.hubcore.util.item.command.impl;

import me.allen.hubcore.module.type.MenuModule;
import me.allen.hubcore.util.item.command.AbstractIconCommand;
import me.allen.hubcore.util.menu.Menu;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class IconCommandOpenMenu extends AbstractIconCommand {

    public IconCommandOpenMenu(String command) {
        super(command);
    }

    @Override
    public void execute(Player player) {
        Menu menu = MenuModule.getMenus().getOrDefault(this.command, null);
        // An unknown name is logged together with the player's name and nothing opens, rather than
        // throwing.
        if(menu == null) {
            Bukkit.getLogger().info("[HubCore] Player " + player.getName() + " is trying to open a menu " + this.command + " that doesn't exist!");
            return;
        }
        menu.openMenu(player);
    }
}
