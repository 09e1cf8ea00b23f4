/*
 * Concrete player event with no members of its own beyond the inherited player, cancel flag and
 * shared handler list.
 */
package me.allen.ziggurat.events.type;

import com.allatori.annotations.ControlFlowObfuscation;

import me.allen.ziggurat.events.GamePlayerEvent;

import org.bukkit.entity.Player;

@ControlFlowObfuscation("disable")
public class PlayerActionEvent extends GamePlayerEvent{

	public PlayerActionEvent(Player player) {
		super(player);
	}
}
