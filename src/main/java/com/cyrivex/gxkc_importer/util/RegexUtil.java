package com.cyrivex.gxkc_importer.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Format checks for user input. A failed check shows its reason as a toast and returns false.
 */
public class RegexUtil {

    /**
     * 11 digits starting with 1.
     */
    public static boolean phoneNumber(Context context, String phone) {
        if (phone == null || !phone.matches("^1\\d{10}$")) {
            Toast.makeText(context, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 6 to 20 letters, digits or underscores.
     */
    public static boolean password(Context context, String psw) {
        if (psw == null || !psw.matches("^[\\w]{6,20}$")) {
            Toast.makeText(context, "请输入6-20位数字,英文密码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
