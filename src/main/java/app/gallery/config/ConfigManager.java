/*
 * Keeps a registry of config targets for banners, the category list, the theme list and extra
 * data, each tied to a request code and a local JSON file, and loads those files into the matching
 * factories. init must run first, because it stores the Context and registers the targets that
 * later loads and callbacks use. loadConfig parses one file into its factory and falls back to the
 * factory's bundled asset config when parsing yields null. reloadAll runs loadConfig for every
 * target and notifies listeners of those that loaded, and requeue puts a target back on the
 * pending queue after a failed request.
 */
package app.gallery.config;

import android.content.Context;

import app.util.AppUtils;

import app.common.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvofen.jesus.item.AllFactory;
import com.calvofen.jesus.item.BannerFactory;
import com.calvofen.jesus.item.MoreData;
import com.calvofen.jesus.item.MoreDataFactory;
import com.calvofen.jesus.item.Themes;
import com.calvofen.jesus.item.ThemesFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingDeque;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

public class ConfigManager {
    /**
     * Keys are canonical class names, so loadConfig can match a target by its targetClass;
     * themesKey is the Themes item class, not ThemesFactory.
     */
    public static final String bannerKey = BannerFactory.class.getCanonicalName(); //轮播图Factory
    public static final String allKey = AllFactory.class.getCanonicalName(); //分类列表Factory
    public static final String themesKey = Themes.class.getCanonicalName(); //Res列表Factory
    public static final String moreKey = MoreData.class.getCanonicalName(); //更多配置

    public static ConfigManager instance;
    public Context context;
    //对象形式存储请求数据
    public final Map<String, ConfigTarget> targets = new LinkedHashMap<>(); //有序键值对
    public final Queue<ConfigTarget> pending = new LinkedBlockingDeque<>(); //双向队列

    /**
     * Lazy singleton; synchronized so that two threads calling it first at the same moment cannot
     * create two instances.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Names that are not registered are ignored; a name requeued twice is queued twice, since the
     * queue does not check for duplicates.
     */
    public void requeue(String name) {
        if (targets.containsKey(name)) {
            pending.add(targets.get(name));
        }
    }

    /**
     * 创建config 请求目标类对象ConfigTarget
     */
    public final ConfigTarget createTarget(Class<?> target, int requestCode, String cacheName, String fileName) {
        ConfigTarget configTarget = new ConfigTarget(target, requestCode, cacheName, fileName);
        // Targets take the manager's current Context, so calling this before init gives them a
        // null context.
        configTarget.context=this.context;
        return configTarget;
    }

    public void init(Context context) {
        this.context = context;
        // Insertion order into the LinkedHashMap fixes the reload order: category list, banner,
        // themes, extra data.
        targets.put(allKey, createTarget(AllFactory.class, 1, "catList", "catList.dat"));
        targets.put(bannerKey, createTarget(BannerFactory.class, 0, "banner", "banner.dat"));
        targets.put(themesKey, createTarget(Themes.class, 2, "themesList", "themesList.dat"));
        targets.put(moreKey, createTarget(MoreData.class, 6, "moreList", "more.dat"));
    }

    /**
     * 从文件重新加载配置信息
     */
    public void reloadAll() {
        for (String key : targets.keySet()) {
            ConfigTarget config = targets.get(key);
            // Only targets whose file loaded, or whose factory init failed after a successful
            // parse, send a change notice with their request code.
            if (loadConfig(config.targetClass.getCanonicalName(), config.fileName)) {
                AppUtils.notifyDataChanged(config.requestCode);
            }
        }
    }

    /**
     * 从文件中初始化数据
     *
     * @param targetName 目标对象
     * @param dataName   存储数据的文件名
     */
    public boolean loadConfig(String targetName, String dataName) {
        // 数据解析成功后，初始化时出错仍返回 true
        boolean result = false;
        try {
            if (bannerKey.equals(targetName)) {
                BannerFactory bannerFactory = JSON.parseObject(CommonUtils.readFile(context, dataName), BannerFactory.class);
                if (bannerFactory == null) {
                    BannerFactory.create().readAssetConfig(context);
                } else {
                    result = true;
                    BannerFactory.create().init(bannerFactory);
                    return true;
                }
            } else if (allKey.equals(targetName)) {
                AllFactory allFactory = JSON.parseObject(CommonUtils.readFile(context, dataName), AllFactory.class);
                if (allFactory == null) {
                    AllFactory.create().readAssetConfig(context);
                } else {
                    result = true;
                    AllFactory.create().init(allFactory, false);
                    return true;
                }
            } else if (themesKey.equals(targetName)) {
                List themes = JSON.parseArray(CommonUtils.readFile(context, dataName), Themes.class);
                if (themes == null) {
                    ThemesFactory.create().readAssetConfig(context);
                } else {
                    result = true;
                    ThemesFactory.create().init(themes);
                    return true;
                }
            } else if (moreKey.equals(targetName)) {
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Lenient mode accepts JSON that strict Gson would reject, such as unquoted names.
                gsonBuilder.setLenient();
                List<MoreData> datas = gsonBuilder.create().fromJson(CommonUtils.readFile(context, dataName), new TypeToken<List<MoreData>>() {
                }.getType());
                if (datas == null) {
                    MoreDataFactory.create().readAssetConfig(context);
                } else {
                    MoreDataFactory.create().init(datas);
                }
                // Unlike the other branches, extra data reports true even when the file gave null
                // and the bundled asset config was loaded instead.
                return true;
            }
        } catch (Exception e0) {
            e0.printStackTrace();
            JSONObject param = new JSONObject();
            param.put("target", targetName);
            param.put("data", dataName);
            param.put("message", e0.getMessage());
            AppUtils.logEvent( "unexpected", param.toString());
        }
        // False is returned when a parse gave null and the asset fallback ran, when targetName
        // matches no key, or when reading or parsing threw; true is returned here only when a
        // factory init threw after a successful parse.
        return result;
    }
}
