// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.configuration;

import java.util.Set;

public interface ConfigurationSection {

    /** The keys of this section; deep also lists every nested section and value by full path. */
    Set<String> getKeys(boolean deep);
}
