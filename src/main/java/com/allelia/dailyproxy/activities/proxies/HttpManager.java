/*
 * Downloads a text resource on a background thread, turns it into Proxy objects with
 * Utils.parseProxiesFile, and hands the list back to the BaseActivity on the main thread through
 * onRequestResult. The URL is fixed in the constructor; the arguments given to execute are not
 * read. getProxies is static and holds all the network and parsing work, so doInBackground only
 * delegates to it.
 */
package com.allelia.dailyproxy.activities.proxies;

import android.os.AsyncTask;
import android.util.Log;

import com.allelia.dailyproxy.Other.Utils;
import com.allelia.dailyproxy.activities.BaseActivity;
import com.allelia.dailyproxy.entities.Proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class HttpManager extends AsyncTask<String, String, ArrayList<Proxy>> {
    private String url = "";

    private BaseActivity context;

    public HttpManager(BaseActivity context, String _url) {
        this.context = context;
        url = _url;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e(Utils.TAG_http_manager, "onPreExecute is loaaaad!");
    }

    @Override
    protected ArrayList<Proxy> doInBackground(String... params) {
        // Runs on the worker thread and uses the url field, ignoring params.
        return getProxies(url);
    }

    @Override
    protected void onPostExecute(ArrayList<Proxy> result) {
        super.onPostExecute(result);

        // Success means at least one proxy was parsed; an empty list is still passed, with false.
        if (result != null && result.size() > 0)
            context.onRequestResult(true, result);
        else
            context.onRequestResult(false, result);

        Log.e(Utils.TAG_http_manager, "onPostExecute is loaaaad! " + result.size());
    }

    public static ArrayList<Proxy> getProxies(String _url) {
        // Starts empty so a malformed URL or a read error returns an empty list instead of null.
        ArrayList<Proxy> proxies = new ArrayList<>();
        try {
            String result = "";
            URL url = new URL(_url);
            // try-with-resources closes the stream even when reading throws; the reader decodes
            // with the platform default charset.
            try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
                String inputLine;

                // The lines are joined, so the parser gets the whole response.
                while ((inputLine = in.readLine()) != null) {
                    // readLine strips line terminators, so consecutive lines are concatenated with
                    // no separator between them.
                    result += inputLine;
                    Log.e(Utils.TAG_http_manager, inputLine);
                }
            }
            Log.e(Utils.TAG_http_manager, "result: " + result);

            proxies = Utils.parseProxiesFile(result);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.e("parser", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("parser", e.getMessage());
        }

        return proxies;
    }
}
