package com.calvofen.jesus.item;

import java.io.Serializable;

/**
 * One picture of a gallery list, named by its item id (e.g. "p1"). Serializable so a page's list
 * can travel in a Bundle.
 */
public class CommonData implements Serializable {
  public String itemId;

  public String getItemId() {
    return itemId;
  }
}
