package com.solriria.admin.utils;

import android.icu.text.Transliterator;

/**
 * Turns Chinese characters into their pinyin, for the letter bar and the sort order: "张三" gives
 * "zhangsan". Other characters are kept, spaces dropped.
 */
public class CharacterParser {

    private static Transliterator sTransliterator;

    private static synchronized Transliterator transliterator() {
        if (sTransliterator == null) {
            sTransliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return sTransliterator;
    }

    public String getSelling(String chs) {
        return transliterator().transliterate(chs).replace(" ", "");
    }
}
