/*
 * Converts between epoch milliseconds, date strings in a few dash-separated patterns, and Chinese
 * display text, always in the device's default locale and time zone. Most string-taking methods
 * strip ".0", then try SimpleDateFormat patterns from longest to shortest, moving on after each
 * ParseException. getLongTime is the shared parser that the duration, day-count and weekday
 * methods build on. Duration methods split a millisecond span into days, hours, minutes and
 * seconds by integer division with fixed unit lengths, and getDifference also colours those
 * numbers red. Every formatter is created per call except the per-thread yyyy-MM-dd one used by
 * getJetLag, which is the only shared state.
 */
package com.solriria.admin.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Every member is static, so the class is used without an instance.
 */
public class DateUtil
{
    /**
     * A fixed 365-day year: 31,536,000,000 ms, which is larger than Integer.MAX_VALUE
     * (2,147,483,647), so the L suffix is what keeps the product from overflowing int.
     */
    private static final long yearLevelValue = 365L * 24 * 60 * 60 * 1000;

    /**
     * A fixed 30-day month: 2,592,000,000 ms, also beyond int range, so it needs the L suffix as
     * well.
     */
    private static final long monthLevelValue = 30L * 24 * 60 * 60 * 1000;

    /**
     * 86,400,000 ms fits in an int, so the plain int product is exact before it is widened to
     * long.
     */
    private static final long dayLevelValue = 24 * 60 * 60 * 1000;

    private static final long hourLevelValue = 60 * 60 * 1000;

    private static final long minuteLevelValue = 60 * 1000;

    private static final long secondLevelValue = 1000;

    /**
     * Same value as dayLevelValue; getJetLag divides zone-shifted milliseconds by it to get local
     * day numbers.
     */
    private static final long DayTimeLong = 24 * 60 * 60 * 1000;

    /**
     * SimpleDateFormat keeps mutable parsing state, so each thread gets its own instance instead
     * of sharing one.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatThreadLocal = new ThreadLocal<SimpleDateFormat>()
    {
        @Override
        protected SimpleDateFormat initialValue()
        {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        }
    };

    //年
    public static int getYear()
    {
        // Formats the current moment in the default zone and parses the text back into a number.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        return Integer.parseInt(sdf.format(new Date()));
    }

    //月
    public static int getMonth()
    {
        // "MM" yields 1 to 12, unlike the zero-based Calendar.MONTH.
        SimpleDateFormat sdf = new SimpleDateFormat("MM", Locale.getDefault());
        return Integer.parseInt(sdf.format(new Date()));
    }

    //日
    public static int getDay()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("dd", Locale.getDefault());
        return Integer.parseInt(sdf.format(new Date()));
    }

    /**
     * Describes how long ago longTime was: minutes (at least 1) under an hour, ">N小时" later the
     * same day, "昨天" for the previous calendar day, ">N天" for two or more days. A timestamp on a
     * later calendar day gives a negative jetDay, matches no branch and returns "".
     */
    public static String getJetLag(long longTime)
    {
        String jetLag = "";
        Date date = new Date(longTime);
        Calendar nowCalendar = Calendar.getInstance();
        // Comparing the two yyyy-MM-dd strings decides whether both instants fall on the same
        // calendar day in the default zone.
        if (!dateFormatThreadLocal.get().format(nowCalendar.getTime()).equals(dateFormatThreadLocal.get().format(date)))
        {
            //不同一天
            long nowDays = (nowCalendar.getTimeInMillis() + nowCalendar.getTimeZone().getOffset(nowCalendar.getTimeInMillis())) / DayTimeLong;
            // Adding each instant's zone offset before dividing turns UTC milliseconds into local
            // day numbers, so the difference counts local midnights crossed. At UTC+8, 01:00 now
            // and 23:00 on the previous local day are two hours apart but give jetDay 1.
            long dateDays = (date.getTime() + nowCalendar.getTimeZone().getOffset(date.getTime())) / DayTimeLong;
            int jetDay = (int) (nowDays - dateDays);
            // Reaching this with jetDay 0 means the string comparison and the day-number
            // arithmetic disagreed; the result then uses the same hour and minute wording as the
            // same-day case.
            if (jetDay == 0)
            {
                int hours = (int) ((nowCalendar.getTimeInMillis() - date.getTime()) / hourLevelValue);
                //今天
                if (hours == 0)
                {
                    // Math.max lifts anything under a minute to "1分钟".
                    jetLag = (hours == 0 ? Math.max((nowCalendar.getTimeInMillis() - date.getTime()) / minuteLevelValue, 1) : 0) + "分钟";
                } else
                {
                    jetLag = ">" + hours + "小时";
                }
            } else if (jetDay == 1)
            {
                //昨天
                jetLag = "昨天";
            }
            // A separate if rather than an else-if. Values 0 and 1 cannot reach it, and a negative
            // jetDay matches nothing and leaves "".
            if (jetDay >= 2)
            {
                jetLag = ">" + jetDay + "天";
            }
        } else
        {
            //今天
            int hours = (int) ((nowCalendar.getTimeInMillis() - date.getTime()) / hourLevelValue);
            // Elapsed minutes are floored, with a minimum of 1. At 59 min 59 s, hours is 0, giving
            // "59分钟". At 61 min, hours is 1, so the next block overwrites the text with ">1小时".
            jetLag = (hours == 0 ? (int) (Math.max((nowCalendar.getTimeInMillis() - date.getTime()) / minuteLevelValue, 1)) : 0) + "分钟";
            if (hours != 0)
            {
                jetLag = ">" + hours + "小时";
            }
        }
        return jetLag;
    }

    /**
     * Minute-precision text in the default time zone.
     */
    public static String getYYYY_MM_dd_HH_mm(Date date)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        return sdf.format(date);
    }

    //yyyy-MM-dd HH:mm:ss
    public static String getYYYY_MM_dd_HH_mm_ss(Date date)
    {
        // Same as above, with seconds added.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return sdf.format(date);
    }

    /**
     * Treats date as a span of milliseconds. It drops whole 365-day years and 30-day months, then
     * takes days, hours, minutes and seconds from what is left. Example: 90,061,000 ms gives day
     * 1, leaving 3,661,000, then hour 1, leaving 61,000, then minute 1 and second 1, so the text
     * is title+"1天1时1分1秒".
     */
    public static SpannableString getDifference(long date, String title)
    {
        // Calls the long overloads, which divide a span by fixed units, not the no-argument
        // getYear and getMonth that read the clock.
        long temp = date - getYear(date) * yearLevelValue;
        temp -= getMonth(temp) * monthLevelValue;
        int day = getDay(temp);
        // int times long is evaluated in long, so the subtraction does not overflow.
        temp -= day * dayLevelValue;
        int hour = getHour(temp);
        temp -= hour * hourLevelValue;
        int minute = getMinute(temp);
        temp -= minute * minuteLevelValue;
        int second = getSecond(temp);
        String result = title + day + "天" + hour + "时" + minute + "分" + second + "秒";
        SpannableString spannableString = new SpannableString(result);
        // Span offsets assume each number has one or two digits. For a non-negative date, what
        // remains after the month step is under 30 days, so day is at most 29, hour at most 23,
        // and minute and second at most 59.
        int startDay = title.length();
        int endDay = 0;
        if (day > 9)
        {
            endDay = startDay + 2;
        } else
        {
            endDay = startDay + 1;
        }
        // INCLUSIVE_INCLUSIVE means text inserted later at either edge of the digits is coloured
        // too.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), startDay, endDay, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // +1 skips the single-character unit "天" that follows the day digits; the later steps skip
        // "时" and "分" the same way.
        int startHour = endDay + 1;
        int endHour = 0;
        if (hour > 9)
        {
            endHour = startHour + 2;
        } else
        {
            endHour = startHour + 1;
        }
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), startHour, endHour, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int startMinute = endHour + 1;
        int endMinute = 0;
        if (minute > 9)
        {
            endMinute = startMinute + 2;
        } else
        {
            endMinute = startMinute + 1;
        }
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), startMinute, endMinute, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        int startSecond = endMinute + 1;
        int endSecond = 0;
        if (second > 9)
        {
            endSecond = startSecond + 2;
        } else
        {
            endSecond = startSecond + 1;
        }
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), startSecond, endSecond, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return spannableString;
    }

    /**
     * Whole 365-day years in a span, truncated toward zero and cast to int.
     */
    public static int getYear(long date)
    {
        return (int) (date / yearLevelValue);
    }

    /**
     * Whole 30-day months in a span; callers pass what remains after removing years.
     */
    public static int getMonth(long date)
    {
        return (int) (date / monthLevelValue);
    }

    /**
     * Whole days in a span. Only the remainder passed by getDifference is small enough to stay
     * within one unit range.
     */
    public static int getDay(long date)
    {
        return (int) (date / dayLevelValue);
    }

    /**
     * Example: 5,400,000 ms is 1.5 h, which truncates to 1.
     */
    public static int getHour(long date)
    {
        return (int) (date / hourLevelValue);
    }

    /**
     * Whole minutes, truncated.
     */
    public static int getMinute(long date)
    {
        return (int) (date / minuteLevelValue);
    }

    /**
     * Whole seconds, truncated; millisecond remainders are dropped.
     */
    public static int getSecond(long date)
    {
        return (int) (date / secondLevelValue);
    }

    /**
     * Returns "HH:mm" from a full-seconds or minute-precision string, or null if neither pattern
     * parses. data must be non-null because replace is called on it straight away.
     */
    public static String getHHmm(String data)
    {
        // Removes every ".0", such as a trailing fractional-second part, so the seconds pattern
        // can match.
        data = data.replace(".0", "");
        SimpleDateFormat time1 = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = null;
        try
        {
            time = time1.format(time2.parse(data));
        } catch (ParseException e)
        {
        }
        // TextUtils.isEmpty is also true for null, so a failed first parse always leads to the
        // second attempt.
        if (TextUtils.isEmpty(time))
        {
            time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            time = null;
            try
            {
                time = time1.format(time2.parse(data));
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        } else
        {
            return time;
        }
        return time;
    }

    /**
     * Local time of day for an epoch timestamp.
     */
    public static String getHHmm(long time)
    {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Pads month and day to two digits (3 becomes "03") but leaves the year unpadded.
     */
    public static String getYYYMMDDForStr(int year, int month, int day)
    {
        return year + "-" + (month < 10 ? "0" + month : month + "") + "-" + (day < 10 ? "0" + day : day + "");
    }

    /**
     * Like getHHmm but outputs "MM-dd" and tries a third, date-only pattern. Null or empty input
     * returns "" before any parsing, while input that matches no pattern returns null.
     */
    public static String getMM_dd(String date)
    {
        if (TextUtils.isEmpty(date))
        {
            return "";
        }
        date = date.replace(".0", "");
        SimpleDateFormat time1 = new SimpleDateFormat("MM-dd", Locale.getDefault());
        SimpleDateFormat time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = null;
        try
        {
            time = time1.format(time2.parse(date));
        } catch (ParseException e)
        {
        }
        // Each fallback runs only if every earlier pattern left time null.
        if (TextUtils.isEmpty(time))
        {
            time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            time = null;
            try
            {
                time = time1.format(time2.parse(date));
            } catch (ParseException e)
            {
            }
        }
        if (TextUtils.isEmpty(time))
        {
            // parse(String) matches a leading prefix and ignores trailing text, so this date-only
            // pattern accepts any string that starts with yyyy-MM-dd.
            time2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            time = null;
            try
            {
                time = time1.format(time2.parse(date));
            } catch (ParseException e)
            {
            }
        }
        return time;
    }

    /**
     * Month and day of an epoch timestamp in the default zone.
     */
    public static String getMM_dd(long date)
    {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(new Date(date));
    }

    /**
     * Same three-pattern chain as getMM_dd with "MM月dd日" output. There is no empty check, so null
     * input throws on replace, and unparseable input returns null.
     */
    public static String getMMdd(String date)
    {
        date = date.replace(".0", "");
        SimpleDateFormat time1 = new SimpleDateFormat("MM月dd日", Locale.getDefault());
        SimpleDateFormat time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = null;
        try
        {
            time = time1.format(time2.parse(date));
        } catch (ParseException e)
        {
        }
        if (TextUtils.isEmpty(time))
        {
            time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            time = null;
            try
            {
                time = time1.format(time2.parse(date));
            } catch (ParseException e)
            {
            }
        }
        if (TextUtils.isEmpty(time))
        {
            time2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            try
            {
                time = time1.format(time2.parse(date));
            } catch (ParseException e)
            {
            }
        }
        return time;
    }

    /**
     * Normalises to yyyy-MM-dd from either time-bearing pattern. If neither parses, it returns the
     * input after ".0" removal instead of null.
     */
    public static String getYYYY_MM_DD(String date)
    {
        date = date.replace(".0", "");
        SimpleDateFormat time1 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = null;
        try
        {
            time = time1.format(time2.parse(date));
        } catch (ParseException e)
        {
        }
        if (TextUtils.isEmpty(time))
        {
            time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            time = null;
            try
            {
                time = time1.format(time2.parse(date));
            } catch (ParseException e)
            {
            }
        }
        // Falling back to the input keeps the caller's text visible instead of returning null.
        return time == null ? date : time;
    }

    /**
     * Two-pattern chain ending in "MM-dd HH:mm". Unparseable input comes back unchanged apart from
     * ".0" removal.
     */
    public static String getMM_DD_HH_mm(String date)
    {
        date = date.replace(".0", "");
        SimpleDateFormat time1 = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = null;
        try
        {
            time = time1.format(time2.parse(date));
        } catch (ParseException e)
        {
        }
        if (TextUtils.isEmpty(time))
        {
            time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            time = null;
            try
            {
                time = time1.format(time2.parse(date));
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        return time == null ? date : time;
    }

    /**
     * When only the minute pattern matches, the seconds field is 0 and prints as ":00".
     */
    public static String getMM_DD_HH_mm_ss(String date)
    {
        date = date.replace(".0", "");
        SimpleDateFormat time1 = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.getDefault());
        SimpleDateFormat time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = null;
        try
        {
            time = time1.format(time2.parse(date));
        } catch (ParseException e)
        {
        }
        if (TextUtils.isEmpty(time))
        {
            time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            time = null;
            try
            {
                time = time1.format(time2.parse(date));
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        return time == null ? date : time;
    }

    /**
     * Calendar date of an epoch timestamp in the default zone.
     */
    public static String getYYYY_MM_DD(long date)
    {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(date));
    }

    public static String getMM_DD_HH_mm(long date)
    {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(date));
    }

    /**
     * Unlike getYYYY_MM_DD(String), this returns null rather than the input when both patterns
     * fail.
     */
    public static String getYYYY_MM_DD_HH_mm(String date)
    {
        date = date.replace(".0", "");
        SimpleDateFormat time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String time = null;
        try
        {
            time = time1.format(time2.parse(date));
        } catch (ParseException e)
        {
        }
        if (TextUtils.isEmpty(time))
        {
            time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            time = null;
            try
            {
                time = time1.format(time2.parse(date));
            } catch (ParseException e)
            {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * Shared parser for the day-count and weekday helpers. It tries four patterns from most to
     * least detailed and returns the first success as epoch milliseconds, or 0 when none fits, so
     * callers cannot tell a failure from the epoch itself.
     */
    public static long getLongTime(String date)
    {
        date = date.replace(".0", "");
        // Turns slash-separated dates into the dash form so they reuse the same patterns.
        date = date.replace("/", "-");
        SimpleDateFormat time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        try
        {
            return time2.parse(date).getTime();
        } catch (ParseException e)
        {
            try
            {
                time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                return time2.parse(date).getTime();
            } catch (ParseException e1)
            {
                try
                {
                    time2 = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    return time2.parse(date).getTime();
                } catch (ParseException e2)
                {
                    try
                    {
                        // A bare time of day is placed on the epoch's calendar day in the default
                        // zone. In a zone eight hours ahead of UTC, "08:30" becomes 30 × 60,000 =
                        // 1,800,000 ms.
                        time2 = new SimpleDateFormat("HH:mm", Locale.getDefault());
                        return time2.parse(date).getTime();
                    } catch (ParseException e3)
                    {
                        return 0;
                    }
                }
            }
        }
    }

    /**
     * 根据时间戳格式化为 x天x小时x分钟
     *
     * @param during 相差的毫秒数（结束时间减开始时间）
     */
    public static String formatDayHoursMinutesDuring(long during)
    {
        // The unit constants here are int products; 86,400,000 fits, so no L suffix is needed.
        // Example: 90,000,000 ms gives 1 day, 1 hour and 0 minutes, returned as "1天1小时".
        long days = during / (1000 * 60 * 60 * 24);
        long hours = (during % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        long minutes = (during % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (during % (1000 * 60)) / 1000;
        String strTimeDuring = "";
        // Zero or negative parts are skipped, so spans under a minute, and negative spans, return
        // "".
        if (days > 0)
        {
            strTimeDuring = days + "天";
        }
        if (hours > 0)
        {
            strTimeDuring = strTimeDuring + hours + "小时";
        }
        if (minutes > 0)
        {
            strTimeDuring = strTimeDuring + minutes + "分钟";
        }
        return strTimeDuring;
    }

    /**
     * 根据时间戳格式化为 x小时x分钟
     *
     * @param during 相差的毫秒数（结束时间减开始时间）
     */
    public static String formatHoursMinutesDuring(long during)
    {
        // Hours are not capped at 24. For 97,500,000 ms, hours is 27 and minutes is 5, giving
        // "27时5分".
        long hours = (during / (1000 * 60 * 60));
        long minutes = (during % (1000 * 60 * 60)) / (1000 * 60);
        String strTimeDuring = "";
        if (hours > 0)
        {
            strTimeDuring = hours + "时";
        }
        if (minutes > 0)
        {
            strTimeDuring = strTimeDuring + minutes + "分";
        }
        // Guarantees non-empty output: spans under a minute, and negative spans, read "0分".
        if (TextUtils.isEmpty(strTimeDuring))
        {
            strTimeDuring = "0" + "分";
        }
        return strTimeDuring;
    }

    /**
     * 根据时间戳格式化为 x小时x分钟
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static String formatHoursMinutesDuring(String startTime, String endTime)
    {
        // Same breakdown applied to two parsed strings, where an unparseable string counts as 0
        // ms. There is no "0分" fallback, so zero or negative spans return "".
        long during = getLongTime(endTime) - getLongTime(startTime);
        long hours = (during / (1000 * 60 * 60));
        long minutes = (during % (1000 * 60 * 60)) / (1000 * 60);
        String strTimeDuring = "";
        if (hours > 0)
        {
            strTimeDuring = hours + "时";
        }
        if (minutes > 0)
        {
            strTimeDuring = strTimeDuring + minutes + "分";
        }
        return strTimeDuring;
    }

    public static String formatDay(String startTime, String endTime)
    {
        long start = getLongTime(startTime);
        long end = getLongTime(endTime);
        // Whole days truncated toward zero, so 36 h gives 1 and -36 h gives -1.
        long days = (end - start) / (1000 * 60 * 60 * 24);
        if (days == 0)
        {
            return "";
        } else if (days < 0)
        {
            // A negative count already carries its minus sign, as in "-2", while a positive one
            // gets "+" prepended.
            return days + "";
        } else
        {
            return "+" + days;
        }
    }

    /**
     * Whole days from date to now, raised to at least 1, so today, partial days and future dates
     * all return 1.
     */
    public static long formatDay(String date)
    {
        long time = getLongTime(date);
        // This is simply the current time in milliseconds.
        long days = (new Date(System.currentTimeMillis()).getTime() - time) / (1000 * 60 * 60 * 24);
        if (days < 1)
        {
            days = 1;
        }
        return days;
    }

    public static long formatDayNumber(String date)
    {
        long time = getLongTime(date);
        long days = (new Date(System.currentTimeMillis()).getTime() - time) / (1000 * 60 * 60 * 24);
        // Truncation happens before abs, so 1.5 days in either direction gives 1.
        return Math.abs(days);
    }

    public static long getDayNumber(String startTime, String endTime)
    {
        long startTimeLong = getLongTime(startTime);
        long endTimeLong = getLongTime(endTime);
        // Inclusive count: a zero or 23-hour span gives 1, and exactly 24 hours gives 2.
        return (endTimeLong - startTimeLong) / (1000 * 60 * 60 * 24) + 1;
    }

    /**
     * Builds "yyyy/MM/dd周" from a 1-based month and appends the weekday character. If parsing
     * fails, the text ends at "周" without the weekday.
     */
    public static String getSelectTime(int year, int month, int day)
    {
        String result = year + "/" + (month < 10 ? "0" + month : month) + "/" + (day < 10 ? "0" + day : day) + "周";
        try
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            // The pattern stops at the day digits, and parse ignores the trailing "周".
            Date date = format.parse(result);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7); each value gets its own character.
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            switch (week)
            {
                case Calendar.SUNDAY:
                    result = result + "日";
                    break;
                case Calendar.MONDAY:
                    result = result + "一";
                    break;
                case Calendar.TUESDAY:
                    result = result + "二";
                    break;
                case Calendar.WEDNESDAY:
                    result = result + "三";
                    break;
                case Calendar.THURSDAY:
                    result = result + "四";
                    break;
                case Calendar.FRIDAY:
                    result = result + "五";
                    break;
                case Calendar.SATURDAY:
                    result = result + "六";
                    break;
                default:
                    break;
            }
        } catch (ParseException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reads the year from a string that starts with yyyy-MM-dd (trailing time is ignored), or
     * returns 0 if it cannot parse.
     */
    public static int getSelectYear(String date)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try
        {
            Date nowTime = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowTime);
            return calendar.get(Calendar.YEAR);
        } catch (ParseException e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getSelectMonth(String date)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try
        {
            Date nowTime = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowTime);
            // +1 converts Calendar's zero-based month (January = 0) to 1 to 12.
            return calendar.get(Calendar.MONTH) + 1;
        } catch (ParseException e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Day of month from 1 to 31, or 0 on parse failure.
     */
    public static int getSelectDay(String date)
    {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try
        {
            Date nowTime = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowTime);
            return calendar.get(Calendar.DAY_OF_MONTH);
        } catch (ParseException e)
        {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getSelectMonthDay(String date)
    {
        // Goes through getLongTime, so all four of its patterns are accepted. An unparseable
        // string becomes 0 ms and is formatted as that instant rather than reported.
        Date nowTime = new Date(getLongTime(date));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowTime);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return (month < 10 ? "0" + month : month) + "月" + (day < 10 ? "0" + day : day) + "日";
    }

    /**
     * Reformats a date-only or full-seconds string as "yyyy/MM/dd周" plus the weekday character. If
     * neither parse succeeds, nowTime stays null, setTime fails, the catch-all logs it, and the
     * input minus ".0" is returned.
     */
    public static String getSelectTime(String date)
    {
        String result = date;
        result = result.replace(".0", "");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        SimpleDateFormat formatM = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date nowTime = null;
        try
        {
            nowTime = format.parse(result);
        } catch (Exception e)
        {
        }
        try
        {
            // Runs even after the date-only parse succeeds. Because parse ignores trailing text, a
            // full string satisfies both, and this second parse replaces the first with the time
            // included.
            nowTime = formatM.parse(result);
        } catch (Exception e)
        {
        }
        try
        {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowTime);
            int month = calendar.get(Calendar.MONTH) + 1;
            String stringMonth = month < 10 ? "0" + month : "" + month;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String stringDay = day < 10 ? "0" + day : "" + day;
            int year = calendar.get(Calendar.YEAR);
            result = year + "/" + stringMonth + "/" + stringDay + "周";
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            switch (week)
            {
                case Calendar.SUNDAY:
                    result = result + "日";
                    break;
                case Calendar.MONDAY:
                    result = result + "一";
                    break;
                case Calendar.TUESDAY:
                    result = result + "二";
                    break;
                case Calendar.WEDNESDAY:
                    result = result + "三";
                    break;
                case Calendar.THURSDAY:
                    result = result + "四";
                    break;
                case Calendar.FRIDAY:
                    result = result + "五";
                    break;
                case Calendar.SATURDAY:
                    result = result + "六";
                    break;
                default:
                    break;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * "MM月dd日,周" plus the weekday character; the string is parsed once inside getSelectMonthDay
     * and again here.
     */
    public static String getSelectMonthDaySS(String date)
    {
        String result = getSelectMonthDay(date) + ",周";
        try
        {
            Date nowTime = new Date(getLongTime(date));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nowTime);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            switch (week)
            {
                case Calendar.SUNDAY:
                    result = result + "日";
                    break;
                case Calendar.MONDAY:
                    result = result + "一";
                    break;
                case Calendar.TUESDAY:
                    result = result + "二";
                    break;
                case Calendar.WEDNESDAY:
                    result = result + "三";
                    break;
                case Calendar.THURSDAY:
                    result = result + "四";
                    break;
                case Calendar.FRIDAY:
                    result = result + "五";
                    break;
                case Calendar.SATURDAY:
                    result = result + "六";
                    break;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds the label from the numbers as given and uses Calendar only for the weekday.
     */
    public static String getSelectMonthDaySS(int year, int month, int day)
    {
        String result = (month < 10 ? "0" + month : month) + "月" + (day < 10 ? "0" + day : day) + "日,周";
        try
        {
            Calendar calendar = Calendar.getInstance();
            // Calendar.set takes a zero-based month, hence month - 1. The default lenient calendar
            // rolls an out-of-range day such as 32 into the next month for the weekday, while the
            // label keeps 32.
            calendar.set(year, month - 1, day);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            switch (week)
            {
                case Calendar.SUNDAY:
                    result = result + "日";
                    break;
                case Calendar.MONDAY:
                    result = result + "一";
                    break;
                case Calendar.TUESDAY:
                    result = result + "二";
                    break;
                case Calendar.WEDNESDAY:
                    result = result + "三";
                    break;
                case Calendar.THURSDAY:
                    result = result + "四";
                    break;
                case Calendar.FRIDAY:
                    result = result + "五";
                    break;
                case Calendar.SATURDAY:
                    result = result + "六";
                    break;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Produces the same text as getYYYMMDDForStr: an unpadded year with two-digit month and day.
     */
    public static String getOnlySelectTime(int year, int month, int day)
    {
        return year + "-" + (month < 10 ? "0" + month : month) + "-" + (day < 10 ? "0" + day : day);
    }
}
