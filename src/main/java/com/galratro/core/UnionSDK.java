package com.galratro.core;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;

public class UnionSDK {
    /**
     * Set by the host game; gets every login that the SDK's screens complete.
     */
    public static UnionCallBack<LoginResponse> sLoginInnerCallback;
}
