/*
 * Plain holder that ObjectBoxUtils.getUserAssets fills from the user_assets row; both counts stay
 * 0 when that row is missing.
 */
package com.calvofen.jesus.orm;

/**
 * The user's hint and bucket counts.
 */
public class UserAssets {
  public int hint;
  public int bucket;

  public int getHint() {
    return hint;
  }

  public void setHint(int hint) {
    this.hint = hint;
  }

  public int getBucket() {
    return bucket;
  }

  public void setBucket(int bucket) {
    this.bucket = bucket;
  }
}
