package com.cysavan.parser;

import android.content.Context;
import android.os.AsyncTask;

import com.cysavan.Util.Parameters;
import com.cysavan.Util.SavePref;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GETs the url with the saved authorization key and hands the reply text to getValueParse on the
 * main thread. The body is accepted for the callers' sake but not sent, since GET carries none.
 */
public abstract class GetAsyncGet extends AsyncTask<String, Void, String> {

    // Private so that the anonymous subclasses in the activities keep seeing their own fields.
    private Context context;
    private String url;

    public GetAsyncGet(Context context, String url, MultipartBody body) {
        this.context = context;
        this.url = url;
    }

    /**
     * Returns the reply body text, or null when the request fails.
     */
    @Override
    protected String doInBackground(String... params) {
        try {
            Request request = new Request.Builder()
                    .url(GetAsync.resolve(url))
                    .get()
                    .header(Parameters.AUTHORIZATION_KEY, new SavePref(context).getAuthorization_key())
                    .build();
            try (Response response = GetAsync.client.newCall(request).execute()) {
                return response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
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
