/*
 * Keeps short recent-input histories in SharedPreferences, one per file name and key, as a single
 * string in which every entry is followed by a comma. saveSearchHistory splits that string, moves
 * the input to the front, trims the list and writes it back. getSearchHistory splits it into a
 * list, and clearAtName removes one entry and rewrites the rest through saveSearchHistoryList.
 * Overloads with an extra int delegate to the overloads without it.
 */
package com.seltato.jysx.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.seltato.jysx.application.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SaveMessageRecordUtil {
	public static  void saveSearchHistory(String inputText,String name,String typeName,int type){
        saveSearchHistory(inputText,name,typeName);

    }
    /**
     * Replaces the stored string with the list joined as "a,b,". An empty list stores "", which
     * getSearchHistory reads back as an empty list.
     */
    private static void saveSearchHistoryList(List<String> list, String name, String typeName) {
        clear(name, typeName);
        SharedPreferences sp = BaseApplication.getAppContext().getSharedPreferences(name,
                Context.MODE_PRIVATE);

        StringBuffer stringBuffer = new StringBuffer();
        for (String key : list) {
            stringBuffer.append(key + ",");
        }

        Editor editor = sp.edit();
        editor.putString(typeName, stringBuffer.toString());
        editor.commit();
    }

    public static void saveSearchHistory(String inputText, String name, String typeName) {
        SharedPreferences sp = BaseApplication.getAppContext().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        // Null or empty input leaves the history unchanged.
        if (!TextUtils.isEmpty(inputText)) {
            String longhistory = sp.getString(typeName, "");
            // A missing key reads as "". split drops trailing empty strings, so "b,a," gives [b,
            // a].
            String[] tmpHistory = longhistory.split(",");
            List<String> historyList = new ArrayList<String>(Arrays.asList(tmpHistory));

            Editor editor = sp.edit();
            if (historyList.size() > 0) {
                // Removes only the first equal entry, so a repeated input moves to the front
                // instead of appearing twice.
                for (int i = 0; i < historyList.size(); i++) {
                    if (inputText.equals(historyList.get(i))) {
                        historyList.remove(i);
                        break;
                    }
                }
                historyList.add(0, inputText);
                // Adding one entry can exceed eight by only one, so dropping the last, oldest
                // entry restores the limit. Example: stored "b,a," with input "a" gives [b], then
                // [a, b], saved as "a,b,".
                if (historyList.size() > 8) {
                    historyList.remove(historyList.size() - 1);
                }

                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < historyList.size(); i++) {
                    sb.append(historyList.get(i) + ",");
                }
                editor.putString(typeName, sb.toString());
                editor.commit();
            } else {
                editor.putString(typeName, inputText + ",");
                editor.commit();
            }
        }
    }

    public static List<String> getSearchHistory(String name,String typeName,int type) {
        return getSearchHistory(name,typeName);
    }

    /**
     * at must be non-null. Breaking right after the remove stops the for-each iterator from moving
     * on over the changed list, which could throw ConcurrentModificationException.
     */
    public static void clearAtName(String at, String name, String typeName) {
        List<String> list = getSearchHistory(name, typeName);
        for (String key : list) {
            if (at.equals(key)) {
                list.remove(key);
                break;
            }
        }
        saveSearchHistoryList(list, name, typeName);

    }

    public static List<String> getSearchHistory(String name, String typeName) {
        SharedPreferences sp = BaseApplication.getAppContext().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        String longhistory = sp.getString(typeName, "");
        String[] tmpHistory = longhistory.split(",");
        List<String> historyList = new ArrayList<String>(Arrays.asList(tmpHistory));
        // Splitting "" yields one empty string, which is cleared so that no history gives an empty
        // list.
        if(historyList.size() == 1 && historyList.get(0).equals(""))
            historyList.clear();
        return historyList;
    }

    /**
     * Stores "" instead of removing the key; getSearchHistory treats both the same way.
     */
    public static void clear(String name, String typeName) {
        SharedPreferences sp = BaseApplication.getAppContext().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(typeName,"");
        editor.commit();
    }

    public static void clear(String name, String typeName,int type) {
        clear(name,typeName);
    }
}
