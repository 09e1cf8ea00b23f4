package me.allen.hubcore.util.material;

import com.google.common.collect.Maps;

import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * A material by its name in newer versions or in 1.8, with the 1.8 material and data value it
 * stands for.
 */
public final class XMaterial {

    /** Newer names mapped to their 1.8 material; only the names HubCore and its bundled files use. */
    private static final Map<String, XMaterial> NEWER_NAMES = Maps.newHashMap();

    public static final XMaterial RED_STAINED_GLASS = newer("RED_STAINED_GLASS", Material.STAINED_GLASS, 14);

    static {
        newer("GRASS_BLOCK", Material.GRASS, 0);
        newer("GRAY_STAINED_GLASS_PANE", Material.STAINED_GLASS_PANE, 7);
        newer("GUNPOWDER", Material.SULPHUR, 0);
    }

    private final Material material;
    private final int data;

    private XMaterial(Material material, int data) {
        this.material = material;
        this.data = data;
    }

    private static XMaterial newer(String name, Material material, int data) {
        XMaterial xMaterial = new XMaterial(material, data);
        NEWER_NAMES.put(name, xMaterial);
        return xMaterial;
    }

    /**
     * The material of a newer name the table knows, else of a 1.8 name, in any case; null for neither.
     */
    public static XMaterial fromString(String name) {
        String upper = name.toUpperCase(Locale.ROOT);
        return NEWER_NAMES.containsKey(upper) ? NEWER_NAMES.get(upper) : Stream.of(Material.values())
                .filter(material -> material.name().equals(upper)).findFirst().map(material -> new XMaterial(material, 0)).orElse(null);
    }

    public Material parseMaterial() {
        return material;
    }

    /**
     * One item of the material, with its data value.
     */
    public ItemStack parseItem() {
        return new ItemStack(parseMaterial(), 1, (short) data);
    }
}
