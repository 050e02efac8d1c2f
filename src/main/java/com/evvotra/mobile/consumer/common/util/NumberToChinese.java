/*
 * Converts an int into Chinese numeral characters. It writes the leading digit with its place
 * unit, then spells the remainder according to the digit count. getChinese maps a digit to a
 * character, and its second argument decides how zero and one are written. getUnitChinese gives
 * the unit for a length. The branches cover lengths one to four.
 */
package com.evvotra.mobile.consumer.common.util;

import android.text.SpannableStringBuilder;

public class NumberToChinese {

    public static String intToChinese(int value){
        String val = String.valueOf(value);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int len = val.length();
        // Example: 1005 first gets 一千, and since the remainder 5 is under 10, 零五 follows, giving
        // 一千零五. When everything after the leading digit is zero, the method returns here, so 300
        // gives 三百.
        if(len > 1){
            builder.append(getChinese(value/(int)Math.pow(10,len-1),len)).append(getUnitChinese(len));
            if(value % (int)Math.pow(10,len-1)==0)
                return builder.toString();
        }

        if(len == 1)
            builder.append(getChinese(value,1));

        if(len==2)
            builder.append(getChinese(value%10,0));

        if(len==3){
            int temp = value%100;
            if(temp < 10){
                builder.append("零").append(getChinese(temp,3));
            }else{
                builder.append(getChinese(temp/10,3)).append("十").append(getChinese(value%10,0));
            }
        }

        if(len==4){
            int temp = value%1000;
            if(temp < 10){
                builder.append("零").append(getChinese(temp,3));
            }else if(temp < 100){
                builder.append("零").append(getChinese(temp/10,3)).append("十").append(getChinese(value%10,0));
            }else{
                // A remainder of 100 or more is spelled by recursion, so 1234 appends the result
                // for 234 and gives 一千二百三十四.
                builder.append(intToChinese(temp));
            }
        }

        return builder.toString();
    }

    /**
     * len 1 writes zero as 零, and len 2 drops 一, so 15 reads 十五. Other len values write zero as
     * nothing and one as 一, as in 一百一十五 for 115.
     */
    public static  String getChinese(int value,int len){
        switch (value){
            case 0:
                return len==1?"零":"";
            case 1:
                return len==2?"":"一";
            case 2:
                return "二";
            case 3:
                return "三";
            case 4:
                return "四";
            case 5:
                return "五";
            case 6:
                return "六";
            case 7:
                return "七";
            case 8:
                return "八";
            case 9:
                return "九";
        }
        return "";
    }

    public static String getUnitChinese(int len){
        switch (len){
            case 2:
                return "十";
            case 3:
                return "百";
            case 4:
                return "千";
        }
        return "";
    }
}
