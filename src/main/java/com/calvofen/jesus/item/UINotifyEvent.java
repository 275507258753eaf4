package com.calvofen.jesus.item;

/**
 * EventBus payload asking the pages to update their UI; code names what changed.
 */
public class UINotifyEvent {
  public final int code;

  public UINotifyEvent(int code) {
    this.code = code;
  }
}
