package me.allen.hubcore.util.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import lombok.Getter;
import lombok.Setter;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A YAML file in the plugin's data folder; the name may start with '/', as in "/menus/a.yml". A
 * missing file is first copied from the jar's resource of that name, when the jar has one.
 */
@Getter
public class FileConfig {

    private final File file;
    @Setter
    private FileConfiguration config;

    public FileConfig(JavaPlugin plugin, String name) {
        this.file = new File(plugin.getDataFolder(), name);
        String resource = name.replaceFirst("^/", "");

        try (InputStream packed = plugin.getResource(resource)) {
            if (packed != null && !file.exists()) {
                plugin.saveResource(resource, false);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        this.config = YamlConfiguration.loadConfiguration(file);
    }
}
