package me.allen.ziggurat;

import me.allen.ziggurat.util.player.TeamEntries;

import org.bukkit.entity.Player;

/**
 * One player's tab. Its slot teams are made on the main thread right after it is; each tick
 * writes the adapter's lines into them.
 */
public class Tickable {

    private final Ziggurat ziggurat;
    private final Player player;

    Tickable(Ziggurat ziggurat, Player player) {
        this.ziggurat = ziggurat;
        this.player = player;
        new TeamAssignTask(this, TeamEntries.names.size()).runTask(ziggurat.getPlugin());
    }

    static Player getPlayer(Tickable owner) {
        return owner.player;
    }

    public void tick() {
        ziggurat.getImplementation().update(player, ziggurat.getAdapter().getLines(player));
    }
}
