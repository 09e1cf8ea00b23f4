/*
 * Exposes a map of string keys to values through getKeys.
 */
package me.allen.hubcore.expansions.extendeds;

import java.util.Map;

public interface Configurable {
  Map<String, Object> getKeys();
}
