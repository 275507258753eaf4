package com.calvofen.jesus.item;

import android.content.Context;

import app.common.CommonUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The category list (config target "catList"): galleries with their pictures. One shared instance
 * holds the list in force; parsed copies only carry data into init.
 */
public class AllFactory {
  public static final String ASSET = "bin/data/catList.json";
  public static AllFactory instance;

  public List<GalleryBean> datas = new ArrayList<>();
  /** True while the list in force is the bundled one. */
  public boolean fromAsset;

  public static synchronized AllFactory create() {
    if (instance == null) {
      instance = new AllFactory();
    }
    return instance;
  }

  public void init(AllFactory source, boolean fromAsset) {
    this.datas = source.datas == null ? new ArrayList<GalleryBean>() : source.datas;
    this.fromAsset = fromAsset;
  }

  /**
   * Takes the bundled list; an unreadable asset leaves the current list.
   */
  public void readAssetConfig(Context context) {
    AllFactory factory = JSON.parseObject(CommonUtils.readAssetText(context, ASSET), AllFactory.class);
    if (factory != null) {
      init(factory, true);
    }
  }
}
