/*
 * Stores one non-empty string per non-negative scene number and tracks which scene is current.
 * getCurrentParam returns the current scene's string, or "" when no scene is selected or none was
 * stored for it.
 */
package com.selnovex.ad.sdk;

import android.text.TextUtils;

import com.selnovex.ad.sdk.utils.Log;

import java.util.HashMap;
import java.util.Map;

public class SceneIdManager {

    private static final SceneIdManager instance = new SceneIdManager();

    public Map<Integer,String> idsMap = new HashMap<>();

    /**
     * -1 means no scene is selected; setCurrentScene accepts any value without checking.
     */
    public int currentScene = -1;

    private SceneIdManager() {
    }
    public static SceneIdManager getInstance(){
        return instance;
    }

    /**
     * Ignores negative scenes and null or empty strings. Adding the same scene again overwrites
     * its earlier string.
     */
    public void addParam(int scene,String param){
        if(scene < 0){
            return;
        }

        if(TextUtils.isEmpty(param)){
            return;
        }

        idsMap.put(scene,param);
    }

    public String getCurrentParam(){
        Log.i("currentScene:"+currentScene);
        if(currentScene == -1){
            return "";
        }

        return idsMap.containsKey(currentScene) ? idsMap.get(currentScene) : "";
    }

    public void setCurrentScene(int scene){
        currentScene = scene;
    }

}
