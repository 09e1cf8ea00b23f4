/*
 * Keeps hub modules in a concurrent map keyed by name; adding under an existing name replaces the
 * earlier module.
 */
package me.allen.hubcore.module;

import com.google.common.collect.Maps;

import java.util.Map;

public class ModuleManager {

  private final Map<String, AbstractModule> moduleMap = Maps.newConcurrentMap();

  public AbstractModule getModule(String name){
    return moduleMap.getOrDefault(name, null);
  }

  public void addModule(String name, AbstractModule module){
    moduleMap.put(name, module);
  }

  /**
   * Returns the live map, so changes made through it change this manager.
   */
  public Map<String, AbstractModule> getModuleMap() {
    return moduleMap;
  }
}
