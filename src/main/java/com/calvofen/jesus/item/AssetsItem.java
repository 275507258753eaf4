package com.calvofen.jesus.item;

/**
 * A quantity of user assets: type 1 hints, type 2 buckets.
 */
public class AssetsItem {
  public int type;
  public int quantity;

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  public int getQuantity() {
    return quantity;
  }

  public void setQuantity(int quantity) {
    this.quantity = quantity;
  }
}
