// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Unlike Bukkit's, extends neither Conversable nor PluginMessageRecipient; sendPluginMessage is
 * declared here.
 */
public interface Player extends HumanEntity, CommandSender, OfflinePlayer {

    @Override
    String getName();

    boolean performCommand(String command);

    void updateInventory();

    void playSound(Location location, Sound sound, float volume, float pitch);

    void setAllowFlight(boolean flight);

    void setFlying(boolean value);

    void hidePlayer(Player player);

    void showPlayer(Player player);

    void setFoodLevel(int value);

    void setExp(float exp);

    void setLevel(int level);

    Scoreboard getScoreboard();

    void setScoreboard(Scoreboard scoreboard);

    void sendPluginMessage(Plugin source, String channel, byte[] message);
}
