/*
 * Abstract cancellable event that carries one player. Every subclass that declares no handler list
 * of its own shares the single static list held here, so listeners for any such subclass end up in
 * the same list.
 */
package me.allen.ziggurat.events;

import com.allatori.annotations.ControlFlowObfuscation;

import java.beans.ConstructorProperties;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

@ControlFlowObfuscation("disable")
public abstract class GamePlayerEvent extends Event implements Cancellable {

    /**
     * Public, static and not final, so any code can replace the list all these events share.
     */
    public static HandlerList handlerRegistry = new HandlerList();
    private final Player player;

    /**
     * Starts false; only the code that fires the event reads it back.
     */
    private boolean cancelled = false;

    public HandlerList getHandlers() {
        return handlerRegistry;
    }

    @ConstructorProperties({"player"})
    public GamePlayerEvent(Player player) {
        this.player = player;
    }

    public static HandlerList getHandlerRegistry() {
        return handlerRegistry;
    }

    /**
     * The static accessor the event API looks up when a listener for these events is registered.
     */
    public static HandlerList getHandlerList() {
        return handlerRegistry;
    }

    public Player getPlayer() {
        return player;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
