/*
 * Stores recent search inputs in SharedPreferences as one comma-terminated string per file and
 * key, newest first and at most eight entries. The no-argument overloads use a fixed default file
 * and key. The others take any file and key. Every write reads the current string, edits it as a
 * list and commits it synchronously, so a later read sees the change at once.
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

public class SaveRecordUtil {

	/**
	 * File name and key for map-search history, for use with the overloads that take name and
	 * typeName.
	 */
	public static final String MAP_SEARCH_SAVE_FILE_NAME = "map_search_save_file_name";
	public static final String MAP_SEARCH_SAVE_HISTORY = "map_search_save_history";//搜索历史
	/**
	 * Default file and key used by saveSearchHistory(String), getSearchHistory() and clear().
	 */
	private static final String PREFERENCE_NAME = "superservice_ly";
    private static final String SEARCH_HISTORY = "linya_history";
    
    public static  void saveSearchHistory(String inputText){
        saveSearchHistory(PREFERENCE_NAME, SEARCH_HISTORY, inputText);
    }
    /**
     * Overwrites the key with the list joined as "x,y,". An empty list leaves "".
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

    /**
     * Unlike the other helper's version, the input comes last here. Null or empty input changes
     * nothing.
     */
    public static void saveSearchHistory(String name, String typeName, String inputText) {
        SharedPreferences sp = BaseApplication.getAppContext().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        if (!TextUtils.isEmpty(inputText)) {
            String longhistory = sp.getString(typeName, "");
            // A missing key splits to one empty string. Trailing empty strings are dropped, so
            // "b,a," gives [b, a].
            String[] tmpHistory = longhistory.split(",");
            List<String> historyList = new ArrayList<String>(Arrays.asList(tmpHistory));

            Editor editor = sp.edit();
            if (historyList.size() > 0) {
                // Removes the first equal entry so that a repeated search moves to the front
                // rather than being duplicated.
                for (int i = 0; i < historyList.size(); i++) {
                    if (inputText.equals(historyList.get(i))) {
                        historyList.remove(i);
                        break;
                    }
                }
                historyList.add(0, inputText);
                // Only one entry was added, so removing one oldest entry keeps the list at eight.
                // Example: nine entries after the insert lose the last one.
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

    public static List<String> getSearchHistory() {
        return getSearchHistory(PREFERENCE_NAME, SEARCH_HISTORY);
    }

    /**
     * Deletes the first entry equal to at, which must be non-null, and rewrites the remaining
     * order. The break leaves the loop before the iterator sees the modified list.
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
        // Turns the single empty element from splitting "" into an empty list.
        if(historyList.size() == 1 && historyList.get(0).equals(""))
        	historyList.clear();
        return historyList;
    }

    /**
     * Writes "" instead of removing the key, which reads back as an empty history.
     */
    public static void clear(String name, String typeName) {
        SharedPreferences sp = BaseApplication.getAppContext().getSharedPreferences(name,
                Context.MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString(typeName,"");
        editor.commit();
    }

    public static void clear() {
        clear(PREFERENCE_NAME, SEARCH_HISTORY);
    }

}
