// Stand-in for RongCloud IM's RongIM (the SDK and its cloud are not served): the IM kit's entry point with its user-info cache and a connect that only keeps the token (no IM server); listeners are kept by RongIMClient.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {

    private static RongIM sInstance;
    private static String sConnectedToken;
    private final Map<String, UserInfo> mUserInfoCache = new HashMap<>();

    // 应用启动时: 一个新的 IM, 还没有登记任何监听
    public static void init(Context context) {
        sInstance = new RongIM();
        RongIMClient.setConnectionStatusListener(null);
        RongIMClient.setOnReceiveMessageListener(null);
    }

    // 连接: 没有 IM 服务器, 只记下令牌; 空令牌不能连接. 不知道用户 id, 交回空的
    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            callback.onTokenIncorrect();
            return;
        }
        sConnectedToken = token;
        callback.onSuccess("");
    }

    public static RongIM getInstance() {
        return sInstance;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        RongIMClient.setConnectionStatusListener(listener);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        mUserInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public UserInfo getUserInfo(String userId) {
        return mUserInfoCache.get(userId);
    }

    // 退出: 不再收消息, 清掉用户信息缓存
    public void logout() {
        RongIMClient.setOnReceiveMessageListener(null);
        mUserInfoCache.clear();
    }
}
