// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit;

/** Only the 1.8 sounds that HubCore's code and bundled files name. */
public enum Sound {
    CLICK, ENDERDRAGON_WINGS
}
