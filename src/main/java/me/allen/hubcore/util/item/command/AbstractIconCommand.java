package me.allen.hubcore.util.item.command;

import org.bukkit.entity.Player;

/**
 * One "tag: argument" action of an execution line.
 */
public abstract class AbstractIconCommand {

    /**
     * The argument after the tag, for example the server name of "server: UHC".
     */
    protected final String command;

    public AbstractIconCommand(String command) {
        this.command = command;
    }

    public abstract void execute(Player player);
}
