/*
 * Static helpers that read and write single string values in a named private SharedPreferences
 * file, logging and swallowing any exception.
 */
package com.billing.sdkplus.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.billing.sdkplus.util.Logger;

public class PreferenceStore {

    private static final String TAG = PreferenceStore.class.getName();

    /**
     * Returns "" when the key is absent but null when the lookup throws, so callers may see either
     * value.
     */
    public static String getPreference(Context context, String keyString,
            String spString) {

        try {
            SharedPreferences sp = context.getSharedPreferences(spString,
                    Context.MODE_PRIVATE);
            return sp.getString(keyString, "");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "获取首选项失败！");
            return null;
        }

    }

    public static void setPreference(Context context, String keyString,
            String valueString, String spString) {

        try {
            SharedPreferences sp = context.getSharedPreferences(spString,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(keyString, valueString);
            // commit writes synchronously before setPreference returns.
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.log(TAG, "设置首选项失败！");
        }
    }

}
