package stark.common.api;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stark.common.base.ResultCallback;
import stark.common.bean.StkResBean;

/**
 * Stand-in for the maker's resource API client (not served): an HTTP GET of the given URL with the
 * page parameters, its JSON answer ({"code":0,"msg":..,"data":[..]}) parsed with Gson and handed to
 * the callback on the main thread. The system property {@value #BASE_PROPERTY} (for example
 * http://127.0.0.1:8080) replaces the URL's scheme and host, so that it points at this machine.
 */
public class StkResApi {
    public static final String BASE_PROPERTY = "stark.resapi.base";

    public static Map<String, Object> createParamMap(int page, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return params;
    }

    public static void getTagResourceList(LifecycleOwner owner, String url, Map<String, Object> params,
                                          ResultCallback<List<StkResBean>> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean success = false;
            String msg;
            List<StkResBean> data = null;
            try {
                JsonObject answer = new Gson().fromJson(get(url, params), JsonObject.class);
                msg = answer.get("msg").getAsString();
                if (answer.get("code").getAsInt() == 0) {
                    data = new Gson().fromJson(answer.get("data"), new TypeToken<List<StkResBean>>() {
                    }.getType());
                    success = true;
                }
            } catch (Exception e) {
                msg = String.valueOf(e.getMessage());
            }
            boolean ok = success;
            String text = msg;
            List<StkResBean> list = data;
            main.post(() -> {
                if (owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    callback.onResult(ok, text, list);
                }
            });
        }).start();
    }

    private static String get(String url, Map<String, Object> params) throws Exception {
        Uri.Builder uri = Uri.parse(url).buildUpon();
        String base = System.getProperty(BASE_PROPERTY);
        if (base != null) {
            Uri to = Uri.parse(base);
            uri.scheme(to.getScheme()).encodedAuthority(to.getEncodedAuthority());
        }
        for (Map.Entry<String, Object> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.build().toString()).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            StringBuilder body = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
            char[] buffer = new char[4096];
            for (int n; (n = reader.read(buffer)) > 0; ) body.append(buffer, 0, n);
            return body.toString();
        } finally {
            connection.disconnect();
        }
    }
}
