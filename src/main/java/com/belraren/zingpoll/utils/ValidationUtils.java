package com.belraren.zingpoll.utils;

import android.util.Patterns;

import java.util.ArrayList;
import java.util.Arrays;

public class ValidationUtils {
    public static boolean isValidEmail(CharSequence email) {
        if(email == null) {
            return false;
        }

        // A leading dot is rejected before the pattern is tried.
        if(email.toString().startsWith(".")) {
            return false;
        }

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**Check if a text is  a domain or not  */
    public static boolean isValidDomain(CharSequence domain) {
        if(domain == null) {
            return false;
        }

        return Patterns.DOMAIN_NAME.matcher(domain).matches();
    }
    /** Check an email string whether valid or not */
    public static boolean isValidEmailList(String email) {
        if(email == null || email.equals("")) {
            return false;
        }
        else {
            String[] list = StringUtils.trimElmentsOfStringArray(email.trim().split(","));
            return isValidEmailList(new ArrayList<>(Arrays.asList(list)));
        }
    }

    /** Check a Domain string whether valid or not */
    public static boolean isValidDomainList(String domain) {
        if (domain == null || domain.equals("")) {
            return false;
        }
        else {
            // Entries are trimmed after splitting, so spaces around commas are allowed.
            String[] list = StringUtils.trimElmentsOfStringArray(domain.split(","));
            return isValidDomainList(new ArrayList<>(Arrays.asList(list)));
        }
    }

    /** Check a list of domains whether valid or not */
    public static boolean isValidDomainList(ArrayList<String> domain) {
        boolean result = true;
        for (String d: domain) {
            if("".equals(d) || !isValidDomain(d)) {
                result = false;
                break;
            }
        }
        return result;
    }
    /* Check a list of email whether valid or not */
    public static boolean isValidEmailList(ArrayList<String> emailList) {
        boolean result = true;
        for(String email : emailList){
            // An empty entry fails at once without running the pattern.
            if("".equals(email) || !isValidEmail(email)){
                result = false;
                break;
            }
        }
       return result;
    }
}
