package com.calvofen.jesus.item;

import java.util.List;

/**
 * One theme of the themes list (config target "themesList"): its name and pictures.
 */
public class Themes {
  public String name;
  public List<CommonData> datas;
}
