/*
 * Formats participant counts, countdowns and tag styles for group-booking views. The two count
 * formatters share the same thresholds and use trimTrailingZeros. formatCountdown pads each part
 * with padTwoDigits, and buildTagView combines getTagColor and getCollageBackground for one tag
 * type.
 */
package com.garrevik.jiankemall.groupbooking.util;

import com.garrevik.jiankemall.basemodule.view.TagTextView;
import com.garrevik.jiankemall.groupbooking.R;

public class GroupBookingTextUtils {

    /**
     * 成团人数
     * @param count
     * @return
     */
    public static String formatJoinCount(int count){
        String joinCountText ="";

        // Counts from 10000 to 100000 are shown in units of ten thousand, cut (not rounded) to one
        // decimal. Example: 12345 gives 1.2345, then "1.2".
        if(count > 9999 && count < 100001){
            Double countDouble = count/10000.0;
            String countShow = countDouble.toString();
            countShow = countShow.substring(0, countShow.indexOf(".")+2);

            joinCountText ="已有"+countShow+"万人参加";
        }else if(count > 100000) {
            String countShow = trimTrailingZeros( (count/10000)+"" );
            joinCountText ="已有"+countShow+"万+人参加";
        }else{
            joinCountText ="已有"+trimTrailingZeros(count+"")+"人参加";
        }

        return joinCountText;
    }

    public static String formatGroupedCount(int count){
        String groupedCountText ="";

        // Same thresholds and truncation as formatJoinCount; only the surrounding text differs.
        if(count > 9999 && count < 100001){
            Double countDouble = count/10000.0;
            String countShow = countDouble.toString();
            countShow = countShow.substring(0, countShow.indexOf(".")+2);

            groupedCountText ="已拼"+countShow+"万件";
        }else if(count > 100000){
            String countShow = trimTrailingZeros( (count / 10000)+"" );
            groupedCountText ="已拼"+countShow+"万+件";
        }else{
            groupedCountText ="已拼"+trimTrailingZeros(count+"")+"件";
        }

        return groupedCountText;
    }


    /**
     * Input is in milliseconds, and any remainder under one second is dropped. Example: 90061000
     * ms is 90061 s, which is 1 day, 1 hour, 1 minute and 1 second, giving "1天01:01:01".
     */
    public static String formatCountdown(long countDownNum){

        long totalSeconds = countDownNum / 1000;//总秒数

        int day = (int) (totalSeconds / (24 * 3600));//天
        long secondsInDay = totalSeconds - (day * 3600 * 24);

        int hour = ((int) secondsInDay / 3600);//小时
        long secondsInHour = secondsInDay - hour * 3600;

        int minute = ((int) (secondsInHour / 60));//分钟
        int seconds = ((int) (secondsInHour - minute * 60));

        // When hour, minute and second are all zero or negative, for example from a negative
        // input, all three are forced to zero so the output reads 00:00:00.
        if(hour<=0&&minute<=0&&seconds<=0){
            hour=0;minute=0;seconds=0;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // The day prefix appears only for one day or more; shorter spans show just the time.
        if(day>0){
            stringBuilder.append(day + "天");
        }
        stringBuilder.append(GroupBookingTextUtils.padTwoDigits(hour)).append(":")
                .append(GroupBookingTextUtils.padTwoDigits(minute)).append(":")
                .append(GroupBookingTextUtils.padTwoDigits(seconds));

        return stringBuilder.toString();
    }

    /**
     * Adds a leading zero only when the value is 9 or less, so 7 becomes "07" and 12 stays "12".
     */
    public static String padTwoDigits(int num) {
        return (num > 9 ? (num + "") : ("0" + num));
    }

    /**
     * Strips trailing zeros only when a dot appears after the first character. Example: "1.50"
     * becomes "1.5" and "2.00" becomes "2", while "100" is left intact.
     */
    public static String trimTrailingZeros(String number) {
        if(number.indexOf(".") > 0){
            number = number.replaceAll("0+?$", "");//去掉多余的0
            number = number.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return number;
    }

    /**
     *  获取拼团标签背景
     * @param type 标签类型
     * @return
     */
    public static int getCollageBackground(int type) {
        // Types 2, 3 and 100 get the red border; every other type gets the blue one.
        switch (type) {
            case 2:
            case 3:
                return R.drawable.groupbooking_collagelist_bg_text_border_red;
            case 100:
                return R.drawable.groupbooking_collagelist_bg_text_border_red;
            default:
                return R.drawable.groupbooking_collagelist_bg_text_border_blue;

        }
    }

    public static TagTextView.TagItem buildTagView(String tagText, int tagType){
        TagTextView.TagItem tag = new TagTextView.TagItem();
        tag.text = tagText;
        tag.textColor = getTagColor(tagType);
        tag.backgroundRes = getCollageBackground(tagType);

        return tag;
    }


    public static int getTagColor(int type) {
        // The same three types get 0xFFFF4A4A; every other type gets opaque white.
        switch (type) {
            case 2:
            case 3:
            case 100:
                return 0xFFFF4A4A;
            default:
                return 0xFFFFFFFF;

        }
    }
}
