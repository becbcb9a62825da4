/*
 * Stores the selected question bank's path, id and pass line, plus one done flag per bank id, in
 * the private preference file "info.bank". Every method opens that file from the Context it is
 * given, using mode 0 (Context.MODE_PRIVATE), so callers need no instance and the methods share
 * nothing but the file. Each setter commits synchronously before it returns, so a getter called
 * right afterwards sees the new value.
 */
package com.galvenex.osta.sphelp;

import android.content.Context;
import android.content.SharedPreferences;

public class BankHelp {
    /**
     * 保存的Key 键值
     */
    private static final String SP_KEY_BANKPATH = "bank.path";
    private static final String SP_KEY_BANKID  = "bank.id";
    private static final String SP_KEY_PASSLINE = "bank.passLine";
    /**
     * Preference file name used by every method; clear wipes everything stored under it, including
     * the per-bank done flags.
     */
    protected static final String SP_VALUE = "info.bank";

    public static void setCurrentBank(Context context, String path) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        SharedPreferences.Editor edit = sp.edit(); // 插入数据
        edit.putString(SP_KEY_BANKPATH, path);
        edit.commit();
    }
    
    public static String getCurrentBank(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        // Null until a path has been saved, and again after clear.
        return sp.getString(SP_KEY_BANKPATH, null);
    }
    
    public static void setCurrentBankId(Context context, String bankid) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        SharedPreferences.Editor edit = sp.edit(); // 插入数据
        edit.putString(SP_KEY_BANKID, bankid);
        edit.commit();
    }
    
    public static String getCurrentBankId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        return sp.getString(SP_KEY_BANKID, null);
    }
    
    public static void setCurrentBankPassLine(Context context, int line) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        SharedPreferences.Editor edit = sp.edit(); // 插入数据
        edit.putInt(SP_KEY_PASSLINE, line);
        edit.commit();
    }
    
    public static int getCurrentBankPassLine(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        // Reads 60 until a pass line has been saved, so a fresh install or a cleared file reports
        // 60.
        return sp.getInt(SP_KEY_PASSLINE, 60);
    }
    
    public static void setCurrentBankDone(Context context, String bankId, boolean isDo) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        SharedPreferences.Editor edit = sp.edit(); // 插入数据
        // The raw bank id is the key, in the same file as "bank.path", "bank.id" and
        // "bank.passLine"; for example, id "7" stores key "7" = true. A bank id equal to one of
        // those key names would write to that entry.
        edit.putBoolean(bankId, isDo);
        edit.commit();
    }
    
    public static boolean getCurrentBankDone(Context context, String bankId) {
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        // Ids that were never saved read as false.
        return sp.getBoolean(bankId, false);
    }
    
    
    public static void clear(Context context){
        SharedPreferences sp = context.getSharedPreferences(SP_VALUE, 0);
        SharedPreferences.Editor edit = sp.edit(); // 插入数据
        edit.clear();
        edit.commit();
    }
}
