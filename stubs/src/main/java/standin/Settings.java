// Stand-in (stubs/): the stand-in server's settings file (standin.yml in the run folder).
package standin;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * plugins: the stand-in plug-ins to enable; address: where the proxy's servers answer;
 * servers.NAME: players, motd, max and port (0 for any free port, none for no ping responder);
 * ops; groups.NAME: prefix, suffix, color, permissions; users.NAME: group, and optionally their own
 * prefix, suffix and permissions. A player not listed is in the group "default".
 */
public final class Settings {

    private final YamlConfiguration yaml;

    Settings(File file) {
        yaml = YamlConfiguration.loadConfiguration(file);
    }

    List<String> getPlugins() {
        return yaml.getStringList("plugins");
    }

    String getAddress() {
        return yaml.getString("address");
    }

    List<String> getOps() {
        return yaml.getStringList("ops");
    }

    Set<String> getServers() {
        ConfigurationSection servers = yaml.getConfigurationSection("servers");
        return servers == null ? Collections.emptySet() : servers.getKeys(false);
    }

    YamlConfiguration getYaml() {
        return yaml;
    }

    /** The running stand-in server's answer for a player. */
    public static User user(String name) {
        return new User(((StandInServer) Bukkit.getServer()).getSettings().yaml, name);
    }

    public static final class User {

        private final String group, ownPrefix, ownSuffix, prefix, suffix, color;
        private final List<String> permissions = new ArrayList<>();

        User(YamlConfiguration yaml, String name) {
            String user = "users." + name + ".";
            group = yaml.contains(user + "group") ? yaml.getString(user + "group") : "default";
            String groupPath = "groups." + group + ".";
            ownPrefix = yaml.getString(user + "prefix");
            ownSuffix = yaml.getString(user + "suffix");
            prefix = yaml.contains(groupPath + "prefix") ? yaml.getString(groupPath + "prefix") : "";
            suffix = yaml.contains(groupPath + "suffix") ? yaml.getString(groupPath + "suffix") : "";
            color = yaml.contains(groupPath + "color") ? yaml.getString(groupPath + "color") : "";
            permissions.addAll(yaml.getStringList(groupPath + "permissions"));
            permissions.addAll(yaml.getStringList(user + "permissions"));
        }

        public String getGroup() {
            return group;
        }

        public String getOwnPrefix() {
            return ownPrefix;
        }

        public String getOwnSuffix() {
            return ownSuffix;
        }

        /** The group's prefix. */
        public String getPrefix() {
            return prefix;
        }

        public String getSuffix() {
            return suffix;
        }

        public String getColor() {
            return color;
        }

        public boolean has(String node) {
            return permissions.contains(node) || permissions.contains("*");
        }
    }
}
