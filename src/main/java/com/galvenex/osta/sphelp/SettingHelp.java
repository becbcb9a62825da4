/*
 * Persists four on/off app settings in the preference file "info.setting": voice, automatic jump,
 * whether to show the help page, and a first-launch flag. Each static method opens the file from
 * the caller's Context, so there is no instance or cached state, and every setter commits
 * synchronously. The getters return boxed Boolean values that are never null, because every read
 * supplies a default.
 */
package com.galvenex.osta.sphelp;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingHelp {
    /**
     * 保存的Key 键值
     */
    private static final String SP_KEY_VOICE = "setting.voice";
    private static final String SP_KEY_AUTOJUMP = "setting.autojump";
    private static final String SP_KEY_HELP = "setting.help";
    private static final String SP_KEY_FIRST = "setting.first";


    protected static final String SP_VALUE = "info.setting";

    /*标记是否开启语音*/
    public static void setVoice(Context context, boolean flag) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        SharedPreferences.Editor edit = sp.edit(); // 插入数据
        edit.putBoolean(SP_KEY_VOICE, flag);
        edit.commit();
    }

    public static Boolean getVoice(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        // Voice and auto jump read false until they are set, while help and first read true, so a
        // fresh install shows help and counts as the first launch.
        return sp.getBoolean(SP_KEY_VOICE, false);
    }

    /*自动跳转*/
    public static void setAutoJump(Context context, boolean autoJump) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        SharedPreferences.Editor edit = sp.edit(); // 插入数据
        edit.putBoolean(SP_KEY_AUTOJUMP, autoJump);
        edit.commit();
    }

    public static Boolean getAutoJump(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        return sp.getBoolean(SP_KEY_AUTOJUMP, false);
    }

    /*标记是否开启帮助页面*/
    public static void setHelp(Context context, boolean isFirstUse) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        SharedPreferences.Editor edit = sp.edit(); // 插入数据
        // Stores the flag under "setting.help"; getHelp returns it and reads true until it is
        // first written.
        edit.putBoolean(SP_KEY_HELP, isFirstUse);
        edit.commit();
    }

    public static Boolean getHelp(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        return sp.getBoolean(SP_KEY_HELP, true);
    }
    
    public static void setFrist(Context context, boolean isFirst) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        SharedPreferences.Editor edit = sp.edit(); // 插入数据
        edit.putBoolean(SP_KEY_FIRST, isFirst);
        edit.commit();
    }

    public static Boolean getFirst(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        // Reads true until setFrist stores false.
        return sp.getBoolean(SP_KEY_FIRST, true);
    }
}
