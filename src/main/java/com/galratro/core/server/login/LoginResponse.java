/*
 * Holds the result of one login, built by AccountManager.login from the answer's data object. The
 * three strings are set once in the constructor and only read afterwards.
 */
package com.galratro.core.server.login;

/**
 * What the backend returns for a login.
 */
public class LoginResponse {
    private final String uid;
    private final String account;
    private final String token;

    public LoginResponse(String uid, String account, String token) {
        this.uid = uid;
        this.account = account;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getAccount() {
        return account;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Includes all three fields; HostExample's login callback prints this text.
        return "LoginResponse{uid=" + uid + ", account=" + account + ", token=" + token + "}";
    }
}
