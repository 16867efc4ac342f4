/*
 * Lowers a count by one, not below zero: 3 gives 2, 0 or -1 give 0.
 */
package com.norsalia.users.base;

public class ShopCarUtils {

    public static int minusOne(int count) {
        return count > 0 ? count - 1 : 0;
    }
}
