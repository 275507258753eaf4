package com.calvofen.jesus.item;

import com.android.billingclient.api.Purchase;

/**
 * A finished purchase with the billing response code it came with.
 */
public class PurchaseItem {
  public final int state;
  public final Purchase purchase;

  public PurchaseItem(int state, Purchase purchase) {
    this.state = state;
    this.purchase = purchase;
  }

  public int getState() {
    return state;
  }

  public Purchase getPurchase() {
    return purchase;
  }
}
