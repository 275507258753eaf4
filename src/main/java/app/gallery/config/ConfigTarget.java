/*
 * Describes one remote config: the class whose factory it feeds, a request code, a cache name and
 * the file its JSON is saved to, plus a callback that RequestClient can call with the result. On
 * success the callback checks that the text is JSON, writes it to the file, reloads it through
 * ConfigManager and posts a DataResponseEvent. On any failure it asks ConfigManager to requeue the
 * target.
 */
package app.gallery.config;

import android.content.Context;

import app.util.AppUtils;

import app.common.CommonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calvofen.config.RequestClient;
import com.calvofen.jesus.item.DataResponseEvent;
import org.greenrobot.eventbus.EventBus;

public class ConfigTarget {
    public Class<?> targetClass; //目标对象所属类
    public RequestClient.Callback callback;//请求结果对象
    public int requestCode;//自定义请求码
    public String cacheName;//缓存名
    public String fileName;//json文件名
    public Context context;

    //构造函数
    public ConfigTarget() {
    }

    /**
     * Only this constructor creates the callback; objects made with the no-argument constructor
     * have a null callback.
     */
    public ConfigTarget(Class<?> targetClass, int requestCode, String cacheName, String fileName) {
        this.targetClass = targetClass;
        this.cacheName = cacheName;
        this.fileName = fileName;
        this.requestCode = requestCode;
        this.callback = new ConfigCallback();//初始化回调类
    }

    //请求结果
    public class ConfigCallback implements RequestClient.Callback {
        @Override
        public void onSuccess(String value) {
            String canonicalName = targetClass.getCanonicalName();
            try {
                // JSON.parse throws on malformed text, which skips the save, so a bad reply never
                // overwrites the last good file.
                JSON.parse(value);//解析json,判断是否正确
                CommonUtils.saveFile(context, fileName, value);//成功保存到文件
                //从文件中获取数据，初始化Factory
                if (ConfigManager.getInstance().loadConfig(canonicalName, fileName)) {
                    //发布更新信号
                    EventBus.getDefault().post(new DataResponseEvent(requestCode, canonicalName));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                JSONObject param = new JSONObject();
                param.put("target", targetClass.getCanonicalName());
                param.put("datName", fileName);
                param.put("message", e1.getMessage());
                AppUtils.logEvent( "unexpected", param.toString());
                //重新入队
                ConfigManager.getInstance().requeue(targetClass.getCanonicalName());
            }
        }

        @Override
        public void onFailure(int errorCode, String errorMessage) {
            //请求出错，重新入队
            ConfigManager.getInstance().requeue(targetClass.getCanonicalName());
        }
    }
}
