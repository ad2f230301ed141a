/*
 * Runs one POST off the main thread and reports back on it. doInBackground posts PostData to URL
 * through HttpUtils and, if a RunInBackgroundListener is set, passes the text through it.
 * onPostExecute then hands the error flag and the result to the completion listener.
 */
package com.selberio.android.connectivity.request;

import android.os.AsyncTask;
import android.util.Log;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class HotelAsyncRequest extends AsyncTask<Void, Void, Void> {

    HashMap<String, String>  PostData;
    String URL;
    HotelRequest.OnRequestCompleteListener _OnRequestCompleteListener;
    HotelRequest.RunInBackgroundListener _RunInBackgroundListener;
    boolean Error;
    Object objRes;

    public HotelAsyncRequest(Map<String, String> postdata, String url, HotelRequest.OnRequestCompleteListener listener, HotelRequest.RunInBackgroundListener BackListener) {
        super();
        // The map is copied when the task is built, so later puts into the caller's shared map do
        // not change this request.
        this.PostData = new HashMap<String, String>(postdata);
        this.URL = url;
        this._OnRequestCompleteListener = listener;
        this._RunInBackgroundListener = BackListener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            HttpUtils Http = new HttpUtils();
            String strRes = Http.doPost(this.PostData, new URL(this.URL));
            if (_RunInBackgroundListener != null) {
                // This runs on the worker thread, so slow steps such as writing a cache file stay
                // off the main thread; its return value replaces the raw text as the result.
                objRes = _RunInBackgroundListener.RunInBackground(strRes);
            } else {
                objRes = strRes;
            }
            // Any exception from the URL, the post or the listener lands in the catch, and objRes
            // then keeps its initial null.
            Error = false;
        } catch (Exception ex) {
            Log.e("doInBackground - Exc:", String.valueOf(ex.getMessage()));
            Error = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if(_OnRequestCompleteListener != null) {
            // This runs on the main thread after doInBackground finishes, so callers may touch UI
            // inside onRequestComplete.
            _OnRequestCompleteListener.onRequestComplete(Error, objRes);
        }
    }

}
