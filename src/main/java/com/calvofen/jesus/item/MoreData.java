package com.calvofen.jesus.item;

/**
 * One entry of the more-apps list: the app's name (also its icon's name), package and tag. Tag 1
 * entries lead the list, tag 2 entries show even when installed.
 */
public class MoreData {
  public String name;
  public String packageName;
  public int tag;

  public String getName() {
    return name;
  }

  public String getPackageName() {
    return packageName;
  }

  public int getTag() {
    return tag;
  }
}
