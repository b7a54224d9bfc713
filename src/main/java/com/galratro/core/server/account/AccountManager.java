/*
 * Turns account register and login into form POSTs through RedPackageHttpHelper.request and maps
 * the JSON answers onto the caller's callback. register passes on the backend's message. login
 * builds a LoginResponse from the answer's "data" object. Both depend on request reporting success
 * only for code 0 and calling back on the main thread.
 */
package com.galratro.core.server.account;

import android.content.Context;

import com.galratro.core.common.bean.SdkInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.httpServer.RedPackageHttpHelper;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Account register and login against the SDK backend.
 */
public class AccountManager {
    private static final String PATH_REGISTER = "/user/register";
    private static final String PATH_LOGIN = "/user/login";

    /**
     * Reports the backend's message on success.
     */
    public void register(UserInfo userInfo, final UnionCallBack<String> callBack) {
        Map<String, String> fields = new HashMap<>();
        fields.put("account", userInfo.getUserAccount());
        fields.put("password", userInfo.getPassword());
        // The app id is taken from SdkInfo at call time, so the host must set it before
        // registering or an empty string is sent.
        fields.put("appid", SdkInfo.getInstance().getAppId());
        RedPackageHttpHelper.request(PATH_REGISTER, fields, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // Only the message is passed on after a code-0 answer; any "data" in the answer is
                // dropped.
                callBack.onSuccess(result.optString("msg"));
            }

            @Override
            public void onFailure(String msg) {
                callBack.onFailure(msg);
            }
        });
    }

    public void login(Context context, UserInfo userInfo, int loginType, final UnionCallBack<LoginResponse> callBack) {
        Map<String, String> fields = new HashMap<>();
        fields.put("account", userInfo.getUserAccount());
        fields.put("password", userInfo.getPassword());
        // loginType is sent as decimal text, so a type of 2 becomes "2".
        fields.put("type", String.valueOf(loginType));
        RedPackageHttpHelper.request(PATH_LOGIN, fields, new UnionCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                // optJSONObject returns null when "data" is missing or is not an object. A code-0
                // answer without a data object therefore becomes a failure carrying "msg".
                JSONObject data = result.optJSONObject("data");
                if (data == null) {
                    callBack.onFailure(result.optString("msg"));
                    return;
                }
                // Missing fields become "" through optString rather than null. For example, data
                // {"uid":"7","token":"t"} gives uid "7", account "" and token "t".
                callBack.onSuccess(new LoginResponse(data.optString("uid"), data.optString("account"), data.optString("token")));
            }

            @Override
            public void onFailure(String msg) {
                // Network errors and non-zero codes pass through with request's message unchanged.
                callBack.onFailure(msg);
            }
        });
    }
}
