package com.calvofen.jesus.item;

/**
 * EventBus payload announcing that data of a request code changed, e.g. a config target that was
 * reloaded. name is the target's class name, or null.
 */
public class DataResponseEvent {
  public final int cmd;
  public final String name;

  public DataResponseEvent(int cmd, String name) {
    this.cmd = cmd;
    this.name = name;
  }

  public int getCmd() {
    return cmd;
  }
}
