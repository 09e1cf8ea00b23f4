/*
 * Callback that returns a list of strings for a sender and its arguments.
 */
package me.allen.hubcore.util.command;

import java.util.List;

import org.bukkit.command.CommandSender;

public interface CompleterTab {

    List<String> execute(CommandSender sender, String[] args);

}
