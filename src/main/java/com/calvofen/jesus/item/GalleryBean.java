package com.calvofen.jesus.item;

import java.util.List;

/**
 * One gallery tab: its title and its pictures, as in bin/data/all.json and the server's
 * adult_list.json.
 */
public class GalleryBean {
  public String name;
  public List<CommonData> datas;
}
