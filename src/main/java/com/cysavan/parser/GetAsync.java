package com.cysavan.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.cysavan.Util.Parameters;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * POSTs a multipart body with the authorization key header and hands the reply text to
 * getValueParse on the main thread. The reply text is returned whatever the HTTP status, since
 * the backend puts its own code in the JSON.
 */
public abstract class GetAsync extends AsyncTask<String, Void, String> {

    /**
     * One client for every request.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(120, TimeUnit.SECONDS)
            .readTimeout(120, TimeUnit.SECONDS)
            .build();

    // Private so that the anonymous subclasses in the activities keep seeing their own fields
    // (url, ...) instead of these.
    private String url;
    private MultipartBody body;
    private String authorizationKey;

    public GetAsync(Context context, String url, MultipartBody body, String authorizationKey) {
        this.url = url;
        this.body = body;
        this.authorizationKey = authorizationKey;
    }

    /**
     * When the system property cysavan.api is set (e.g. "http://127.0.0.1:8089"), its scheme,
     * host and port replace those of the url, keeping path and query; otherwise the url is
     * returned unchanged.
     */
    private static String resolve(String url) {
        String api = System.getProperty("cysavan.api");
        if (api == null || api.isEmpty()) {
            return url;
        }
        HttpUrl base = HttpUrl.get(api);
        return HttpUrl.get(url).newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build()
                .toString();
    }

    /**
     * Returns the reply body text, or null when the request fails.
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            Request.Builder builder = request(new Request.Builder().url(resolve(url)));
            if (authorizationKey != null) {
                builder.header(Parameters.AUTHORIZATION_KEY, authorizationKey);
            }
            try (Response response = client.newCall(builder.build()).execute()) {
                return response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The method of the request: POST with the body here, GET in GetAsyncGet.
     */
    Request.Builder request(Request.Builder builder) {
        return builder.post(body);
    }

    /**
     * On failure retry() runs first, then getValueParse(null), so callers still close their
     * progress dialogs.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null) {
            retry();
        }
        getValueParse(result);
    }

    public abstract void getValueParse(String result);

    public abstract void retry();
}
