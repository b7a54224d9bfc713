package com.galratro.core.common.constants;

public class Url {
    public static final String USER_PROTOCOL_URL = "https://h5.sdk.example/user_protocol.html";
    public static final String PRIVACY_PROTOCOL_URL = "https://h5.sdk.example/privacy_protocol.html";
    /**
     * The SDK backend's address; the host game may point it elsewhere.
     */
    public static String BASE_URL = "https://api.sdk.example";
}
