package helpers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Random;

import krt.invoice.maker.Activity.CreatePDF;

import saman.zamani.persiandate.PersianDate;

/**
 * The app's own digit and Persian (Jalali) date helpers.
 * Dates are "yyyy/mm/dd" in Latin digits with month and day zero-padded, the form stored in
 * Invoice.Data and Invoice.PayTime, so that text comparison follows date order.
 */
public final class PersianUtils {

    private static final String PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩";

    // Persian or Arabic digits to Latin digits; other characters stay
    public static String toLatinDigits(String text) {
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
    public static String toPersianDigits(String text) {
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
    public static String formatNumber(String number) {
        if (number == null) {
            return null;
        }
        try {
            BigDecimal value = new BigDecimal(toLatinDigits(number).replace(",", "").trim());
            DecimalFormat format = new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
            return toPersianDigits(format.format(value));
        } catch (NumberFormatException notANumber) {
            return toPersianDigits(number);
        }
    }

    // Today
    public static String today() {
        return format(new PersianDate());
    }

    // Today plus the given days
    public static String daysFromToday(int days) {
        return format(new PersianDate().plusDays(days));
    }

    // The given days before the date
    public static String daysBefore(String date, int days) {
        return format(parse(date).plusDays(-days));
    }

    // One month before the date; a day past the end of that month becomes its last day
    public static String monthBefore(String date) {
        return format(parse(date).plusMonths(-1));
    }

    // Ten days before the date (three steps make "Minus_One_Month" in FM3)
    public static String tenDaysBefore(String date) {
        return format(parse(date).plusDays(-10));
    }

    // The stored form of a date or date prefix: Latin digits, every part after the year padded to two digits
    public static String normalizeDate(String date) {
        String[] parts = toLatinDigits(date).trim().split("/");
        StringBuilder stored = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            stored.append('/').append(parts[i].length() < 2 ? "0" + parts[i] : parts[i]);
        }
        return stored.toString();
    }

    // A random int from min (inclusive) to max (exclusive)
    public static int randomInt(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }

    // The sales invoice's page for the HTML print method, its style from invoiceStyle
    public static String invoicePage(CreatePDF createPDF) {
        return createPDF.buildInvoicePage("");
    }

    public static String invoiceStyle(CreatePDF createPDF) {
        return createPDF.invoiceStyle();
    }

    private static PersianDate parse(String date) {
        String[] parts = normalizeDate(date).split("/");
        return new PersianDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static String format(PersianDate date) {
        return String.format(Locale.US, "%04d/%02d/%02d", date.year, date.month, date.d);
    }
}
