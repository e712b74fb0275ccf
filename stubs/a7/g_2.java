// Stand-in for the Persian-date library's PersianDateFormat (obfuscated name): s(date, pattern) writes Y (year), m (two-digit month), d (two-digit day); other characters stay.
package a7;

import pa.a_2;

public final class g_2 {
    private g_2() {
    }

    public static String s(a_2 date, String pattern) {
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
