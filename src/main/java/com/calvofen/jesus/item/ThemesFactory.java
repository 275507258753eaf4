package com.calvofen.jesus.item;

import android.content.Context;

import app.common.CommonUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * The themes list (config target "themesList") in force.
 */
public class ThemesFactory {
  public static final String ASSET = "bin/data/themesList.json";
  public static ThemesFactory instance;

  public List<Themes> datas = new ArrayList<>();

  public static synchronized ThemesFactory create() {
    if (instance == null) {
      instance = new ThemesFactory();
    }
    return instance;
  }

  public void init(List<Themes> themes) {
    this.datas = themes;
  }

  /**
   * Takes the bundled themes; an unreadable asset leaves the current list.
   */
  public void readAssetConfig(Context context) {
    List<Themes> themes = JSON.parseArray(CommonUtils.readAssetText(context, ASSET), Themes.class);
    if (themes != null) {
      init(themes);
    }
  }
}
