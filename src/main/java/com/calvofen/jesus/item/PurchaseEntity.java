package com.calvofen.jesus.item;

/**
 * EventBus payload of a billing result: a code (see BillingManager) and an optional payload such
 * as a product list or a PurchaseItem.
 */
public class PurchaseEntity {
  public final int code;
  public final Object params;

  public PurchaseEntity(int code) {
    this(code, null);
  }

  public PurchaseEntity(int code, Object params) {
    this.code = code;
    this.params = params;
  }

  public int getCode() {
    return code;
  }

  public Object getParams() {
    return params;
  }
}
