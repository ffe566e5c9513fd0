/*
 * Reads and writes the show-hint flag in a private preferences file. Every call fetches the
 * preferences again from the given context.
 */
package co.ralrarex.hamsafar.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in SharedPreferences.
 */
public class SettingsPref {

    private static final String PREF_NAME = "hamsafar_settings";
    private static final String KEY_SHOW_HINT = "show_hint";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * True until setShowHint(context, false) is called.
     */
    public static boolean needToShowHint(Context context) {
        return getPreferences(context).getBoolean(KEY_SHOW_HINT, true);
    }

    public static void setShowHint(Context context, boolean showHint) {
        // commit writes synchronously and returns only after the value has been stored.
        getPreferences(context).edit().putBoolean(KEY_SHOW_HINT, showHint).commit();
    }
}
