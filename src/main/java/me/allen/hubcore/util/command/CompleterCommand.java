/*
 * Callback that handles a command for a sender and its arguments, returning a boolean.
 */
package me.allen.hubcore.util.command;

import org.bukkit.command.CommandSender;

public interface CompleterCommand {

    boolean execute(CommandSender sender, String[] args);

}
