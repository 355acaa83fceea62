/*
 * Builds a public list of emoji code points once, at class load, for other code to read.
 */
package com.seltato.jysx.utils;

import java.util.ArrayList;
import java.util.List;

public class EmojiUtil {

    public static List<Integer> emojiMap = new ArrayList<>();

    static {
        addEmoticons();
    }

    /**
     * Emoticons (1F600–1F64F)
     */
    private static void addEmoticons() {
        int start = 0x1F601;
        int end = 0x1F631;
        add(start, end);
    }

    /**
     * Dingbats (2700–27BF)
     */
    private static void addDingbats() {
        int start = 0x2702;
        int end = 0x27B0;
        add(start, end);
    }

    private static void add(int start, int end) {
        // end is exclusive, so 0x1F601 up to 0x1F630 gives 48 values.
        for (int i = start; i < end; i++) {
            emojiMap.add(i);
        }
    }

}
