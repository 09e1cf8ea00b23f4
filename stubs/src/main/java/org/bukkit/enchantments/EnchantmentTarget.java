// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.enchantments;

public enum EnchantmentTarget {
    ALL, ARMOR, WEAPON, TOOL, BOW, FISHING_ROD
}
