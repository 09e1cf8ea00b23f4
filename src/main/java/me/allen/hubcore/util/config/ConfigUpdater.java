/*
 * Merges a plugin's bundled default YAML into the copy on disk. updateConfig reads both, copies
 * over each key the disk copy lacks, and writes the file only when something was added. It then
 * keeps the merged result in updatedConfig for callers to read afterwards.
 */
package me.allen.hubcore.util.config;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ConfigUpdater {

    private JavaPlugin plugin;
    private String configName;
    private File path;

    /**
     * Keys skipped during the merge; the constructor starts it empty.
     */
    private List<String> notUpdating;

    @Getter @Setter private FileConfiguration updatedConfig;

    public ConfigUpdater(JavaPlugin plugin, String configName) {
        this.plugin = plugin;
        this.configName = configName;

        notUpdating = Lists.newArrayList();
    }

    // Copies keys present in the bundled default config but missing from the file on disk
    public int updateConfig() {
        File target = new File(plugin.getDataFolder(), configName);
        FileConfiguration def = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource(configName), StandardCharsets.UTF_8));
        FileConfiguration cfg = YamlConfiguration.loadConfiguration(target);
        int changed = 0;
        // getKeys(true) walks the whole tree, so nested paths such as a.b are listed alongside
        // their parent a.
        Set<String> keys = def.getConfigurationSection("").getKeys(true);
        if(keys != null && !keys.isEmpty()) {
            for(String key : keys.stream().filter(s -> !notUpdating.contains(s)).collect(Collectors.toSet())) {
                // Existing values are never overwritten; e.g. defaults x and y with only x on disk
                // copies y, so the method returns 1.
                if(!cfg.contains(key)) {
                    cfg.set(key, def.get(key));
                    changed++;
                }
            }
        }
        if(changed > 0) {
            try {
                cfg.save(target);
            } catch (IOException e) {
                // A failed save is only printed; the returned count and updatedConfig still
                // reflect the in-memory merge.
                e.printStackTrace();
            }
        }
        updatedConfig = cfg;
        return changed;
    }
}
