/*
 * Builds SpannableStrings that color either the first occurrence or every occurrence of given
 * words, the latter also clickable, and cuts substrings between markers. All three search with
 * indexOf, so matches are exact and case-sensitive.
 */
package com.work.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.List;

/**
 * 字符串
 */
public class StringUtils {

    /**
     * text里第一次出现的highlight用color着色
     */
    public static SpannableString getTextHeight(String text, String highlight, int color) {
        SpannableString span = new SpannableString(text);
        // A null or empty highlight is skipped; otherwise only the first match is colored, so text
        // "abcabc" with highlight "bc" colors positions 1 to 3.
        int start = TextUtils.isEmpty(highlight) ? -1 : text.indexOf(highlight);
        if (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /**
     * text里出现的每个词都着色并可点击；点击时被点的控件的tag是这个词
     */
    public static SpannableString getClickSpan(String text, List<String> words, final View.OnClickListener listener, final int color) {
        SpannableString span = new SpannableString(text);
        for (final String word : words) {
            // Each search starts after the current match, so matches never overlap: "aaa" with the
            // word "aa" marks only 0 to 2. An empty word is skipped because indexOf would keep
            // returning the same position.
            for (int start = text.indexOf(word); start >= 0 && !word.isEmpty(); start = text.indexOf(word, start + word.length())) {
                span.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // The word is placed on the tapped widget's tag before the listener runs,
                        // so one listener can tell which word was tapped.
                        widget.setTag(word);
                        listener.onClick(widget);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Calling super keeps the default link styling, such as the underline, and
                        // only the color is replaced.
                        ds.setColor(color);
                    }
                }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * 截取字符串。type为0：取begin第一次出现之后、其后end第一次出现之前的部分，begin为空从开头取，
     * end为空取到结尾，如subStr("a?b", "?", "", 0)为"b"，subStr("a?b", "", "?", 0)为"a"；
     * type为1：取end最后一次出现之后的部分，如subStr("http://x/a.jpg", "", "/", 1)为"a.jpg"。
     * 找不到时返回原字符串。
     */
    public static String subStr(String str, String begin, String end, int type) {
        // Any type other than 1 takes the begin and end path below.
        if (type == 1) {
            int last = str.lastIndexOf(end);
            return last < 0 ? str : str.substring(last + end.length());
        }
        int from = begin.isEmpty() ? 0 : str.indexOf(begin);
        // When begin is missing, the whole string comes back unchanged.
        if (from < 0) return str;
        from += begin.length();
        // end is searched only after begin, so subStr("x=1;y=2", "y=", ";", 0) finds no later ";"
        // and returns "2".
        int to = end.isEmpty() ? -1 : str.indexOf(end, from);
        return str.substring(from, to < 0 ? str.length() : to);
    }
}
