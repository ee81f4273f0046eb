/*
 * Runs one HTTP POST to a server off the UI thread, parses the reply body as a JSON object and
 * passes it, or null on any failure, to ServiceConfig.handleResponse together with this task. The
 * task does not start in its constructor: setCookieStore stores a cookie store and then calls
 * execute with the URL from the constructor, which doInBackground receives as its first argument.
 * Before the request, onPreExecute maps the request type through RequestCodes.codes to a case
 * number. That case picks a loading message and decides whether a ProgressDialog is shown.
 * onPostExecute and onCancelled dismiss that dialog.
 */
package de.almenex.TelepromTVBox.service;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;

import de.almenex.TelepromTVBox.AppLog;
import de.almenex.TelepromTVBox.AppUtils;
import de.almenex.TelepromTVBox.R;
import de.almenex.TelepromTVBox.RequestType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eine JSON-Anfrage via Http-Request an den Server
 */
public class JsonRequestTask extends AsyncTask<String, Void, JSONObject> {

    /**
     * Fallback loading messages, each built once at class initialisation by toChars then decode;
     * onPreExecute reads them by fixed index only when no Resources are available.
     */
    static final private String[] strings = new String[]{decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    private ServiceConfig service;
    /**
     * Null until setCookieStore supplies one; if still null after a response, it takes the
     * client's store, so getCookieStore can hand cookies on to a later task.
     */
    private CookieStore cookieStore = null;
    /**
     * Kept only so that setCookieStore can pass it to execute.
     */
    private String url = "";
    private RequestType requestType;
    /**
     * Set in onPreExecute when a dialog is shown, and dismissed and cleared in onPostExecute or
     * onCancelled.
     */
    private ProgressDialog progressDialog = null;

    public JsonRequestTask(ServiceConfig service, RequestType request, String uri) {

        url = uri;
        this.service = service;
        requestType = request;
        progressDialog = null;
    }

    /**
     * Entschlüsseln der eingebetteten Texte
     */
    private static String decode(char[] chars) {
        // Works in place on the given array: each char is XORed with one of five keys chosen by
        // its position modulo 5, e.g. index 7 gives 7 % 5 = 2 and key 46. The result is interned,
        // so equal texts share one instance.
        int length = chars.length;
        for (int i = 0; length > i; i++) {
            char c = chars[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 35;
                    break;
                case 1:
                    key = 42;
                    break;
                case 2:
                    key = 46;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 105;
                    break;
            }
            chars[i] = (char) (key ^ c);
        }
        return new String(chars).intern();
    }

    /**
     * Only a one-char input is changed here, XORed with 0x69; decode then XORs that char again
     * with its position-0 key 35. Longer inputs pass through unchanged.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x69;
        }
        return chars;
    }

    /**
     * Liefert den zur Laufzeit gesetzten Cookie-Store
     */
    @SuppressWarnings("unused")
    public CookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * Durchführen der Anfrage an den Server zum Einlesen der Inhalte
     */
    @Override
    protected JSONObject doInBackground(String... uri) {
        // Only the first argument is used; setCookieStore supplies it via execute(url).
        String responseURI = uri[0];

        AppLog.info(responseURI);

        // A new client is made for each run, so cookies carry over between requests only through
        // cookieStore.
        DefaultHttpClient httpClient = new DefaultHttpClient();

        if (cookieStore != null)
            httpClient.setCookieStore(cookieStore);

        HttpPost httpUriRequest = null;

        try {
            // A malformed URI throws here; the request then stays null and the method returns
            // null.
            httpUriRequest = new HttpPost(responseURI);
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        }

        JSONObject jsonObject = null;
        String jsonStr = "";

        if (httpUriRequest != null) {

            // The user agent header carries the value from AppUtils.getUid() instead of a browser
            // string.
            HttpProtocolParams.setUserAgent(httpClient.getParams(),
                    AppUtils.getUid());

            HttpResponse response = null;

            try {
                // Every exception is swallowed, leaving response null, so handleResponse later
                // gets a null object.
                response = httpClient.execute(httpUriRequest);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (response != null) {
                HttpEntity entity = response.getEntity();

                if (entity != null) {

                    InputStream stream = null;

                    try {
                        // If this fails, stream stays null and readStream returns an empty string.
                        // The JSONObject constructor rejects that, so the result stays null.
                        stream = entity.getContent();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    jsonStr = readStream(stream);

                    if (jsonStr != null) {

                        try {
                            // A body that is not a single JSON object throws here, and jsonObject
                            // stays null.
                            jsonObject = new JSONObject(jsonStr);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Closing here also covers the case where readStream returned early after a
                    // read error without closing.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException iae) {
                            throw iae;
                        }
                    }

                    // When a store was supplied, the client already wrote response cookies into
                    // it. Otherwise the client's own store, now holding those cookies, is kept.
                    CookieStore responseCookies = httpClient.getCookieStore();
                    try {
                        if (cookieStore == null) {
                            cookieStore = responseCookies;
                        }
                    } catch (IllegalArgumentException iae) {
                        throw iae;
                    }
                }
            }
        }

        return jsonObject;

    }

    /**
     * Einlesen des übergebenen Streams
     */
    private String readStream(InputStream stream) {
        // Returns an empty string when the stream is null or reading fails. Otherwise it returns
        // every line followed by "\n", so "a\r\nb" becomes "a\nb\n".
        String result = "";

        if (stream == null)
            return result;

        StringBuilder sb = new StringBuilder();
        // The reader decodes bytes with the platform default charset, not a charset taken from the
        // response.
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            return result;
        }
        try {
            stream.close();
        } catch (IOException e) {
            return result;
        }
        return sb.toString();
    }

    /**
     * Setzen der Art der Anfrage
     */
    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    /**
     * Setzen des Cookies und Aufruf von doInBackground()
     */
    public void setCookieStore(CookieStore cs) {
        // This is the only place in this class that starts the task. AsyncTask allows a single
        // execute per instance, so calling this twice throws IllegalStateException.
        cookieStore = cs;
        this.execute(url);
    }

    /**
     * Schließen des Dialogs und Weitergabe der Antwort an den Callback
     */
    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        // Any exception from dismissing is ignored so that the response is still passed on below.
        try {
            if (this.progressDialog != null)
                this.progressDialog.dismiss();
            this.progressDialog = null;
        } catch (Exception e) {
            // pass
        }

        try {
            // The handler gets the task itself, so it can read getRequestType and getCookieStore.
            // jsonObject may be null after any failure in doInBackground.
            service.handleResponse(this, jsonObject);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Update aufrufen
     */
    @Override
    protected void onProgressUpdate(Void... progress) {
        // Adds nothing to the superclass; doInBackground never publishes progress.
        super.onProgressUpdate(progress);
    }

    /**
     * Return der Art der Anfrage
     */
    public RequestType getRequestType() {
        return requestType;
    }

    /**
     * Schließen des Dialogs beim Abbruch
     */
    @Override
    protected void onCancelled() {
        // AsyncTask calls this instead of onPostExecute after a cancel, so handleResponse is not
        // reached in that case.
        try {
            if (this.progressDialog != null)
                this.progressDialog.dismiss();
            this.progressDialog = null;
        } catch (Exception e) {
            // pass
        }
    }

    /**
     * Text-Message für Anzeigen bei der Verarbeitung abhängig von der Anfrage-Art vorbereiten
     */
    @Override
    protected void onPreExecute() {

        // Resources stay null without a context, which makes every case below fall back to the
        // strings table.
        Resources res = null;
        boolean showDialog = true;
        if (service.getContext() != null) {
            res = service.getContext().getResources();
        }
        String loadingMsg = "";
        int rq = 0;
        try {
            // The enum ordinal indexes the code table, so the table's order must follow the
            // declaration order of RequestType.
            rq = de.almenex.TelepromTVBox.service.RequestCodes.codes[requestType
                    .ordinal()];
        } catch (IllegalArgumentException iae) {
            throw iae;
        }

        // Werte aus der Zuordnungstabelle der Anfrage-Arten
        switch (rq) {
            // Each case uses the string resource when Resources exist and otherwise a fixed index
            // into strings. Index 11 serves both case 10 and case 39.
            case 1:
                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_login);
                } else {
                    loadingMsg = strings[12];
                }
                break;
            case 2:
            case 3:
            case 4:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_load_channel_list);
                } else {
                    loadingMsg = strings[2];
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_get_url_loading);
                } else {
                    loadingMsg = strings[7];
                }
                break;
            case 10:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_get_favorites);
                } else {
                    loadingMsg = strings[11];
                }
                break;
            case 11:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_set_favorite);
                } else {
                    loadingMsg = strings[4];
                }
                break;
            case 12:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_remove_favorite);
                } else {
                    loadingMsg = strings[6];
                }
                break;
            case 13:
            case 14:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_epg);
                } else {
                    loadingMsg = strings[0];
                }
                // These requests run without a dialog, so the message chosen above is not
                // displayed.
                showDialog = false;
                break;
            case 15:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_logout);
                } else {
                    loadingMsg = strings[1];
                }
                break;
            case 16:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_vod_get_genres);
                } else {
                    loadingMsg = strings[8];
                }
                break;
            case 17:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_vod_get_video_list);
                } else {
                    loadingMsg = strings[10];
                }
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_get_settings);
                } else {
                    loadingMsg = strings[3];
                }
                showDialog = false;
                break;
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_set_settings);
                } else {
                    loadingMsg = strings[9];
                }
                showDialog = false;
                break;
            case 30:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_search_epg);
                } else {
                    loadingMsg = strings[5];
                }
                break;
            // These codes set no message and show no dialog.
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
                showDialog = false;
                break;
            case 39:

                if (res != null) {
                    loadingMsg = res.getString(R.string.msg_get_favorites_vod);
                } else {
                    loadingMsg = strings[11];
                }
                break;
            // Unlisted codes keep showDialog true, so a dialog with an empty message appears.
            default:
                break;
        }

        Context ctx = null;
        try {
            ctx = service.getContext();
        } catch (IllegalArgumentException iae) {
            throw iae;
        }
        // A dialog needs both a context and showDialog; without a context nothing is shown even
        // for dialog cases.
        if (ctx != null) {
            if (showDialog) {
                try {

                    // The dialog has an empty title. Being cancelable, it can be closed by the
                    // user, but no listener is set, so closing it does not cancel the task.
                    progressDialog = ProgressDialog.show(
                            service.getContext(), "", loadingMsg);
                    progressDialog.setCancelable(true);
                } catch (IllegalArgumentException iae) {
                    throw iae;
                }

            }
        }
    }

}
