package me.allen.hubcore.module;

/**
 * Base class for hub modules
 */
public abstract class AbstractModule {

  public AbstractModule() {

  }

  /**
   * Reports whether the module is active; BoardModule returns its Enabled setting.
   */
  public abstract boolean onEnable();

  public abstract boolean onDisable();

  public void reload() {

  }
}
