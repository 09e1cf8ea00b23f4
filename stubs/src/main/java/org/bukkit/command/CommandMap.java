// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.command;

public interface CommandMap {

    /** Registers the command under its name, its aliases and "fallbackPrefix:name". */
    boolean register(String fallbackPrefix, Command command);
}
