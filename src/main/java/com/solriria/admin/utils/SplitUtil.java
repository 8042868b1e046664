package com.solriria.admin.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the phone numbers and web links in a text, in the order they appear.
 */
public class SplitUtil {

    /**
     * Mobile numbers (13800138000), landlines with an area code (010-12345678) and 400/800
     * service numbers (400-123-4567).
     */
    private static final Pattern NUMBER = Pattern.compile(
            "(?<!\\d)(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}|[48]00-?\\d{3}-?\\d{4})(?!\\d)");
    private static final Pattern URL = Pattern.compile("https?://[\\w\\-.~:/?#@!$&'()*+,;=%]+");

    public static List<String> getNumbers(String text) {
        return find(NUMBER, text);
    }

    public static List<String> getUrls(String text) {
        return find(URL, text);
    }

    private static List<String> find(Pattern pattern, String text) {
        List<String> result = new ArrayList<>();
        if (text == null) {
            return result;
        }
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }
}
