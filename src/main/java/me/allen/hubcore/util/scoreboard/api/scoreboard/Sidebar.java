/*
 * Contract for a sidebar display that can be shown or hidden, given a new title or lines, and that
 * holds Cooldown entries addressed by id.
 */
package me.allen.hubcore.util.scoreboard.api.scoreboard;

import java.util.List;
import java.util.Set;

import me.allen.hubcore.util.scoreboard.scoreboard.cooldown.Cooldown;

public interface Sidebar {

    Cooldown getCooldown(String id);

    void removeCooldown(String id);

    void addCooldown(Cooldown cooldown);

    Set<Cooldown> getCooldowns();

    void hide();

    void show();

    boolean isShown();

    void updateTitle(String newTitle);

    void updateList(List<String> newList);

}
