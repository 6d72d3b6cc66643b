/*
 * Joins lists into comma-separated text, splits text back into trimmed, non-blank pieces,
 * percent-escapes spaces and commas, and checks email syntax. splitString passes split's output
 * through trimStringInList, so blank pieces never reach callers.
 */
package com.belraren.zingpoll.utils;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringUtils {
    /**
     * Each entry is trimmed and blank ones are skipped. A comma goes before every kept entry
     * except the first, so [" a ", "", "b"] gives "a,b". An empty or all-blank list gives "".
     */
    public static String convertListToString(ArrayList<String> listString){
        StringBuilder strBuilder = new StringBuilder();
        for (String str: listString){
            str = str.trim();
            if (!"".equals(str)) {
                if (strBuilder.toString().equals(""))
                    strBuilder.append(str);
                else {
                    strBuilder.append(",");
                    strBuilder.append(str);
                }
            }
        }
        return strBuilder.toString();
    }

    public static ArrayList<String> splitString(String s, String splitBy){
        // splitBy is a regular expression, as String.split takes it. A null s throws
        // NullPointerException at trim.
        String[] ss = s.trim().split(splitBy);
        return new ArrayList<>(Arrays.asList(trimStringInList(ss)));
    }

    /**
     * A null array gives an empty array. Null and blank elements are dropped, and the rest are
     * kept trimmed and in order.
     */
    public static String[] trimStringInList(String[] strings) {
        List<String> result = new ArrayList<>();
        if(strings != null) {
            for(String element : strings) {
                if(element != null && !"".equals(element.trim())) {
                    element = element.trim();
                    result.add(element);
                }
            }
        }

        return result.toArray(new String[result.size()]);
    }

    /**
     * Behaves the same as trimStringInList.
     */
    public static String[] trimElmentsOfStringArray(String[] strings) {
        List<String> result = new ArrayList<>();
        if(strings != null) {
            for(String element : strings) {
                if(element != null && !"".equals(element.trim())) {
                    element = element.trim();
                    result.add(element);
                }
            }
        }

        return result.toArray(new String[result.size()]);
    }

    public static String encodeSpaceAndCommaToUTF8(String str) {
        if (str == null) {
            return null;
        }
        // Only spaces and commas are escaped, so "a b,c" becomes "a%20b%2Cc". A '%' already in the
        // text is left as is.
        return str.replace(" ", "%20").replace(",", "%2C");

    }

    public static Boolean isValidEmail(String mail) {
        if(mail == null || mail.isEmpty())
            return false;
        // Null or empty input returns false before Android's email pattern is tried.
        return Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }
}
