/*
 * Holds only an empty callback interface with no methods.
 */
package com.norsalia.users.ui;

public class MyStickyHeaderLayoutManager {

    public interface HeaderPositionChangedCallback {
    }
}
