/*
 * Icon action that sends the player toward the server named by the command text, through the queue
 * when one is present and otherwise directly over Bungee.
 */
package me.allen.hubcore.util.item.command.impl;

import me.allen.hubcore.HubCore;
import me.allen.hubcore.util.item.command.AbstractIconCommand;

import org.bukkit.entity.Player;

public class IconCommandQueue extends AbstractIconCommand {

    public IconCommandQueue(String command) {
        super(command);
    }

    @Override
    public void execute(Player player) {
        if(HubCore.getInstance().getQueue() != null) {
            HubCore.getInstance().getQueue().addToQueue(player, this.command);
        } else {
            HubCore.getInstance().getBungee().sendServer(player, this.command);
        }
    }
}
