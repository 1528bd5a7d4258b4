/*
 * Downloads an update package through UpdateApi and saves it as update.apk in a directory the
 * caller chooses. download enqueues the Retrofit call and returns it so the caller can cancel it.
 * A successful response is handed to a new thread, which streams the body to disk. HTTP errors and
 * transport failures both end in DownloadListener.onError, so each attempt ends in one listener
 * call: onError, or onDownloaded with the written file.
 */
package se.dravotra.update;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppDownloader {

    private final UpdateApi api;

    public AppDownloader(UpdateApi api) {
        this.api = api;
    }

    public Call<ResponseBody> download(final File downloadDir, URL url, final DownloadListener listener) {
        final String urlString = url.toString();
        Call<ResponseBody> call = api.downloadFile(urlString);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The body is streamed, so it is read on its own thread and not inside the
                    // Retrofit callback.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            writeResponseToFile(response, downloadDir, urlString, listener);
                        }
                    }).start();
                } else {
                    // A non-2xx response is routed into onFailure so the listener sees one error
                    // path; the message carries the status code, e.g. 404.
                    onFailure(call, new IllegalStateException("Failed to download update: " + urlString + ", response code: " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onError(t);
            }
        });
        return call;
    }

    private void writeResponseToFile(Response<ResponseBody> response, File file, String url, DownloadListener listener) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        File outputFile = null;
        try {
            file.mkdirs();
            outputFile = new File(file, "update.apk");


            // Any earlier update.apk is removed first; if deletion fails, the download stops with
            // onError and the old file stays in place.
            if (outputFile.exists() && !outputFile.delete()) {
                listener.onError(new IllegalStateException("Failed to delete old file when downloading update: " + url));
                return;
            }

            fos = new FileOutputStream(outputFile);

            inputStream = response.body().byteStream();
            // The buffer is 16 KiB (16384 bytes). The loop copies until read returns -1, so an
            // empty body gives an empty file.
            byte[] buff = new byte[1024 * 16];
            int len;

            while (true) {
                len = inputStream.read(buff);
                if (len == -1) {
                    break;
                }
                fos.write(buff, 0, len);
            }

        } catch (Exception e) {
            // Any failure, including a null body or an I/O error partway through the copy, reports
            // onError and skips onDownloaded.
            listener.onError(new IllegalStateException("Failed to download file: " + url, e));
            return;
        } finally {

            // Errors while closing either stream are swallowed and do not prevent onDownloaded.
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        listener.onDownloaded(outputFile);
    }

}
