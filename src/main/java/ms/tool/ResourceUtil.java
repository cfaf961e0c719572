package ms.tool;

import android.content.Context;

public class ResourceUtil {

    private ResourceUtil() { }

    /**
     * dp to whole pixels for the screen's density, rounded.
     */
    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
