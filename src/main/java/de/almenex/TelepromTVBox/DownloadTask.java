/*
 * Background download of an update package. doInBackground copies the first request's URL into
 * update.apk under the activity's external files directory. onPostExecute, back on the UI thread,
 * opens that file with an ACTION_VIEW intent typed as an Android package so the system installer
 * can take over. A failed download reports through DownloadErrorRunnable and yields null, which
 * makes onPostExecute do nothing.
 */
package de.almenex.TelepromTVBox;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class DownloadTask extends AsyncTask<HttpRequest, Void, File> {
    final LoginActivity activity;

    DownloadTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected File doInBackground(HttpRequest... requests) {
        // Fixed file name, so each download overwrites the previous one.
        File file = new File(this.activity.getExternalFilesDir(null), "update.apk");
        try {
            InputStream in = requests[0].url.openStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at end of stream; only the count
            // actually read is written, so a short last chunk is not padded.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            return file;
        } catch (IOException e) {
            // doInBackground runs off the UI thread, so the error handling is posted to the
            // activity's UI thread.
            this.activity.runOnUiThread(new DownloadErrorRunnable(this));
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (file != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            this.activity.startActivity(intent);
        }
    }
}
