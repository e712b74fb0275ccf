// Stand-in for the Persian-date library's PersianDateFormat: format(date, pattern) writes Y (year), m (two-digit month), d (two-digit day); other characters stay.
package saman.zamani.persiandate;

public final class PersianDateFormat {
    private PersianDateFormat() {
    }

    public static String format(PersianDate date, String pattern) {
        StringBuilder text = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == 'Y') {
                text.append(date.year);
            } else if (c == 'm') {
                text.append(String.format(java.util.Locale.ROOT, "%02d", date.month));
            } else if (c == 'd') {
                text.append(String.format(java.util.Locale.ROOT, "%02d", date.d));
            } else {
                text.append(c);
            }
        }
        return text.toString();
    }
}
