package me.allen.hubcore.util.material;

import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Material names of newer versions mapped to the 1.8 material and data value they stand for.
 * Holds only the names HubCore and its bundled files use.
 */
public enum XMaterial {

    BARRIER("BARRIER", 0),
    DIAMOND_SWORD("DIAMOND_SWORD", 0),
    GRASS_BLOCK("GRASS", 0),
    GRAY_STAINED_GLASS_PANE("STAINED_GLASS_PANE", 7),
    GUNPOWDER("SULPHUR", 0),
    RED_STAINED_GLASS("STAINED_GLASS", 14),
    SUGAR("SUGAR", 0);

    private final String legacyName;
    private final int data;

    XMaterial(String legacyName, int data) {
        this.legacyName = legacyName;
        this.data = data;
    }

    /**
     * The constant of that name, or the first one for that 1.8 name; null for neither.
     */
    public static XMaterial fromString(String name) {
        return Stream.of(values()).filter(material -> material.name().equalsIgnoreCase(name) || material.legacyName.equalsIgnoreCase(name))
                .findFirst().orElse(null);
    }

    public Material parseMaterial() {
        return Material.valueOf(legacyName);
    }

    /**
     * One item of the material, with its data value.
     */
    public ItemStack parseItem() {
        return new ItemStack(parseMaterial(), 1, (short) data);
    }
}
