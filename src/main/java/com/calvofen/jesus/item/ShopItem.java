package com.calvofen.jesus.item;

/**
 * One store product: its type, sku, discount in percent and the assets it grants.
 */
public class ShopItem {
  public int type;
  public String sku;
  public int discount;
  public AssetsItem asset;
}
