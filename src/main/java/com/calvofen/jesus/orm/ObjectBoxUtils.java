package com.calvofen.jesus.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvofen.jesus.GameApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the painting records and the user's hint and bucket counts in an SQLite database. init
 * opens it for the application; before that, the first call opens it on GameApp.appContext.
 */
public class ObjectBoxUtils {
  public static final String STATUS_PROGRESS = "progress";
  public static final String STATUS_COMPLETED = "completed";
  /** A new user starts with this many hints and buckets. */
  public static final int INIT_HINT = 3;
  public static final int INIT_BUCKET = 3;

  public static DbHelper helper;

  /**
   * Opens the database of the given context's application. A new application (as in tests) gets
   * a new helper.
   */
  public static synchronized void init(Context context) {
    Context app = context.getApplicationContext();
    if (helper != null && helper.context == app) {
      return;
    }
    if (helper != null) {
      helper.close();
    }
    helper = new DbHelper(app);
  }

  public static synchronized SQLiteDatabase db() {
    if (helper == null || (GameApp.appContext != null
        && helper.context != GameApp.appContext.getApplicationContext())) {
      init(GameApp.appContext);
    }
    return helper.getWritableDatabase();
  }

  /**
   * The record of the item whatever its status, or null.
   */
  public static MyArt queryPaintingItem(String id) {
    List<MyArt> list = query("item_id = ?", new String[]{id});
    return list.isEmpty() ? null : list.get(0);
  }

  /**
   * The record of the item when it has the given status, or null.
   */
  public static MyArt queryPaintingItem(String status, String id) {
    List<MyArt> list = query("item_id = ? AND status = ?", new String[]{id, status});
    return list.isEmpty() ? null : list.get(0);
  }

  /**
   * Saves the item's state under the status and stamps the time. The like flag stays as it was.
   */
  public static synchronized void updatePaintingItem(String status, String id, String filledIds,
      String pickColor, String allSortColor, int percent) {
    ContentValues values = new ContentValues();
    values.put("status", status);
    values.put("filled_ids", filledIds == null ? "" : filledIds);
    values.put("pick_color", pickColor == null ? "" : pickColor);
    values.put("all_sort_color", allSortColor == null ? "" : allSortColor);
    values.put("percent", percent);
    values.put("time", System.currentTimeMillis());
    SQLiteDatabase db = db();
    if (db.update("painting", values, "item_id = ?", new String[]{id}) == 0) {
      values.put("item_id", id);
      db.insert("painting", null, values);
    }
  }

  /**
   * Removes the item's record, so the picture starts over.
   */
  public static void deletePaintingItem(String id) {
    db().delete("painting", "item_id = ?", new String[]{id});
  }

  public static List<MyArt> getInProgressList() {
    return query("status = ?", new String[]{STATUS_PROGRESS});
  }

  public static List<MyArt> getCompletedList() {
    return query("status = ?", new String[]{STATUS_COMPLETED});
  }

  public static List<MyArt> getUserLike() {
    return query("liked = ?", new String[]{"1"});
  }

  /**
   * Records matching the selection, the latest saved first.
   */
  public static List<MyArt> query(String selection, String[] args) {
    List<MyArt> list = new ArrayList<>();
    Cursor cursor = db().query("painting", null, selection, args, null, null, "time DESC");
    try {
      while (cursor.moveToNext()) {
        MyArt art = new MyArt();
        art.setId(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
        art.setItemId(cursor.getString(cursor.getColumnIndexOrThrow("item_id")));
        art.setStatus(cursor.getString(cursor.getColumnIndexOrThrow("status")));
        art.setFilledIds(cursor.getString(cursor.getColumnIndexOrThrow("filled_ids")));
        art.setPickColor(cursor.getString(cursor.getColumnIndexOrThrow("pick_color")));
        art.setAllSortColor(cursor.getString(cursor.getColumnIndexOrThrow("all_sort_color")));
        art.setPercent(cursor.getInt(cursor.getColumnIndexOrThrow("percent")));
        list.add(art);
      }
    } finally {
      cursor.close();
    }
    return list;
  }

  public static UserAssets getUserAssets() {
    UserAssets assets = new UserAssets();
    Cursor cursor = db().rawQuery("SELECT hint, bucket FROM user_assets WHERE _id = 1", null);
    try {
      if (cursor.moveToFirst()) {
        assets.setHint(cursor.getInt(0));
        assets.setBucket(cursor.getInt(1));
      }
    } finally {
      cursor.close();
    }
    return assets;
  }

  /**
   * Adds count (negative to spend) to the hints and returns the new count, never below 0.
   */
  public static synchronized int updateHint(int count) {
    int hint = Math.max(0, getUserAssets().getHint() + count);
    ContentValues values = new ContentValues();
    values.put("hint", hint);
    db().update("user_assets", values, "_id = 1", null);
    return hint;
  }

  /**
   * Adds count (negative to spend) to the buckets and returns the new count, never below 0.
   */
  public static synchronized int updateBucket(int count) {
    int bucket = Math.max(0, getUserAssets().getBucket() + count);
    ContentValues values = new ContentValues();
    values.put("bucket", bucket);
    db().update("user_assets", values, "_id = 1", null);
    return bucket;
  }

  public static class DbHelper extends SQLiteOpenHelper {
    public final Context context;

    public DbHelper(Context context) {
      super(context, "paint.db", null, 1);
      this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
      db.execSQL("CREATE TABLE painting (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
          + " item_id TEXT NOT NULL UNIQUE, status TEXT NOT NULL, filled_ids TEXT,"
          + " pick_color TEXT, all_sort_color TEXT, percent INTEGER NOT NULL DEFAULT 0,"
          + " liked INTEGER NOT NULL DEFAULT 0, time INTEGER NOT NULL DEFAULT 0)");
      db.execSQL("CREATE TABLE user_assets (_id INTEGER PRIMARY KEY, hint INTEGER NOT NULL,"
          + " bucket INTEGER NOT NULL)");
      db.execSQL("INSERT INTO user_assets (_id, hint, bucket) VALUES (1, ?, ?)",
          new Object[]{INIT_HINT, INIT_BUCKET});
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
  }
}
