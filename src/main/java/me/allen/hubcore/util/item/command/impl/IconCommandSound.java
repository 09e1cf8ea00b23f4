/*
 * Icon action that plays the sound named by the command text at the player's location, heard only
 * by that player, at volume and pitch 1.
 */
package me.allen.hubcore.util.item.command.impl;

import me.allen.hubcore.util.item.command.AbstractIconCommand;
import me.allen.hubcore.util.sound.XSound;

import org.bukkit.entity.Player;

public class IconCommandSound extends AbstractIconCommand {

    public IconCommandSound(String command) {
        super(command);
    }

    @Override
    public void execute(Player player) {
        player.playSound(player.getLocation(), XSound.parseSound(this.command), 1.0F, 1.0F);
    }

}
