/*
 * Carries an account and a password into AccountManager.register and login, which send both values
 * as form fields.
 */
package com.galratro.core.common.bean;

public class UserInfo {
    private String userAccount;
    private String password;

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
