/*
 * Turns one execution line into icon commands, kept in the line's order. Each ';'-separated piece
 * is split into a tag and an argument, and the tag decides which AbstractIconCommand subclass
 * receives the argument.
 */
package me.allen.hubcore.util.item.command;

import java.util.ArrayList;
import java.util.List;

import me.allen.hubcore.util.item.command.impl.IconCommandClose;
import me.allen.hubcore.util.item.command.impl.IconCommandOpenMenu;
import me.allen.hubcore.util.item.command.impl.IconCommandPrevious;
import me.allen.hubcore.util.item.command.impl.IconCommandQueue;
import me.allen.hubcore.util.item.command.impl.IconCommandServer;
import me.allen.hubcore.util.item.command.impl.IconCommandSound;

import org.bukkit.Bukkit;

public class IconCommandManager {

    /**
     * The commands of one execution line, in order. The line holds "tag: argument" pairs split by
     * ';', for example "sound: UI_BUTTON_CLICK; server: UHC". Tags are server, queue, openmenu,
     * previous, close and sound; an unknown tag is skipped with a console warning.
     */
    public static List<AbstractIconCommand> readCommands(String line) {
        List<AbstractIconCommand> commands = new ArrayList<>();
        for (String part : line.split(";")) {
            // Blank pieces, such as the one after a trailing ';', are skipped without any warning.
            if (part.trim().isEmpty()) {
                continue;
            }
            // Only the first colon splits the piece, so the argument may hold more colons:
            // "openmenu: a:b" gives the tag "openmenu" and the argument "a:b".
            int colon = part.indexOf(':');
            // A piece with no colon is all tag and has an empty argument, so "close" on its own
            // works. The tag is trimmed and lowercased, so "Server :" matches "server".
            String tag = (colon < 0 ? part : part.substring(0, colon)).trim().toLowerCase();
            String argument = colon < 0 ? "" : part.substring(colon + 1).trim();

            // Each tag makes a new command that holds its argument; the argument is not checked
            // here.
            switch (tag) {
                case "server":
                    commands.add(new IconCommandServer(argument));
                    break;
                case "queue":
                    commands.add(new IconCommandQueue(argument));
                    break;
                case "openmenu":
                    commands.add(new IconCommandOpenMenu(argument));
                    break;
                case "previous":
                    commands.add(new IconCommandPrevious(argument));
                    break;
                case "close":
                    commands.add(new IconCommandClose(argument));
                    break;
                case "sound":
                    commands.add(new IconCommandSound(argument));
                    break;
                default:
                    Bukkit.getLogger().warning("[HubCore] Unknown icon command \"" + tag + "\" in \"" + line + "\", skipped.");
                    break;
            }
        }
        return commands;
    }
}
