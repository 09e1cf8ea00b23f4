/*
 * At startup, reopens Bukkit's enchantment registry and registers ItemGlow.
 */
package me.allen.hubcore.util.enchantment;

import me.allen.hubcore.annotations.Init;
import me.allen.hubcore.util.ReflectionUtil;

import org.bukkit.enchantments.Enchantment;

@Init
public class EnchantmentAccepter {

    public void init() {
        // Allow registering custom enchantments
        try {
            // This must come before registerEnchantment, which Bukkit rejects while its static
            // acceptingNew flag is false.
            ReflectionUtil.setValue(null, Enchantment.class, true, "acceptingNew", true);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        Enchantment.registerEnchantment(new ItemGlow());
    }
}
