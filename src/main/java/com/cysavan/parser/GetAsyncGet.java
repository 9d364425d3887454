package com.cysavan.parser;

import android.content.Context;

import com.cysavan.Util.SavePref;

import okhttp3.MultipartBody;
import okhttp3.Request;

/**
 * GETs the url with the saved authorization key and hands the reply text to getValueParse on the
 * main thread. The body is accepted for the callers' sake but not sent, since GET carries none.
 */
public abstract class GetAsyncGet extends GetAsync {

    public GetAsyncGet(Context context, String url, MultipartBody body) {
        super(context, url, null, new SavePref(context).getAuthorization_key());
    }

    @Override
    Request.Builder request(Request.Builder builder) {
        return builder.get();
    }
}
