package com.galratro.core.utils;

public class ValidatorUtil {

    /**
     * An 11-digit mainland mobile number: 1, then 3-9, then nine digits.
     */
    public static boolean validatePhoneNum(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }
}
