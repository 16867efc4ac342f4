/*
 * Turns money text into a BigDecimal, with null or empty as zero; text that is not a number throws
 * NumberFormatException.
 */
package com.norsalia.users.tools;

import android.text.TextUtils;

import java.math.BigDecimal;

public class MoneyUtils {

    public static BigDecimal getBigDecimal(String money) {
        return TextUtils.isEmpty(money) ? BigDecimal.ZERO : new BigDecimal(money);
    }
}
