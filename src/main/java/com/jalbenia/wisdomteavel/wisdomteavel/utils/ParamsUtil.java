/*
 * Formats distances, durations and millisecond timestamps into the short labelled strings shown in
 * the UI. Distance and duration helpers are static and round to one decimal with Locale.US, so the
 * decimal mark is a dot. Date helpers live on one lazily created instance that holds four
 * SimpleDateFormat patterns in the device's default zone. The time-span methods compare the
 * yyyy.MM.dd form of both ends to choose a same-day or multi-day layout, and the String overloads
 * fall back to cutting the raw text when it is not a number.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ParamsUtil {
    public static ParamsUtil instance ;
    private SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm");
    private SimpleDateFormat ddf = new SimpleDateFormat("yyyy.MM.dd");
    private SimpleDateFormat monthToDay = new SimpleDateFormat("MM.dd");
    private SimpleDateFormat hoursSf = new SimpleDateFormat("HH:mm");
    public static String formatDistance(double distance){
        // The value is first rounded to one decimal (#.0, half-even); from 1000 up, that rounded
        // value is divided and formatted again, so 1234.56 becomes 1234.6 and then 1.2公里. Values
        // under 1 print without a leading zero: 0.3 gives .3米.
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        Double aDouble = Double.valueOf(df.format(distance));
        if(distance<1000){
            return df.format(aDouble)+"米";
        }
        return df.format(aDouble/1000)+"公里";
    }

    public static String formatDistance(int distance){
        // Whole metres under 1000 are printed as they are; 1500 gives 1.5公里.
        if(distance<1000){
            return distance+"米";
        }
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        Double aDouble = Double.valueOf(df.format(distance));
        return df.format(aDouble/1000)+"公里";
    }

    public static String getTime(int time){
        // Under an hour the minutes are whole and truncated, so 125 seconds gives 2分钟 and 59 gives
        // 0分钟; from 3600 up, 5400 gives 1.5小时.
        if(time<3600){
            return (time/60)+"分钟";
        }
        DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
        Double aDouble = Double.valueOf(df.format(time));
        return df.format(aDouble/3600)+"小时";
    }

    private   ParamsUtil(){
    }
    public static ParamsUtil getInstance(){
       // Created on the first call and reused, so every caller shares the same formatter fields.
       if(instance == null){
           instance = new ParamsUtil();
        }
        return instance;
    }
    public String getTimeMarker(Long time){
        String format = null;
        if(df != null){
             format = df.format(time);
        }
        return format == null ? "" : format;
    }
    /**
     * 把毫秒转化成日期
     * @param millSec(毫秒数)
     */
    public  String LongToDateStr(String millSec){
        try {
            // millSec must be a decimal millisecond count. Any other text is returned cut to 16
            // characters, the length of a yyyy.MM.dd HH:mm result, and null gives the empty
            // string.
            if(millSec != null){
                return df.format(new Date(Long.valueOf(millSec)));
            }
        } catch (Exception e) {

        }
        String date = MyTextUtils.getNotNullString(millSec);
        if(date.length()>16){
            date = date.substring(0,16);
        }
        return date;
    }

    /**
     * 把毫秒转化成日期
     * @param millSec(毫秒数)
     */
    public  String LongToDateStr(Long millSec){
        if(millSec != null){
            return df.format(new Date(millSec));
        }
        return "";
    }
    public String timeSpan2(String start,String end){
        if(start!=null&&end!=null) {
            String s = LongToDateStrUtilDay(start);
            String e = LongToDateStrUtilDay(end);
            // When both ends fall on the same calendar day only the end is shown, with its time;
            // otherwise both dates are joined by a dash.
            if (s.equals(e)) {
                return LongToDateStr(end);
            }
        }else {
            return  "";
        }
        return LongToDateStrUtilDay(start) + "-" + LongToDateStrUtilDay(end);
    }
    /**
     * 格式化时间段：同一天时为 yyyy.MM.dd HH:mm，否则为 yyyy.MM.dd-yyyy.MM.dd
     */
    public String timeSpan2(Long start,Long end){
        if(start!=null&&end!=null) {
            return timeSpan2(start.toString(),end.toString());
        }
        return "";
    }
    /**
     * 格式化时间   yyyy.MM.dd-MM.dd
     */
    public String timeSpan(Long start,Long end){
        if(start!=null&&end!=null)
        return  LongToDateStrUtilDay(start) + "-" + LongToDateMonthUtilHours(end);
        return "";
    }
    /**
     * 同一天时为 yyyy.MM.dd HH:mm-HH:mm，否则为 yyyy.MM.dd-MM.dd
     */
    public String timeSpanToHours(Long start,Long end){
        if(start!=null&&end!=null) {
            String s = LongToDateStrUtilDay(start);
            String e = LongToDateStrUtilDay(end);
            if (s.equals(e)) {
                return LongToDateStr(start) + "-" + LongToHours(end);
            }
        }else {
            return  "";
        }
        return LongToDateStrUtilDay(start) + "-" + LongToDateMonthUtilHours(end);
    }
    public  String LongToDateStrUtilDay(String millSec){
        try {
            if(millSec != null){
                return ddf.format(new Date(Long.valueOf(millSec)));
            }
        } catch (Exception e) {

        }
        // Same fallback as LongToDateStr, cut to 10 characters, the length of yyyy.MM.dd.
        String data = MyTextUtils.getNotNullString(millSec);
        if(data.length()>10){
            data = data.substring(0,10);
        }
        return data;
    }
    public  String LongToDateStrUtilDay(Long millSec){
        if(millSec != null){
            return ddf.format(new Date(millSec));
        }
        return "";
    }
    public String LongToDateMonthUtilHours(Long millSec){
        if(millSec != null){
            return monthToDay.format(new Date(millSec));
        }
        return "";
    }
    public String LongToHours(Long millSec){
        if(millSec != null){
            return hoursSf.format(new Date(millSec));
        }
        return "";
    }
    public  long dateToLong(String date){
        Long time = 0L;
        Date parsed = null;
        try {
             // Gives local midnight of the parsed day in milliseconds, or 0 when the text does not
             // match yyyy.MM.dd.
             parsed = ddf.parse(date);
             time = parsed!= null?parsed.getTime():0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsed!= null?time:0L;
    }
    public Date strToDate(String str){
        try {
            return ddf.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A parse failure returns the current time, so callers cannot tell it apart from a valid
        // date.
        return new Date();
    }

    /**
     * 获取当前时间的年
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获取今天的时间
     */
    public static String getToday() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);//获取年份
        int month = (ca.get(Calendar.MONTH) + 1);//获取月份
        int day = ca.get(Calendar.DATE);//获取日
        // The month is padded to two digits but the day is not, so month 3 day 5 gives yyyy-03-5;
        // getDateForString reads this shape back.
        return year + "-" + (month > 9 ? month + "" : "0" + month) + "-" + day;
    }


    public static List<Integer> getDateForString(String date) {
        // Expects at least three dash-separated integers; fewer parts throw an index exception and
        // non-numeric parts a NumberFormatException.
        String[] strings = date.split("-");
        List<Integer> list = new ArrayList<>();
        list.add(Integer.parseInt(strings[0]));
        list.add(Integer.parseInt(strings[1]));
        list.add(Integer.parseInt(strings[2]));
        return list;
    }
}
