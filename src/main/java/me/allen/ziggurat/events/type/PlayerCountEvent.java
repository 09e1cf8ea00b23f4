/*
 * Concrete player event that only adds a public static counter to the inherited player and cancel
 * flag.
 */
package me.allen.ziggurat.events.type;

import com.allatori.annotations.ControlFlowObfuscation;

import me.allen.ziggurat.events.GamePlayerEvent;

import org.bukkit.entity.Player;

@ControlFlowObfuscation("disable")
public class PlayerCountEvent extends GamePlayerEvent {

	/**
	 * Nothing in this class changes it, so it stays zero unless outside code writes it.
	 */
	public static int instances;
	
	public PlayerCountEvent(Player player) {
		super(player);
	}
}
