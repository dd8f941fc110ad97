/*
 * Keeps a static handle to the running application and, in onCreate, restores the signed-in user
 * from the SPUtils key "USER_INFO", so other code can read userInfo without parsing it again.
 */
package cn.melvirio.bluesky.common.base;

import android.app.Application;

import cn.melvirio.bluesky.login.bean.UserInfo;
import cn.melvirio.bluesky.utils.SPUtils;

import com.alibaba.fastjson.JSONObject;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static UserInfo userInfo;
    // Base64 photos of the merchant application (store, licence)
    public static String storePhoto, licensePhoto;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String json = (String) SPUtils.get("USER_INFO", "");
        // An empty stored string means no saved user and leaves userInfo null; any other value is
        // parsed as UserInfo JSON.
        userInfo = json.isEmpty() ? null : JSONObject.parseObject(json, UserInfo.class);
    }
}
