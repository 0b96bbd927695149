/*
 * Shared helpers that format counts, fetch a URL's body as text, check connectivity and print
 * exceptions when LOG is on. Only isNetworkAvailable needs an instance, since it uses the Context
 * given to the constructor. getJSONString sends any exception to printStackTrace and reports
 * failure only as a null result.
 */
package com.obvitro.knowquiz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Tools {

    public static final boolean LOG = true;
    public Context context;

    public Tools(Context context) {
        this.context = context;
    }

    /**
     * Formats a count with a metric suffix, e.g. 1500 becomes "1.5K".
     */
    public static String withSuffix(long count) {
        if (count < 1000) return "" + count;
        // exp is the floor of log base 1000, so 1500 gives 1 and 2,500,000 gives 2; exp minus one
        // picks the suffix letter, and the long range keeps exp at six or below.
        int exp = (int) (Math.log(count) / Math.log(1000));
        // For 1500 this formats 1.5 with 'K', giving "1.5K"; String.format uses the default locale
        // for the decimal separator.
        return String.format("%.1f%c", count / Math.pow(1000, exp), "KMGTPE".charAt(exp - 1));
    }

    public static String getJSONString(String url) {
        HttpURLConnection urlConnection = null;
        String jsonString = null;
        try {
            URL u = new URL(url);
            urlConnection = (HttpURLConnection)u.openConnection();

            // Any status other than 200 skips reading and leaves the result null.
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream in = urlConnection.getInputStream();

                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // Reads one byte at a time until read returns -1 at end of stream.
                int next = in.read();
                while (next > -1) {
                    buffer.write(next);
                    next = in.read();
                }
                byte[] bytes = buffer.toByteArray();
                // Decodes with the platform default charset.
                jsonString = new String(bytes);
            }
        } catch (Exception ex) {
            Tools.printStackTrace(ex);
        } finally {
            // Runs after success or failure, so the connection is released either way.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return jsonString;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void printStackTrace(Exception ex){
        if (LOG ) {
            ex.printStackTrace();
        }
    }
}
