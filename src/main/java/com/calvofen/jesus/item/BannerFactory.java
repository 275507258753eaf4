package com.calvofen.jesus.item;

import android.content.Context;

import app.common.CommonUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The banner pictures (config target "banner"). One shared instance holds the list in force.
 */
public class BannerFactory {
  public static final String ASSET = "bin/data/banner.json";
  public static BannerFactory instance;

  public List<CommonData> datas = new ArrayList<>();

  public static synchronized BannerFactory create() {
    if (instance == null) {
      instance = new BannerFactory();
    }
    return instance;
  }

  public void init(BannerFactory source) {
    this.datas = source.datas == null ? new ArrayList<CommonData>() : source.datas;
  }

  /**
   * Takes the bundled banners; an unreadable asset leaves the current list.
   */
  public void readAssetConfig(Context context) {
    BannerFactory factory = JSON.parseObject(CommonUtils.readAssetText(context, ASSET), BannerFactory.class);
    if (factory != null) {
      init(factory);
    }
  }
}
