/*
 * Formats and parses dates, and works out ages, birthdays, month numbers and time differences, all
 * in the device's default time zone. Most methods read the current clock and build a fresh
 * SimpleDateFormat on each call, so no formatter state is shared between calls or threads. Several
 * helpers build on others: getAge and the getToday23xxMillis methods start from getToday10. The
 * pattern constants fix the string shapes that the parsing methods expect. Parse failures are
 * mostly swallowed, giving null, "", 0, -1 or false depending on the method.
 */
package com.CaldaLor.DoctorEyes.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtils {

    /**
     * Full date-time pattern; formatString, isBeforDate and dateDiff only accept input in this
     * shape.
     */
    public static final String FORMAT_COMMON = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_COMMON_DAY = "yyyy-MM-dd";
    public static final String FORMAT_NO_SECOND_TIME = "HH:mm";
    public static final String FORMAT_COMMON_TIME = "HH:mm:ss";
    public static final String FORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    public static final String FORMAT_MMDDHHMM = "MM-dd HH:mm";
    public static final String FORMAT_8_DAY = "yyyyMMdd";
    public static final String FORMAT_7_DAY = "yyyy-MM";

    /**
     * 将date按照pattern格式化
     * @param date
     * @param pattern 如：FORMAT_COMMON
     * @return
     */
    public static String formatDate(Date date, String pattern) {
        // A null date or pattern returns null instead of throwing.
        if (date == null || pattern == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    public static Date parseString(String sdate, String pattern){
        if (sdate == null || pattern == null) {
            return null;
        }
        try {
            // Returns null both for null input and for text that does not fit the pattern, so
            // callers cannot tell the two cases apart.
            return new SimpleDateFormat(pattern).parse(sdate);
        } catch (ParseException e) {
            return null;
        }
    }

    //将yyyy-MM-dd HH:mm:ss转成time
    public static long setTime(String y, String m, String d, String h, String mm, String s) {
        long updateTime = -1;
        try {
            Calendar now = Calendar
                    .getInstance();
            now.set(Calendar.YEAR, Integer.parseInt(y));
            // Calendar months are zero-based, so a month string of "3" is stored as 2; the lenient
            // calendar rolls an out-of-range value such as "13" into the next year instead of
            // failing.
            now.set(Calendar.MONTH, Integer.parseInt(m) - 1);
            now.set(Calendar.DAY_OF_MONTH, Integer.parseInt(d));
            now.set(Calendar.HOUR_OF_DAY, Integer.parseInt(h));
            now.set(Calendar.MINUTE, Integer.parseInt(mm));
            now.set(Calendar.SECOND, Integer.parseInt(s));
            // Without this, the milliseconds of the current time taken from getInstance would stay
            // in the result.
            now.set(Calendar.MILLISECOND, 0);
            updateTime = now.getTimeInMillis();
            // A result whose seconds value reaches Integer.MAX_VALUE is turned into -1, the same
            // value returned for non-numeric parts caught below.
            if ((updateTime / 1000) >= Integer.MAX_VALUE) {
                updateTime = -1;
            }
        } catch (Exception ex) {
            updateTime = -1;
        }
        return updateTime;
    }

    //获取n天前的日期字符串
    public static String getFormatedAddDateTime(String pattern,int n)
    {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        Date curDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        int day = calendar.get(calendar.DATE);
        // The lenient calendar normalizes a DATE below 1 into the previous month: on the 3rd with
        // n = 5 the field becomes -2, which is the 28th of a 30-day previous month. A negative n
        // moves forward.
        calendar.set(calendar.DATE, day-n);
        return formatter.format(calendar.getTime());
    }

    //获取日期String的20190101
    public static String getToday8(){
        Date date=new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_8_DAY, Locale.CHINA);
        return dateFormat.format(date);
    }

    //获取日期String的2019-12
    public static String getToday7(){
        Date date=new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_7_DAY, Locale.CHINA);
        return dateFormat.format(date);
    }

    //获取日期String的2019-12-12
    public static String getToday10(){
        Date date=new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_COMMON_DAY, Locale.CHINA);
        return dateFormat.format(date);
    }

    public static String formatString(String datetimestr ){
        SimpleDateFormat formator1 = new SimpleDateFormat(FORMAT_COMMON);
        SimpleDateFormat formator2 = new SimpleDateFormat(FORMAT_COMMON_DAY);
        String date = "";

        try {
            // Parses with the full pattern and reformats only the yyyy-MM-dd part; on a parse
            // failure the initial empty string is returned.
            date = formator2.format(formator1.parse(datetimestr));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    //获取时间03:01
    public static String getTodayTiemNoSecond() {
        Date date=new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat(FORMAT_NO_SECOND_TIME, Locale.CHINA);
        return timeFormat.format(date);
    }

    //获取时间15:15:15
    public static String getTodayTiemYesSecond() {
        Date date=new Date();
        SimpleDateFormat timeFormat = new SimpleDateFormat(FORMAT_COMMON_TIME, Locale.CHINA);
        return timeFormat.format(date);
    }

    public static String getTodayCommon(){
        Date date=new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_COMMON, Locale.CHINA);
        return dateFormat.format(date);
    }

    public static String getTodayCommonFORMAT_YYYYMMDDHHMMSS(){
        Date date=new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_YYYYMMDDHHMMSS, Locale.CHINA);
        return dateFormat.format(date);
    }

    //获取科室room显示的时间11-23 12:12
    public static String getTodayOrderShow(){
        Date date=new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_MMDDHHMM, Locale.CHINA);
        return dateFormat.format(date);
    }

    public static String getWeekDay(String day) {
        String weekday = "";
        if("今天".equals(day)) {
            String[] weekDays = {"周日","周一","周二","周三","周四","周五","周六"};
            Calendar cal = Calendar.getInstance();
            // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
            // from 周日. Input other than the three keywords returns "".
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            weekday = weekDays[w];
        } else if("明天".equals(day)) {
            String[] weekDays = {"周日","周一","周二","周三","周四","周五","周六"};
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // add carries over month and year ends, so the last day of a month still maps to the
            // right weekday.
            cal.add(Calendar.DAY_OF_MONTH, +1);
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            weekday = weekDays[w];
        } else if("后天".equals(day)) {
            String[] weekDays = {"周日","周一","周二","周三","周四","周五","周六"};
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            cal.add(Calendar.DAY_OF_MONTH, +2);
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            weekday = weekDays[w];
        }

        return weekday;
    }

    //根据年龄获取出生日期
    public static String getBirthday(int age) {
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        // Only the year is computed, and the birthday is always January 1st: age 30 gives the year
        // 30 before the current one.
        int birthYear = currentYear - age;
        return birthYear + "-01-01";
    }

    public static String getBirthday(int age, String dw) {
        Calendar cal = Calendar.getInstance();
        int currentYear = cal.get(Calendar.YEAR);
        String birthday = "";
        // The unit picks the method: "岁" and any unknown unit subtract years and pin January 1st,
        // while "月" and "天" subtract months or days from now and keep today's day of month.
        if ("岁".equals(dw)) {
            int birthyear = currentYear - age;
            birthday = birthyear + "-01-01";
        } else if ("月".equals(dw)) {
            SimpleDateFormat format = new SimpleDateFormat(FORMAT_COMMON_DAY);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -age);
            birthday = format.format(calendar.getTime());
        } else if ("天".equals(dw)) {
            SimpleDateFormat format = new SimpleDateFormat(FORMAT_COMMON_DAY);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DATE, -age);
            birthday = format.format(calendar.getTime());
        } else {
            int birthyear = currentYear - age;
            birthday = birthyear + "-01-01";
        }
        return birthday;
    }


    public static String getAge(String birth) {
        String datetime1 = getToday10();
        String datetime2 = birth;
        SimpleDateFormat myFormatter = new SimpleDateFormat(FORMAT_COMMON_DAY);
        try {
            Date date1 = myFormatter.parse(datetime1);
            Date date2 = myFormatter.parse(datetime2);
            // Both dates parse to midnight, so the millisecond gap divided by 86,400,000 gives
            // whole days, truncated toward zero.
            int days = (int) ((date1.getTime() - date2.getTime()) / (1000*3600*24));
            // A year is taken as 365 days, ignoring leap days: 730 days gives "2" and 729 gives
            // "1". A birth string that fails to parse falls through to "".
            return (days / 365)+"";
        } catch (Exception e) {
            System.out.println("日期型字符串格式错误");
        }
        return "";
    }

    //按单位（岁/月/天）获取年龄
    public static String getAge(String birth,String dw) {
        String datetime1 = getToday10();
        String datetime2 = birth;
        SimpleDateFormat myFormatter = new SimpleDateFormat(FORMAT_COMMON_DAY);
        try {
            Date date1 = myFormatter.parse(datetime1);
            Date date2 = myFormatter.parse(datetime2);
            int days = (int) ((date1.getTime() - date2.getTime()) / (1000*3600*24));
            // A month is taken as 30 days, so 95 days gives "3". A unit matching none of the
            // branches returns "", and a null dw throws inside the try and also returns "".
            if("岁".endsWith(dw)) return (days / 365)+"";
            else if("月".endsWith(dw)) return (days /30)+"";
            else if("天".endsWith(dw)) return (days )+"";
        } catch (Exception e) {
            System.out.println("日期型字符串格式错误");
        }
        return "";
    }

    /**
     * 获取本月第一天的时间
     * @param time 时间毫秒数
     */
    public long getFirstDayTime(final long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        Calendar c = Calendar.getInstance();
        // Copies only the year and month of the given time, then sets day 1 and 00:00:00; this is
        // an instance method, so it needs a DateUtils object.
        c.set(Calendar.YEAR, calendar.get(Calendar.YEAR));
        c.set(Calendar.MONTH, calendar.get(Calendar.MONTH));
        c.set(Calendar.DATE, 1);//1号
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        return c.getTimeInMillis();
    }

    //判断是否是第一天
    public boolean isFistDay(final long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // DATE is the day of the month, counted from 1.
        int date = calendar.get(calendar.DATE);
        if(date==1) return true;
        return false;
    }

    //判断是否是12点之后
    public boolean isFistDayAfter12(final long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Checks only whether the hour on the 24-hour clock is 12 or later; the day of the month
        // is not examined.
        int hour = calendar.get(calendar.HOUR_OF_DAY);
        if(hour>=12) return true;
        return false;
    }

    //获取当月
    public static String getThisMonth(final long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int month = calendar.get(calendar.MONTH);
        // MONTH is zero-based, so adding 1 gives 1–12.
        return (month+1)+"";
    }

    //获取上月
    public static String getLastMonth(final long time){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        int month = calendar.get(calendar.MONTH);
        // Because MONTH is zero-based, the raw value already equals the previous month's 1-based
        // number: March (2) gives "2", and January (0) wraps to "12".
        return (month == 0 ? 12 : month)+"";
    }

    //yyyy/MM/dd获取一个时间的字符串
    public static String formatDate(final long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    //yyyy-MM-dd HH:mm:ss获取一个时间的字符串
    public static String formatDate18(final long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_COMMON);
        return format.format(date);
    }

    //yyyy-MM-dd获取一个日期字符串
    public static String formatDateDay(final long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_COMMON_DAY);
        return format.format(date);
    }

    //获取科室room显示的时间11-23 12:12
    public static String formatDate11(final long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(FORMAT_MMDDHHMM);
        return format.format(date);
    }

    //获取 月-日
    public static String formatDate5(final long time) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(date);
    }

    //获取当天的 23:15的millis
    public static long getToday2315Millis() {
        SimpleDateFormat formatter =  new SimpleDateFormat(FORMAT_COMMON);
        Date date = null;
        try {
            // Appends the fixed time to today's date string and parses it back, giving today at
            // 23:15 in the default time zone.
            date = formatter.parse(getToday10()+" 23:15:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    //获取当天的 23:45的millis
    public static long getToday2345Millis() {
        SimpleDateFormat formatter =  new SimpleDateFormat(FORMAT_COMMON);
        Date date = null;
        try {
            date = formatter.parse(getToday10()+" 23:45:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    //获取当前时间小时
    public static int getNowHour(){
        // Shifts now by 15 minutes, then rounds to the hour at the half: 10:20 becomes 10:35,
        // whose minute is at least 30, so 11 is returned. At 23:40 the result is 24, not 0.
        Date date = new Date(System.currentTimeMillis()+15*60*1000);
        int  minute=date.getMinutes();      // 分
        if(minute>=30){
            return  date.getHours()+1;
        }else{
            return  date.getHours();
        }

    }

    //获取当前时间分钟
    public static int getNowMin(){
        // Uses the same 15-minute shift and returns 0 when getNowHour would round up, else 3. Each
        // call reads the clock separately, so calls near a half-hour boundary can disagree with
        // getNowHour.
        Date date = new Date(System.currentTimeMillis()+15*60*1000);
        int  minute=date.getMinutes();      // 分
        if(minute>=30){
            return 0;
        }else{
            return  3;
        }
    }

    // 得到几天后的时间
    public static String getNextDay(int amount) {
        Date date = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(date);
        cal.add(Calendar.DATE, amount);
        date = cal.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_COMMON_DAY);
        return sdf.format(date);
    }

    // 得到时间差值
    public static long getTimeDiff(String expire) {
        long result = 0;
        if(TextUtils.isEmpty(expire)) {
            return result;
        }
        try {
            // expire is read as Unix time in seconds, and the result is now minus expire in
            // seconds, which is positive once expire has passed. Non-numeric text leaves 0.
            long now = System.currentTimeMillis()/1000;
            long expireTime = Long.parseLong(expire);
            result = now - expireTime;
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean isBeforDate(String checkDate){
        SimpleDateFormat formatter =  new SimpleDateFormat(FORMAT_COMMON);
        try {
            Date nowDate = new Date(System.currentTimeMillis());
            // Returns true only when checkDate, in FORMAT_COMMON, lies strictly before now; text
            // that fails to parse gives false.
            Date date2 = formatter.parse(checkDate);
            if(date2.before(nowDate)){//现在日期在核对日期之后
                return true;
            }else{
                return false;}
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static long dateDiff(String checkDate){
        SimpleDateFormat formatter =  new SimpleDateFormat(FORMAT_COMMON);
        long time1;//未来日期
        long time2;//当前日期
        try {
            time1=formatter.parse(checkDate).getTime();
            time2=System.currentTimeMillis();
            long diff=time1-time2;
            // Splits the gap into days, hours, minutes and seconds for the log line, each step
            // subtracting the larger units already counted.
            long day=diff/(24*60*60*1000);
            long hour=(diff/(60*60*1000)-day*24);
            long min=((diff/(60*1000))-day*24*60-hour*60);
            long s=(diff/1000-day*24*60*60-hour*60*60-min*60);
            System.out.println("时间相差："+day+"天"+hour+"小时"+min+"分钟"+s+"秒。");
            // Only whole future days are returned: a gap of 1.5 days gives 1, 20 hours gives 0,
            // and past dates, with a negative gap, also give 0.
            if(day>=1){
                return day;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0L;
    }

}
