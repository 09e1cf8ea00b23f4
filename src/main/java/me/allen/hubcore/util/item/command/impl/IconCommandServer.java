/*
 * Icon action that sends the player straight to the server named by the command text, without any
 * queue.
 */
package me.allen.hubcore.util.item.command.impl;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.util.item.command.AbstractIconCommand;

import org.bukkit.entity.Player;

public class IconCommandServer extends AbstractIconCommand {

    public IconCommandServer(String command) {
        super(command);
    }

    @Override
    public void execute(Player player) {
        HubCore.getInstance().getBungee().sendServer(player, this.command);
    }
}
