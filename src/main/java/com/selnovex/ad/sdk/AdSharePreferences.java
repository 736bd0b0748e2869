/*
 * Stores and reads typed key-value pairs in SharedPreferences, using the file named by
 * SP_FILE_NAME unless a subclass passes another name to the protected overloads. The typed getters
 * return fixed defaults for missing keys. The generic get and save pick the SharedPreferences
 * method from the runtime type of the value.
 */
package com.selnovex.ad.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.selnovex.ad.sdk.core.IAdCache;

/**
 * All values live in one private SharedPreferences file.
 */
class AdSharePreferences implements IAdCache {

    final private String SP_FILE_NAME = "dfadsdk.xml";
    AdSharePreferences(){}

    private SharedPreferences getSharedPreferences(Context context) {
        return getSharedPreferences(context, SP_FILE_NAME);
    }

    private SharedPreferences getSharedPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /**
     * Missing keys read as false here, 0 in getInt and an empty string in getString.
     */
    @Override
    public Boolean getBoolean(Context context, String key) {
        return getSharedPreferences(context).getBoolean(key, false);
    }

    @Override
    public int getInt(Context context, String key) {
        return getSharedPreferences(context).getInt(key, 0);
    }

    @Override
    public String getString(Context context, String key) {
        return getSharedPreferences(context).getString(key, "");
    }

    @Override
    public void remove(Context context, String key) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.remove(key);
        // commit writes the change synchronously before returning.
        editor.commit();
    }

    @Override
    public final int getCacheType() {
        return 1;
    }

    @Override
    public <T> T get(Context context, String key, T defValue) {
        return get(context, SP_FILE_NAME, key, defValue);
    }

    /**
     * The runtime type of defValue picks the reader: get(ctx, "k", 5L) calls getLong and returns
     * the stored long, or 5 if the key is missing. A null defValue matches no branch and returns
     * null.
     */
    @SuppressWarnings("unchecked")
    protected <T> T get(Context context, String spFileName, String key, T defValue) {
        SharedPreferences sp = getSharedPreferences(context, spFileName);

        T result = defValue;
        if(defValue instanceof Integer){
            result = (T)Integer.valueOf(sp.getInt(key, (Integer)defValue));
        }else if(defValue instanceof Long){
            result = (T)Long.valueOf(sp.getLong(key, (Long)defValue));
        }else if(defValue instanceof Boolean){
            result = (T)Boolean.valueOf(sp.getBoolean(key, (Boolean)defValue));
        }else if(defValue instanceof Float){
            result = (T)Float.valueOf(sp.getFloat(key, (Float)defValue));
        }else if(defValue instanceof String){
            result = (T)sp.getString(key, (String) defValue);
        }
        //Other types: the default value is returned
        return result;
    }

    @Override
    public <T> void save(Context context, String key, T value) {
        save(context, SP_FILE_NAME, key, value);
    }

    protected <T> void save(Context context, String spFileName, String key, T value) {
        // A null value deletes the key instead of storing anything.
        if(value == null){//if null remove
            remove(context, key);
            return;
        }
        SharedPreferences sp = getSharedPreferences(context, spFileName);
        SharedPreferences.Editor edit = sp.edit();

        if(value instanceof Integer){
            edit.putInt(key, (Integer)value);
        }else if(value instanceof Long){
            edit.putLong(key, (Long)value);
        }else if(value instanceof Boolean){
            edit.putBoolean(key, (Boolean)value);
        }else if(value instanceof Float){
            edit.putFloat(key, (Float)value);
        }else if(value instanceof String){
            edit.putString(key, (String) value);
        }
        //Other types are not stored
        edit.commit();
    }

}
