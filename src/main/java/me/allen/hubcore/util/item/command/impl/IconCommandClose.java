/*
 * Icon action that closes the player's open inventory, whatever the command text.
 */
package me.allen.hubcore.util.item.command.impl;

import me.allen.hubcore.util.item.command.AbstractIconCommand;

import org.bukkit.entity.Player;

public class IconCommandClose extends AbstractIconCommand {

    public IconCommandClose(String command) {
        super(command);
    }

    @Override
    public void execute(Player player) {
        player.closeInventory();
    }
}
