package com.bumptech.glide;

import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.ULocale;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

/**
 * The app's own digit and Persian (Jalali) date helpers, kept under this package name.
 * Dates are "yyyy/mm/dd" in Latin digits with month and day zero-padded, the form stored in
 * Invoice.Data and Invoice.PayTime, so that text comparison follows date order.
 */
public final class e_2 {

    private static final String PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩";
    private static final ULocale PERSIAN_CALENDAR = new ULocale("fa_IR@calendar=persian");

    // Persian or Arabic digits to Latin digits; other characters stay
    public static String c0(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder latin = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int digit = PERSIAN_DIGITS.indexOf(c);
            if (digit < 0) {
                digit = ARABIC_DIGITS.indexOf(c);
            }
            latin.append(digit < 0 ? c : (char) ('0' + digit));
        }
        return latin.toString();
    }

    // Latin digits to Persian digits; other characters stay
    public static String e0(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder persian = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            persian.append(c >= '0' && c <= '9' ? PERSIAN_DIGITS.charAt(c - '0') : c);
        }
        return persian.toString();
    }

    // A number grouped by thousands in Persian digits: "-1234567.0" gives "-۱,۲۳۴,۵۶۷"
    public static String f0(String number) {
        if (number == null) {
            return null;
        }
        try {
            BigDecimal value = new BigDecimal(c0(number).replace(",", "").trim());
            DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
            return e0(format.format(value));
        } catch (NumberFormatException notANumber) {
            return e0(number);
        }
    }

    // Today
    public static String x() {
        return format(Calendar.getInstance(PERSIAN_CALENDAR));
    }

    // Today plus the given days
    public static String b(int days) {
        Calendar calendar = Calendar.getInstance(PERSIAN_CALENDAR);
        calendar.add(Calendar.DATE, days);
        return format(calendar);
    }

    // The given days before the date
    public static String B(String date, int days) {
        Calendar calendar = parse(date);
        calendar.add(Calendar.DATE, -days);
        return format(calendar);
    }

    // One month before the date; a day past the end of that month becomes its last day
    public static String C(String date) {
        Calendar calendar = parse(date);
        calendar.add(Calendar.MONTH, -1);
        return format(calendar);
    }

    // Ten days before the date (three steps make "Minus_One_Month" in FM3)
    public static String A(String date) {
        Calendar calendar = parse(date);
        calendar.add(Calendar.DATE, -10);
        return format(calendar);
    }

    // The stored form of a date or date prefix: Latin digits, every part after the year padded to two digits
    public static String t(String date) {
        String[] parts = c0(date).trim().split("/");
        StringBuilder stored = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            stored.append('/').append(parts[i].length() < 2 ? "0" + parts[i] : parts[i]);
        }
        return stored.toString();
    }

    public static String d0(String date) {
        return t(date);
    }

    // A random int from min (inclusive) to max (exclusive)
    public static int a(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }

    private static Calendar parse(String date) {
        String[] parts = t(date).split("/");
        Calendar calendar = Calendar.getInstance(PERSIAN_CALENDAR);
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        return calendar;
    }

    private static String format(Calendar calendar) {
        return String.format(Locale.US, "%04d/%02d/%02d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE));
    }
}
