package com.calvofen.jesus.orm;

/**
 * One painting record: the picture's item id, its status ("progress" or "completed"), the painted
 * region ids, the picked and sorted colours and the percent done.
 */
public class MyArt {
  public long id;
  public String itemId;
  public String status;
  public String filledIds;
  public String pickColor;
  public String allSortColor;
  public int percent;

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getItemId() {
    return itemId;
  }

  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public String getFilledIds() {
    return filledIds;
  }

  public void setFilledIds(String filledIds) {
    this.filledIds = filledIds;
  }

  public String getPickColor() {
    return pickColor;
  }

  public void setPickColor(String pickColor) {
    this.pickColor = pickColor;
  }

  public String getAllSortColor() {
    return allSortColor;
  }

  public void setAllSortColor(String allSortColor) {
    this.allSortColor = allSortColor;
  }

  public int getPercent() {
    return percent;
  }

  public void setPercent(int percent) {
    this.percent = percent;
  }
}
