/*
 * Collects a command's settings through chained setters; build then wraps them in an anonymous
 * Command and registers it in the command map, which is read reflectively from the server. create
 * must be called first. execute must be set before the command is run, because the anonymous
 * command calls the executor directly. The defaults are an empty description, "/name" as usage, no
 * aliases and no permission.
 */
package me.allen.hubcore.util.command;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Builds a command at run time, without an entry in plugin.yml, and registers it into the
 * server's command map. When the executor returns false, the sender gets the usage.
 */
public class SimpleCommandBuilder {

    private final String name;
    private final Plugin plugin;
    private String description = "", usage, permission, permissionMessage;
    private List<String> aliases = Collections.emptyList();
    private CompleterCommand executor;

    private SimpleCommandBuilder(String name, Plugin plugin) {
        this.name = name;
        this.plugin = plugin;
        this.usage = "/" + name;
    }

    public static SimpleCommandBuilder create(String name, Plugin plugin) {
        return new SimpleCommandBuilder(name, plugin);
    }

    public SimpleCommandBuilder description(String description) {
        this.description = description;
        return this;
    }

    public SimpleCommandBuilder usage(String usage) {
        this.usage = usage;
        return this;
    }

    public SimpleCommandBuilder aliases(String... aliases) {
        // Each call replaces the earlier aliases, keeping the given order.
        this.aliases = Arrays.asList(aliases);
        return this;
    }

    public SimpleCommandBuilder permission(String permission) {
        this.permission = permission;
        return this;
    }

    public SimpleCommandBuilder permissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
        return this;
    }

    public SimpleCommandBuilder execute(CompleterCommand executor) {
        this.executor = executor;
        return this;
    }

    /**
     * Registers the command under its name, its aliases and "plugin:name".
     */
    public void build() {
        // The aliases given to the constructor are the ones the command map registers next to the
        // name.
        Command command = new Command(name, description, usage, aliases) {
            @Override
            public boolean execute(CommandSender sender, String label, String[] args) {
                // testPermission sends the denial to the sender itself, so a denied sender gets no
                // usage.
                if (!testPermission(sender)) {
                    return true;
                }
                // When the executor returns false, the sender gets the usage and false goes back
                // to the command map.
                if (!executor.execute(sender, args)) {
                    sender.sendMessage(getUsage());
                    return false;
                }
                return true;
            }
        };
        // These are set after construction because the Command constructor takes neither of them.
        command.setPermission(permission);
        command.setPermissionMessage(permissionMessage);

        try {
            // The server keeps its command map in a private field, as CraftBukkit does.
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            // The field is private, so it must be made accessible before it can be read.
            field.setAccessible(true);
            ((CommandMap) field.get(Bukkit.getServer())).register(plugin.getName(), command);
        } catch (ReflectiveOperationException ex) {
            // A server class without a "commandMap" field makes build fail here, and the command
            // is not registered.
            throw new IllegalStateException("Cannot register the command /" + name, ex);
        }
    }
}
