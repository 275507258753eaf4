package com.calvofen.jesus.item;

import android.content.Context;

import app.common.CommonUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The more-apps list (config target "moreList") in force; empty until a file or the asset is read.
 */
public class MoreDataFactory {
  public static final String ASSET = "bin/data/more.json";
  public static MoreDataFactory instance;

  public List<MoreData> datas = new ArrayList<>();

  public static synchronized MoreDataFactory create() {
    if (instance == null) {
      instance = new MoreDataFactory();
    }
    return instance;
  }

  public List<MoreData> getDatas() {
    return datas;
  }

  public void init(List<MoreData> list) {
    this.datas = list;
  }

  /**
   * Takes the bundled list; an unreadable asset leaves the current list.
   */
  public void readAssetConfig(Context context) {
    List<MoreData> list = JSON.parseArray(CommonUtils.readAssetText(context, ASSET), MoreData.class);
    if (list != null) {
      init(list);
    }
  }
}
