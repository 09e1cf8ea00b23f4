/*
 * Contract for something that is started with start and stopped with stop.
 */
package me.allen.hubcore.expansions.extendeds;

public interface Taskable {

  void start();

  void stop();

}
