// Stand-in (stubs/) for Vault's permission service; the stand-in Vault plug-in registers one.
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {

    public abstract boolean has(Player player, String permission);
}
