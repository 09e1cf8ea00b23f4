/*
 * Generic lookup that maps a target of type T to a value of type K.
 */
package me.allen.hubcore.util.scoreboard.api.provider;

public interface Provider<T, K> {

    K get(T target);

}
