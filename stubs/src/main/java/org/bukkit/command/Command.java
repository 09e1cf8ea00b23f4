// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public abstract class Command {

    private final String name;
    private String description, usageMessage, permission, permissionMessage;
    private List<String> aliases;

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.description = description;
        this.usageMessage = usageMessage;
        this.aliases = new ArrayList<>(aliases);
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usageMessage;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    /** True when the sender may run the command; otherwise tells the sender so. */
    public boolean testPermission(CommandSender target) {
        // The whole permission string is checked as one node, whereas Bukkit splits it at ';' and
        // accepts any part.
        if (permission == null || permission.isEmpty() || target.hasPermission(permission)) {
            return true;
        }
        // The message is sent as given, even if empty; Bukkit fills in <permission>, splits lines,
        // and sends nothing for empty.
        target.sendMessage(permissionMessage != null ? permissionMessage
                : ChatColor.RED + "You do not have permission to perform this command.");
        return false;
    }
}
