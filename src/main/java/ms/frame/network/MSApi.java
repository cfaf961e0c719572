/*
 * request wraps post in an Observable. post form-encodes the map, sends it over HttpURLConnection
 * with fixed timeouts and reads the whole body. request then checks the JSON error field before
 * JsonUtil turns the body into the target type. request schedules nothing itself; ApiSchedulers,
 * reached through either applyApiSchedulers overload, moves the subscription to the io scheduler
 * and delivery to the Android main thread.
 */
package ms.frame.network;

import com.zenbera.ysq.bean.CustomException;
import com.zenbera.ysq.util.JsonUtil;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Calls to the portal: form posts, their JSON answers as beans, and the schedulers API calls run on.
 */
public class MSApi {

    /**
     * Milliseconds: 15 s to open the connection, 30 s for each wait on incoming data.
     */
    private static final int CONNECT_TIMEOUT = 15 * 1000;
    private static final int READ_TIMEOUT = 30 * 1000;

    private MSApi() { }

    /**
     * POSTs the form (urlencoded, UTF-8) and returns the body. A status outside 2xx throws.
     */
    public static String post(String url, Map<String, String> form) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (form != null) {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // A null value is sent as empty, and URLEncoder turns a space into '+', so a=null
                // and b="x y" encode as a=&b=x+y.
                String value = entry.getValue() == null ? "" : entry.getValue();
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(value, "UTF-8"));
            }
        }
        // Encoded once, up front, so its byte length is known for fixed-length streaming below.
        byte[] body = sb.toString().getBytes("UTF-8");

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(CONNECT_TIMEOUT);
            conn.setReadTimeout(READ_TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // A known length lets the connection send Content-Length and stream the body without
            // buffering it.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            // getResponseCode waits for the reply; any status from 200 to 299 goes on, and every
            // other status becomes an IOException naming the code and the url.
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            return readAll(conn.getInputStream());
        } finally {
            // Runs on every path, including after a throw, and only after the body has been read
            // in full.
            conn.disconnect();
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            // The response is always decoded as UTF-8, whatever charset the server declares.
            return bos.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * A cold Observable: each subscription posts the form and emits the answer parsed into type.
     * An answer whose "error" is not 0 ends in a CustomException with its "message"; network and
     * parse failures end in onError too. It runs on the subscribing thread: callers compose
     * ApiSchedulers.
     */
    public static <T> Observable<T> request(final String url, final Map<String, String> form, final Type type) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                T result;
                try {
                    String body = post(url, form);
                    JSONObject json = new JSONObject(body);
                    // A missing error field counts as 0, so an answer without one is treated as
                    // success.
                    if (json.optInt("error", 0) != 0) {
                        throw new CustomException(json.optString("message"));
                    }
                    // The full body, not only its data, is parsed, so type must describe the whole
                    // answer object.
                    result = JsonUtil.parseObject(body, type);
                } catch (Throwable e) {
                    // A subscriber that has already unsubscribed is told nothing, and the failure
                    // is dropped.
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                    return;
                }
                // onNext and onCompleted are sent together, so each subscription emits exactly one
                // value on success.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }
        });
    }

    public static <T> Observable.Transformer<T, T> applyApiSchedulers(Class<T> cls) {
        return new ApiSchedulers<T>();
    }

    public static <T> Observable<T> applyApiSchedulers(Observable<T> ob) {
        return ob.compose(new ApiSchedulers<T>());
    }

    /**
     * Work on an io thread, results on the main thread.
     */
    public static class ApiSchedulers<T> implements Observable.Transformer<T, T> {
        @Override
        public Observable<T> call(Observable<T> observable) {
            return observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
