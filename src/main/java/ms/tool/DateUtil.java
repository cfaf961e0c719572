package ms.tool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private DateUtil() { }

    /**
     * The date in the given SimpleDateFormat pattern, e.g. "yyyyMMddHHmmss".
     */
    public static String toString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
