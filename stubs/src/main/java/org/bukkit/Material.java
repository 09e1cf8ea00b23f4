// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit;

/** Only the 1.8 materials that HubCore's code and bundled files name. */
public enum Material {
    AIR, GRASS, ARROW, STAINED_GLASS, STAINED_GLASS_PANE, BARRIER, DIAMOND_SWORD, SULPHUR, COMPASS, INK_SACK, SUGAR
}
