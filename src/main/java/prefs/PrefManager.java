package prefs;

import android.content.SharedPreferences;

import helpers.PrefUtil;

/**
 * The preference test under the name InvoiceActionListener uses.
 */
public final class PrefManager {

    public static boolean equalsValue(SharedPreferences prefs, String key, String defaultValue, String expected) {
        return PrefUtil.prefEquals(prefs, key, defaultValue, expected);
    }
}
