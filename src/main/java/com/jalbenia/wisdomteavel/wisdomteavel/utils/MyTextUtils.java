/*
 * Static helpers for text shown in the UI: number shortening and digit grouping, MD5 hex digests,
 * blank checks and defaults, unicode-escape decoding, second counts turned into minute and second
 * marks, masking of phone numbers and codes, GMT date formatting, dp/px conversion and EditText
 * input filters. Most methods stand alone. isEmpty and getNotNullString are the shared pieces
 * other helpers call for null and blank handling, and the private width helpers chain isChinese
 * into getPrevChars and getLastChars. The only state is a typeface loaded on first use and kept in
 * a static field.
 */
package com.jalbenia.wisdomteavel.wisdomteavel.utils;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MyTextUtils {

    private static final String TAG = "MyTextUtils";


    /**
     * 只有字母和数字的字体
     */
    private static Typeface typeface = null;

    /**
     * 在数字文本控件上面显示字母和数字的字体
     */
    public static void setNormalTypeface(TextView tv) {
        if (tv == null) return;
        if (null == typeface) {
            typeface = Typeface.createFromAsset(tv.getContext()
                    .getAssets(), "fonts/bebas.otf");
        }
        tv.setTypeface(typeface, Typeface.NORMAL);
    }

    /**
     * 将数字转换成简写描述，如 1.2w、1.5kw
     */
    public static String getNumberToEnglish(int number) {
        String number_english = "";
        try {

            BigDecimal fs = BigDecimal.valueOf(number);
            // #.0 keeps one fraction digit; values reaching it are at least 1, so 12345678 becomes
            // 1.2345678 and then "1.2kw".
            DecimalFormat format = new DecimalFormat("#.0");
            // 不进行四舍五入直接截取
            format.setRoundingMode(RoundingMode.FLOOR);
            // The quotient is exact in BigDecimal, so 13000 truncates to "1.3w", not one tenth lower.
            if (number >= 10000000) {
                // Dividing by a power of ten always terminates, so the exact divide cannot throw;
                // the catch falls back to the plain digits.
                fs = fs.divide(BigDecimal.valueOf(10000000));
                number_english = format.format(fs) + "kw";
            } else if (number >= 10000) {
                fs = fs.divide(BigDecimal.valueOf(10000));
                number_english = format.format(fs) + "w";
            } else {
                number_english = number + "";
            }
        } catch (Exception e) {
            number_english = "" + number;
        }

        return number_english;
    }

    /**
     * 将带间隔的符号加入到数字里面
     */
    public static String getNumberByInterval(String simbol, int interval,
                                             int number) {
        // A blank symbol or zero interval returns the plain digits. Otherwise digits are copied
        // from the right, and a symbol goes before a digit when the buffer length plus one is a
        // multiple of interval: with "," and 3, the number 1234567 becomes "1,23,45,67".
        if (isEmpty(simbol) || interval == 0) return number + "";
        StringBuffer val = new StringBuffer();
        char[] numChars = String.valueOf(number).toCharArray();
        for (int i = numChars.length - 1; i >= 0; --i) {
            if (val.length() == 0
                    ||
                    i == numChars.length - 1) {// 还不需要增加符号
                val.insert(0, numChars[i]);
            } else if ((val.length() + 1) % interval == 0) {// 需要增加符号
                val.insert(0, simbol).insert(0, numChars[i]);
            } else {
                val.insert(0, numChars[i]);
            }
        }
        return val.toString();
    }

    /**
     * Pads 0 to 9 with a leading zero, so 7 becomes "07"; negative and larger values are printed
     * unchanged.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    /**
     * 进行Md5运算
     */
    public static String getMD5String(String sourceStr) {

        String resultMD5 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so for non-ASCII text the digest depends
            // on it.
            messageDigest.update(sourceStr.getBytes());

            byte[] result = messageDigest.digest();
            StringBuffer buffer = new StringBuffer("");
            for (int i = 0; i < result.length; i++) {
                // Each signed byte is lifted into 0 to 255 and padded to two hex digits, so a
                // digest is 32 lowercase characters: byte -1 becomes 255 and then "ff", byte 10
                // becomes "0a".
                int number = result[i];
                if (number < 0)
                    number += 256;
                if (number < 16)
                    buffer.append("0");
                buffer.append(Integer.toHexString(number));
            }
            resultMD5 = buffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, including a null input that throws at getBytes, the input itself is
            // returned instead of a digest.
            resultMD5 = sourceStr;
        }

        return resultMD5;

    }

    public static boolean isChinese(char c) {
        String str = c + "";
        // The range covers the common CJK Unified Ideographs block; other scripts, punctuation and
        // full-width symbols give false. The pattern is compiled again on every call.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]"); // 验证是否是中文
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }


    public static List<String> arry2List(String[] tagArrayStr) {
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < tagArrayStr.length; i++) {
            tagList.add(tagArrayStr[i]);
        }
        return tagList;
    }

    /**
     * 去除字符串中的空格\n \t \r
     *
     * @param ad
     *            原字符串
     * @return 剔除后的 字符串
     */
    public static String noSpace(String ad){
        // \s* matches runs of whitespace, and removing them keeps the other characters in order; a
        // null argument throws.
        return ad.replaceAll("\\s*", "");
    }


    /**
     * 是否是空
     */
    public static boolean isEmpty(String str) {

        try {

            // trim strips leading and trailing characters up to U+0020, so whitespace-only text
            // counts as empty along with null.
            if (str == null || "".equals(str.trim())
                    || "".equals(str.replace(" ", ""))) {
                return true;
            }
        } catch (Exception e) {
        }

        return false;
    }

    public static String decode(String str) {
        if (str == null) {
            return null;
        }

        StringBuffer sb = new StringBuffer();

        final int len = str.length();

        for (int i = 0; i < len; i++) {
            if (str.charAt(i) == '\\') {
                // The bound leaves four characters after the backslash and the u or U, so
                // substring(i + 2, i + 6) stays in range; hex digits 0041 there become the char A,
                // and i skips the five escape characters. Bad hex keeps the backslash and copies
                // the rest as plain text.
                if ((i < len - 5)
                        && ((str.charAt(i + 1) == 'u') || (str.charAt(i + 1) == 'U'))) {
                    try {
                        sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));

                        i += 5;
                    } catch (NumberFormatException e) {
                        sb.append(str.charAt(i));
                    }
                } else {
                    sb.append(str.charAt(i));
                }
            } else {
                sb.append(str.charAt(i));
            }
        }

        return sb.toString();
    }

    private static final int FIRST_MAX_LENGTH = 22;
    private static final int SENCOND_MAX_LENGTH = 18;
    private static final int NAME_PREV_MAX_LENGTH = 18;
    private static final int NAME_NEXT_MAX_LENGTH = 0;

    /**
     * 转换领先百分比
     */
    public static String getLeaderNumber(String leaderStr) {
        String _tempStr = "";
        try {
            if (isEmpty(leaderStr)) {
                _tempStr = "--" + "%";
            } else {
                // Only the part before the first dot is kept, so "12.5" gives "12%". ".5" gives
                // "%", and "." alone splits into an empty array and is returned unchanged.
                String[] leaderStrs = leaderStr.split("\\.");
                if (leaderStrs.length > 0) {
                    _tempStr = leaderStrs[0] + "%";
                } else {
                    _tempStr = leaderStr;
                }
            }
        } catch (Exception e) {
            _tempStr = "--" + "%";
        }

        return _tempStr;
    }


    public static String getNotNullString(String srt, int maxLength){
        return getNotNullString(srt, "", maxLength);
    }

    public static String getNotNullString(String srt, String def, int maxLength) {
        try {
            if (isEmpty(srt))
                return def;
            // maxLength -1 turns off truncation; otherwise the first maxLength chars are kept, so
            // "abcdef" with 4 gives "abcd". Any other negative value makes subSequence throw, and
            // def is returned.
            if (maxLength != -1 && srt.length() >= maxLength){
                CharSequence subSequence = srt.subSequence(0, maxLength);
                return subSequence+"";
            }
            else
                return srt;
        } catch (Exception e) {
        }
        return def;
    }


    /**
     * 将秒数换算成 分′秒″
     */
    public static String getSpet(long spet) {
        return getSpet(spet, "′", "″");
    }

    /**
     * 秒数转分秒
     */
    public static String getSpet(long spet, String simbol1, String simbol2) {
        // Seconds become whole minutes plus the remainder, without zero padding: 125 gives 2′5″.
        // Negative values take the first branch and stay negative.
        long fen = 0, miao = 0;
        if (spet == 0)
            return "0" + simbol1 + "0" + simbol2;
        if (spet < 60) {
            fen = 0;
            miao = spet;
        } else {
            miao = spet % 60;
            fen = (spet - miao) / 60;
        }
        return fen + simbol1 + miao + simbol2;
    }




    /**
     * With dis null, ticks is used directly as seconds, narrowed to int; otherwise ticks divided
     * by dis is the seconds count.
     */
    public static String getSpetHour(BigDecimal dis,long ticks){
        if (dis == null) {
            return getSpetHour((int) ticks, "′", "″");
        }else{
            return getSpetHour(dis,ticks, "′", "″");
        }
    }

    /**
     * 将秒数换算成 分秒
     */
    public static String getSpetHour(int spet, String simbol1, String simbol2) {
        long fen = 0, miao = 0;
        if (spet < 60) {
            fen = 0;
            miao = spet;
        } else {
            miao = spet % 60;
            fen = (spet - miao) / 60;
        }
        return fen + simbol1 + miao + simbol2;
    }
    public static String getSpetHour(BigDecimal dis,long ticks,String simbol1, String simbol2){

        // A dis below 0.01 is treated as zero so nothing divides by it, giving 0′0″. Otherwise
        // ticks / dis is taken at six decimals rounded down and intValue truncates it: ticks 600
        // with dis 2.5 gives 240 seconds, shown as "4′0″".
        if (dis.floatValue()<0.01){
            return "0"+simbol1+"0"+simbol2;
        }else {
            BigDecimal big = BigDecimal.valueOf(ticks);
            return getSpetHour(big.divide(dis, 6, BigDecimal.ROUND_DOWN).intValue(),simbol1,simbol2);
        }
    }
    public static int getSpetSecond(BigDecimal dis,long ticks){
        // Same quotient as getSpetHour, returned as the int second count; a null dis throws here.
        if (dis.floatValue()<0.01){
           return 0;
        }else {
            BigDecimal big = BigDecimal.valueOf(ticks);
            return big.divide(dis, 6, BigDecimal.ROUND_DOWN).intValue();
        }
    }


    public static String getNotNullString(String srt, String def){
        return getNotNullString(srt, def, -1);
    }

    public static String getNotNullString(String srt){
        return getNotNullString(srt, "", -1);
    }

    public static String getNotNullString(Object obj){
        // Any object is reduced to its toString text, and null or blank text becomes the empty
        // string.
        if (obj == null) return "";
        return getNotNullString(obj.toString(), "", -1);
    }


    /**
     * 获取二代格式化的文本
     *
     * @param str
     * @param maxWith     总宽度
     * @param prevmaxWith 前部分的长度
     * @param nextmaxWith 后部分的长度
     */
    private static String getFormatSecLine(String str, int maxWith,
                                           int prevmaxWith, int nextmaxWith) {
        // Width counts 2 for each character isChinese accepts and the default-charset byte length
        // for the rest, so ASCII counts 1 and "ab中" is 4. Over maxWith, the text becomes up to
        // prevmaxWith units from the front, "...", and up to nextmaxWith units from the back.
        char[] chars = str.toCharArray();
        int len = 0;
        for (int i = 0; i < chars.length; i++) {
            byte[] tem = String.valueOf(chars[i]).getBytes();
            if (isChinese(chars[i])) {
                len += 2;// 中文字符是两个字符
            } else {
                len += tem.length;
            }
        }
        if (len > maxWith) {
            return getPrevChars(str, prevmaxWith) + "..."
                    + getLastChars(str, nextmaxWith);
        } else {
            return str;
        }
    }

    /**
     * 获取前面的一部分字符串
     */
    private static String getPrevChars(String str, int maxWith) {
        char[] chars = str.toCharArray();
        String chars_prev = "";
        int len = 0;
        for (int i = 0; i < chars.length; i++) {
            byte[] tem = String.valueOf(chars[i]).getBytes();

            if (isChinese(chars[i])) {
                len += 2;// 中文字符是两个字符
            } else {
                len += tem.length;
            }

            // The loop stops at the first character that would pass maxWith, so later narrower
            // characters are not added.
            if (len > maxWith) {
                break;
            } else {
                chars_prev += chars[i];
            }

        }

        return chars_prev;
    }

    /**
     * 获取后面的一遍字符串
     */
    private static String getLastChars(String str, int maxWith) {
        char[] chars = str.toCharArray();
        String chars_last = "";
        // 从后面往前面截取
        int len = 0;
        // Walks backwards and prepends, so the suffix keeps the original order; a budget of 0
        // yields an empty suffix.
        for (int i = chars.length - 1; i >= 0; i--) {
            byte[] tem = String.valueOf(chars[i]).getBytes();

            if (isChinese(chars[i])) {
                len += 2;// 中文字符是两个字符
            } else {
                len += tem.length;
            }
            if (len > maxWith) {
                break;
            } else {
                chars_last = chars[i] + chars_last;
            }

        }

        return chars_last;
    }


    /**
     * ctime is in milliseconds and the day is taken in GMT, so near midnight it can differ from
     * the device's local day.
     */
    public static String getTimeString(long ctime) {
        Date date = new Date(ctime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    public static String getDateStringAbouts(long ctime) {
        // Takes seconds, not milliseconds, and counts in GMT from 1970-01-01, so month and day
        // start at 0: three hours shows as "00月00天 03:00:00".
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(ctime*1000);
        return String.format("%02d月%02d天 ", calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH) - 1)
                + getDateStringMatch(ctime);
    }
    public static String getDateStringMatch(long ctime) {
        // ctime is in seconds; read in GMT, it shows hours, minutes and seconds within one day, so
        // 90061 gives 01:01:01 and whole days drop out of this part.
        Date date = new Date(ctime*1000);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(date);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest integer: 10.3 dp
        // at density 2.0 is 20.6 + 0.5, stored as 21.
        return (int) (dpValue * scale + 0.5f);
    }

    public static String getPassWordPhone(String phone){
        if(isEmpty(phone))return "";
        // From 9 characters up, the five characters at indexes 3 to 7 are swapped for asterisks,
        // so 13812345678 becomes 138*****678; shorter text is returned unchanged.
        if(phone.length()>=9){
            try {
                String s = phone.substring(3, 8);
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i< s.length(); i++) {
                    buffer.append("*");
                }
                phone = phone.replace(s,buffer.toString());
            }catch (Exception e){
                phone = getNotNullString(phone);
            }
        }
        return phone;
    }


    public static String getPassWordAuthcode(String authcode){
        if(isEmpty(authcode)) return "";
        StringBuffer buffer = new StringBuffer(authcode);
        try {
            // Keeps the first and last character and puts a fixed run of 13 asterisks between them
            // whatever the length, so abcd becomes a*************d. With one character the start
            // passes the end, replace throws, and the text comes back unmasked.
            buffer.replace(1,buffer.length()-1,"*************");
        }catch (Exception e){

        }
        return buffer.toString();
    }


    /**
     * 通过value得到key
     */
    public static String getKey(HashMap<String,String> map, String value)
    {
        String key="";
        // Scans every entry without stopping, so with duplicate values the key met last in HashMap
        // iteration order wins. No match returns the empty string, and a null value throws.
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            Object obj=entry.getValue();
            if(value.equals(obj)) {
                key=entry.getKey();
            }
        }
        return key;
    }

    public static long date2TimeStamp(String date_str,String format){
        try {
            SimpleDateFormat sdf=new SimpleDateFormat(format);
            // Parsed in the device's default time zone and returned as whole seconds; any parse
            // failure is logged and returns 0.
            return sdf.parse(date_str).getTime()/1000;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG,"date2TimeStamp: "+e.getMessage());
        }
        return 0;
    }

    public static String getClassName(String classname,String lj){
        if(isEmpty(classname)) return  "";
        // A blank suffix falls back to 班, so both overloads agree when none is given; the suffix
        // is appended only when the name does not already contain it.
        if(isEmpty(lj)) lj = "班";
        if(classname.contains(lj))
            return classname;
        else
            return classname+lj;
    }

    public static String getClassName(String classname){
        if(isEmpty(classname)) return  "";
        if(classname.contains("班"))
            return classname;
        else
            return classname+"班";
    }

    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion equal to a single space is dropped by returning the empty
                // string; null keeps the input as typed. setFilters replaces the whole filter
                // array, so earlier filters such as a length limit are removed.
                if (source.equals(" "))
                    return "";
                return null;
            }
        };

        editText.setFilters(new InputFilter[]{filter});
    }

    public static int getTextWidth(String text, TextPaint paint) {
        Rect bounds = new Rect();
        // getTextBounds measures the tight pixel box of the drawn glyphs, which can differ from
        // the advance width that measureText reports.
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding as dip2px: 21 px at density 2.0 is 10.5 + 0.5, giving 11.
        return (int) (pxValue / scale + 0.5f);
    }

    public static void setEditTextInhibitInputSpeChat(EditText editText){
        InputFilter filter=new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // If any character of the inserted text is in this set, the whole insertion is
                // rejected, so pasting ab! inserts nothing. The pattern is compiled on every edit,
                // and as with the space filter, earlier filters are replaced.
                String speChat="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“'。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if(matcher.find()){
                    return "";
                }else{
                    return null;
                }
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }


}
