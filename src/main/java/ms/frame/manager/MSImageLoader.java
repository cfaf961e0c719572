package ms.frame.manager;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.ExecutionException;

/**
 * Image loading over Glide.
 */
public class MSImageLoader {

    private MSImageLoader() { }

    /**
     * Shows url in view: placeholderRes while it loads, errorRes when it fails.
     */
    public static void load(String url, ImageView view, int placeholderRes, int errorRes) {
        Glide.with(view.getContext())
                .load(url)
                .placeholder(placeholderRes)
                .error(errorRes)
                .into(view);
    }

    /**
     * Downloads url into Glide's disk cache and returns the file. Blocks, so it must run off the
     * main thread.
     */
    public static File loadFile(Context context, String url, int width, int height)
            throws ExecutionException, InterruptedException {
        return Glide.with(context.getApplicationContext())
                .load(url)
                .downloadOnly(width, height)
                .get();
    }
}
