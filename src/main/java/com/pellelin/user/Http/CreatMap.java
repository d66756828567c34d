/*
 * Builds the form-field map that a request sends. Each instance starts with a seconds timestamp
 * (12,345 ms becomes "12"), a fixed test field and optionally the global token. These go into both
 * a key-sorted TreeMap and the HashMap that is sent, and addParams writes to both. build() adds a
 * sign: the MD5 of ComparatorUtil.sortKey applied to the sorted map. Parameters must be added
 * before build(), because the sign covers only what the TreeMap held at that moment.
 */
package com.pellelin.user.Http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.pellelin.user.Activity.LoginPackage.LoginActivity;
import com.pellelin.user.Utils.FinalTools;

import java.util.HashMap;
import java.util.TreeMap;

import muan.com.utils.Tools.Md5Util;

public class CreatMap {

    TreeMap<String, String> treeMap;
    HashMap<String, String> paramsMap;

    private CreatMap(boolean putToken) {
        treeMap = new TreeMap<>();
        paramsMap = new HashMap<>();
        treeMap.put("time", "" + System.currentTimeMillis() / 1000);
        treeMap.put("test", "1");

        paramsMap.put("time", "" + System.currentTimeMillis() / 1000);
        paramsMap.put("test", "1");
        if (putToken) {
            treeMap.put("token", FinalTools.TOKEN);
            paramsMap.put("token", FinalTools.TOKEN);
        }


    }

    public HashMap<String, String> getParam() {
        return paramsMap;
    }

    public static class Builder {
        CreatMap creatMap;

        public Builder(boolean putToken) {
            creatMap = new CreatMap(putToken);
        }

        /**
         * Opens LoginActivity when no token is held, but still builds the map with that same token
         * value.
         */
        public Builder(Context context) {
            if (TextUtils.isEmpty(FinalTools.TOKEN)) {
                context.startActivity(new Intent(context, LoginActivity.class));
            }
            creatMap = new CreatMap(true);
        }

        public Builder() {
            creatMap = new CreatMap(true);
        }

        public Builder addParams(String key, String value) {
            creatMap.treeMap.put(key, value);
            creatMap.paramsMap.put(key, value);
            return this;
        }


        public CreatMap build() {
            creatMap.paramsMap.put("sign", Md5Util.md5(ComparatorUtil.sortKey(creatMap.treeMap)));
            return creatMap;
        }
    }
}
