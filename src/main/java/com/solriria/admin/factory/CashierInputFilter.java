/*
 * Filters typing into an amount field: only digits, dots and one leading minus sign get through,
 * and only when the edited text, minus signs removed, parses as a number no greater than the int
 * maximum. An empty source is a deletion and is accepted by returning "".
 */
package com.solriria.admin.factory;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CashierInputFilter implements InputFilter {

    private static final String POINTER = "-";
    private Pattern mPattern;

    public CashierInputFilter() {
        mPattern = Pattern.compile("([0-9]|\\.|-)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        if (TextUtils.isEmpty(sourceText)) {
            return "";
        }

        Matcher matcher = mPattern.matcher(source);
        if (destText.contains(POINTER)) {
            if (!matcher.matches()) {
                return "";
            }
            // dest已含减号时不能再输入减号
            if (sourceText.contains(POINTER)) {
                return "";
            }
        } else {
            if (!matcher.matches()) {
                return "";
            }
            // dest为空时可以输入减号（减负数）
            if (sourceText.contains(POINTER)
                    && (!TextUtils.isEmpty(destText) || sourceText.lastIndexOf(POINTER) != 0)) {
                return "";
            }
        }

        // 数值不能超过int最大值，无法解析时也拒绝输入
        String cutText = (destText.substring(0, dstart) + sourceText + destText.substring(dend))
                .replace(POINTER, "");
        String number = TextUtils.isEmpty(cutText) ? "0" : cutText;
        try {
            // Example: inserting "5" into "2147483647" gives 21474836475, over the limit, so the
            // replaced span of dest is returned and the text stays unchanged; "1.5" plus "." fails
            // to parse and is refused the same way.
            if (Double.parseDouble(number) > 2.147483647E09) {
                return dest.subSequence(dstart, dend);
            }
        } catch (Exception e) {
            return dest.subSequence(dstart, dend);
        }

        return sourceText;
    }
}
