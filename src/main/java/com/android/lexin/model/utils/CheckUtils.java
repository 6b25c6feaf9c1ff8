/*
 * Validates a phone number against a precompiled pattern and reports failure by throwing an
 * exception that carries the caller's message.
 */
package com.android.lexin.model.utils;

import java.util.regex.Pattern;

/**
 * 输入校验。
 */
public class CheckUtils {
    /**
     * 大陆手机号：1 开头的 11 位数字。
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    /**
     * 手机号不合法时抛出以 message 为信息的异常。
     */
    public static void checkPhone(String phone, String message) throws Exception {
        // matches() tests the whole string, so a 12-digit number or one with spaces fails, and
        // null is rejected before any matcher is built.
        if (phone == null || !PHONE.matcher(phone).matches()) {
            throw new Exception(message);
        }
    }
}
