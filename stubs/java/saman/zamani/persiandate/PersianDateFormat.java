// Stand-in for the PersianDate library's formatter (not served here): formats a PersianDate's
// Jalali date with a pattern. Y = year, m = month and d = day (two digits each); any other
// character is copied as it is.
package saman.zamani.persiandate;

import java.util.Locale;

public class PersianDateFormat {
    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        int[] jalali = date.toJalali();
        StringBuilder out = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == 'Y') {
                out.append(jalali[0]);
            } else if (c == 'm') {
                out.append(String.format(Locale.US, "%02d", jalali[1]));
            } else if (c == 'd') {
                out.append(String.format(Locale.US, "%02d", jalali[2]));
            } else {
                // Only Y, m and d are formatted here, unlike the library, which also formats other
                // letters such as names and times.
                out.append(c);
            }
        }
        return out.toString();
    }
}
