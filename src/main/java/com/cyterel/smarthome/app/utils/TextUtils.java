/*
 * Converts text to index letters and turns Chinese numerals into digits. getAlpha and
 * getAllFirstLetter use pinyin4j. getFirstLetter instead takes the GB2312 bytes of the first
 * character and looks them up in a range table. tranferNumber runs the regexMap patterns in
 * insertion order. For each match it maps the numerals through NumRegex.numMap, evaluates the
 * resulting sum-of-products text with experToValue, and splices the value back into the input.
 * regexMap is filled in a static block that calls NumRegex and encodeUnicode.
 */
package com.cyterel.smarthome.app.utils;

import java.io.UnsupportedEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;

public class TextUtils {

  /**
   * These are 24 ascending bounds. Entries i and i+1 bound the half-open range mapped to
   * lc_FirstLetter[i], so this array must stay exactly one longer than lc_FirstLetter.
   */
  private static final int[] li_SecPosValue = {1601 , 1637 , 1833 , 2078 , 2274 ,
          2302 , 2433 , 2594 , 2787 , 3106 ,
          3212 , 3472 , 3635 , 3722 , 3730 ,
          3858 , 4027 , 4086 , 4390 , 4558 ,
          4684 , 4925 , 5249 , 5590 };
  /**
   * There are 23 letters, matched by index to the ranges in li_SecPosValue.
   */
  private static final String[] lc_FirstLetter = {"a" , "b" , "c" , "d" , "e" ,
          "f" , "g" , "h" , "j" , "k" , "l" , "m" , "n" ,
          "o" , "p" , "q" , "r" , "s" , "t" , "w" , "x" ,
          "y" , "z"};


    /**
     * 取首字符的拼音首字母（大写），英文字母转大写，数字不变
     */
    public static String getAlpha(String chines) {
        String pinyinName = "";

        if (chines == null) {
            return "#";
        }
        if (chines.trim().length() == 0) {
            return "#";
        }
        // Only the first UTF-16 unit of the trimmed text is examined.
        char firstChar = chines.trim().substring(0, 1).charAt(0);
        Pattern patter = Pattern.compile("^[A-Za-z]+$");
        Matcher matcher = patter.matcher((firstChar + ""));
        if (matcher.matches()) {
            return (firstChar + "").toUpperCase();
        }
        // This runs against a single character, so the pattern matches only when that character is
        // a digit.
        patter = Pattern.compile("[0-9]*");
        matcher = patter.matcher((firstChar + ""));
        if (matcher.matches()) {
            return firstChar + "";
        }

        // pinyin4j returns null for characters with no Hanyu reading, which yields "#". For
        // characters with several readings, the first one is used. For example, 北 gives "bei3",
        // which becomes "B".
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(chines.trim().substring(0, 1).charAt(0));
        if (pinyins == null) {
            return "#";
        }
        pinyinName = pinyins[0];
        return pinyinName.substring(0, 1).toUpperCase();
    }

    /**
     * 所有文字首字母
     */
    public static String getAllFirstLetter( String chines) {
        String pinyinName = "";
        if (chines == null || chines.length() == 0) {
            return "";
        }
        for (int j = 0; j < chines.length(); j++) {
            // Each character is processed separately, so a space becomes "#". For example, "A1 b"
            // gives "A1#B".
            pinyinName += getAlpha(chines.substring(j, j + 1));
        }

        return pinyinName;
    }

    /**
     * 取得给定汉字串的首字母串,即声母串<br>
     *
     * @param str
     *
     * @return String;
     */
    public static String getFirstLetter( String str) {

        if (str == null || str.trim().length() == 0) {
            return "#";
        }
        // Reencoding GB2312 bytes as ISO8859-1 turns each byte into one char, so charAt(0) and
        // charAt(1) are the two bytes of the first Chinese character.
        String _str = conversionStr(str , "GB2312" , "ISO8859-1");

        if (_str.length() > 1) {
            int li_SectorCode = (int) _str.charAt(0);
            int li_PositionCode = (int) _str.charAt(1);

            li_SectorCode = li_SectorCode - 160;
            li_PositionCode = li_PositionCode - 160;
            // For example, bytes 176 and 161 give 16*100+1 = 1601. That falls in 1601..1636, so i
            // is 0 and the result is "a". A single-char result skips this block entirely and is
            // returned unchanged.
            int li_SecPosCode = li_SectorCode * 100 + li_PositionCode;

            if (li_SecPosCode > 1600 && li_SecPosCode < 5590) {

                for (int i = 0; i < 23; i++) {
                    if (li_SecPosCode >= li_SecPosValue[i] &&
                            li_SecPosCode < li_SecPosValue[i + 1]) {
                        _str = lc_FirstLetter[i];
                        break;
                    }
                }
            } else {
                // Codes outside the table, such as ASCII "ab" (97-160 is negative), are decoded
                // back, and only the first character is kept.
                _str = conversionStr(_str , "ISO8859-1" , "GB2312").substring(0 , 1);
            }
        }

        return _str;
    }


    /**
     * If a charset is unsupported, this prints a message and returns the input unchanged.
     */
    private static String conversionStr( String str ,  String charsetName ,  String toCharsetName) {
        try {
            str = new String(str.getBytes(charsetName) , toCharsetName);
        }
        catch (UnsupportedEncodingException ex) {
            System.out.println("\ufffd\u05b7\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05ea\ufffd\ufffd\ufffd\ucce3\ufffd\ufffd" + ex.getMessage());
        }
        return str;
    }

    public static List<String> getNumberFromString(String demo ) {

        List<String> result = new ArrayList<>();

        String regEx = "[0-9\\.]+";
        //编译正则表达式
        Pattern pattern = Pattern.compile(regEx);
        // Every run of digits and dots is collected, and each one is also printed to stdout. For
        // example, "a25.5b3" gives ["25.5","3"].
        Matcher matcher = pattern.matcher(demo);
        //查找字符串中是否有匹配正则表达式的字符/字符串
        while (matcher.find( )) {
            result.add(matcher.group());
            System.out.print(matcher.group()+",");
        }

        return result;
    }

    public static String tranferNumber(String demo){

        // Iteration follows regexMap's insertion order. Longer patterns come first, so 三十五 is
        // consumed whole rather than as 三十 followed by 五.
        for (String key : regexMap.keySet())
        {
            Pattern pattern = Pattern.compile( key);
            if(pattern == null) continue;
            Matcher matcher = pattern.matcher(demo);

            while(matcher.find()){
                String formatStr =regexMap.get(key);

                List<String> params = new ArrayList<>();
                for (int i=1;i<=matcher.groupCount();i++){
                    String num = NumRegex.numMap.get(matcher.group(i));
                    params.add(num);
                }

                // For example, 三十五 matches with groups 三 and 五. These become "3*10+5*1", and
                // experToValue turns that into "35".
                String str = MessageFormat.format(formatStr,params.toArray() );
                String result = experToValue(str);
                // Every occurrence of the matched text is replaced, not just the current match.
                demo = demo.replace(matcher.group(), result);
            }

        }

        // Any 零 that no pattern consumed becomes "0".
        return demo.replace("零","0");
    }

    public static String experToValue(String str ){

        int sum = 0;
        String []tmpStr = str.split(encodeUnicode("+"));
        for (String item : tmpStr
             ) {
            String []valueList = item.split(encodeUnicode("*"));

            Integer value = Integer.valueOf(valueList[0]);
            Integer multiValue = Integer.valueOf( valueList[1]);

            int tmp = value * multiValue;

            sum += tmp;
        }

        return String.valueOf(sum);
    }


    static  class NumRegex {

        /**
         * This caches the character-class regex after it is first built.
         */
        private static String numRegex ;

        public static final Map<String , String> numMap = new HashMap<>();
        static
        {
            numMap.put("一" , "1");
            numMap.put("二" , "2");
            numMap.put("三" , "3");
            numMap.put("四" , "4");
            numMap.put("五" , "5");
            numMap.put("六" , "6");
            numMap.put("七" , "7");
            numMap.put("八" , "8");
            numMap.put("九" , "9");
        }

        public static String getNumRegex() {

            // The class is built from numMap's keys once, so the iteration order of the HashMap
            // has no effect.
            if(null == numRegex || numRegex.length() == 0){
                numRegex = "([";
                for(String key : numMap.keySet()){
                    numRegex += encodeUnicode(key);
                }

                numRegex += "])";
            }


            return numRegex;
        }
    }



    private static  final Map<String,String> regexMap =  new LinkedHashMap<>();
    static {

        // Each key chains the numeral class with escaped unit characters. Every numeral group
        // captures exactly one digit for the format string.
        regexMap.put( NumRegex.getNumRegex()+encodeUnicode("百")+NumRegex.getNumRegex()+encodeUnicode("十")+NumRegex.getNumRegex(),"{0}*100+{1}*10+{2}*1");
        regexMap.put( NumRegex.getNumRegex()+encodeUnicode("百")+NumRegex.getNumRegex()+encodeUnicode("十"),"{0}*100+{1}*10");
        regexMap.put(NumRegex.getNumRegex()+encodeUnicode("百")+encodeUnicode("零")+ NumRegex.getNumRegex(),"{0}*100+{1}*1");
        // A trailing digit after 百 with no 十 is read as tens. For example, 三百五 gives 3*100+5*10 =
        // 350.
        regexMap.put(NumRegex.getNumRegex()+encodeUnicode("百")+NumRegex.getNumRegex(), "{0}*100+{1}*10");
        regexMap.put(NumRegex.getNumRegex()+encodeUnicode("百"), "{0}*100");

        regexMap.put(NumRegex.getNumRegex()+encodeUnicode("十")+ NumRegex.getNumRegex(),"{0}*10+{1}*1");
        regexMap.put(NumRegex.getNumRegex()+encodeUnicode("十"),"{0}*10");


        // A leading 十 counts as one ten. For example, 十二 gives 1*10+2*1 = 12.
        regexMap.put(encodeUnicode("十")+NumRegex.getNumRegex(),"1*10+{0}*1");
        regexMap.put(encodeUnicode("十"),"1*10");

        // A lone numeral is matched last, after every compound form has been tried.
        regexMap.put( NumRegex.getNumRegex(),"{0}*1");
    }

    private static String encodeUnicode(String gbString){
        char[]utfBytes = gbString.toCharArray();
        String unicodeBytes = "";
        for(int j=0;j<utfBytes.length;j++){
            String hexB = Integer.toHexString(utfBytes[j]);
            if(hexB.length()<=2){
                hexB = "00" + hexB;
            }
            unicodeBytes = unicodeBytes + "\\u" + hexB;
        }
        return unicodeBytes;
    }



}
