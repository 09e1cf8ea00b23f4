/*
 * Wraps one ItemStack that each call changes in place; each call returns the builder, so calls
 * chain. build hands back that same stack. The ItemStack constructor clones its argument, so the
 * caller's item is not changed.
 */
package me.allen.hubcore.util;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds an item step by step; name and lore get their colour codes filled.
 */
public class ItemBuilder {

    private final ItemStack item;

    public ItemBuilder(Material material) {
        this.item = new ItemStack(material);
    }

    public ItemBuilder(ItemStack item) {
        this.item = item.clone();
    }

    public ItemBuilder name(String name) {
        // The meta is a copy, so it has to be set back on the item for the change to stick.
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(C.C(name));
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder lore(String... lore) {
        return lore(Arrays.asList(lore));
    }

    public ItemBuilder lore(List<String> lore) {
        ItemMeta meta = item.getItemMeta();
        // This replaces any earlier lore rather than adding to it.
        meta.setLore(lore.stream().map(C::C).collect(Collectors.toList()));
        item.setItemMeta(meta);
        return this;
    }

    public ItemBuilder amount(int amount) {
        item.setAmount(amount);
        return this;
    }

    public ItemBuilder durability(int durability) {
        // The value is cast to short, so values above 32767 wrap around.
        item.setDurability((short) durability);
        return this;
    }

    /**
     * Adds the enchantment at level 1, whatever item it is.
     */
    public ItemBuilder enchantment(Enchantment enchantment) {
        item.addUnsafeEnchantment(enchantment, 1);
        return this;
    }

    /**
     * Builder calls made after this still change the returned stack.
     */
    public ItemStack build() {
        return item;
    }
}
