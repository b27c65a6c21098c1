/*
 * Network helpers: a lazily created shared Gson used by the request classes, and a blocking upload
 * that streams a local file as the raw POST body over HttpURLConnection, reports byte progress to
 * a listener and returns the response text. postFile does I/O on the calling thread, so on Android
 * it must run off the main thread.
 */
package com.elremex.chwp.net;

import com.elremex.chwp.util.log.Logger;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {

    private static Gson gson;

    /**
     * Created on first call and reused afterwards.
     */
    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }

        return gson;
    }

    /**
     * Joins lines without their line breaks, so "a\nb" becomes "ab", and closes the stream
     * afterwards.
     */
    private static String readStream(InputStream stream) throws IOException {
        StringBuilder b = new StringBuilder();
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream), 1024);
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            b.append(line);
        }
        stream.close();
        return b.toString();
    }

    public static String postFile(String urlStr, String path, ProgressListener listener)
            throws IOException {
        URL url;
        Logger.debugWithTag("HttpHelper", "url:" + urlStr + " path:" + path);
        HttpURLConnection urlConn = null;
        String result = "";
        try {
            url = new URL(urlStr);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setRequestMethod("POST");
            urlConn.setConnectTimeout(15000);
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);
            urlConn.setRequestProperty("Connection", "Keep-Alive");
            urlConn.setRequestProperty("Charset", "UTF-8");

            urlConn.connect();
            // The file bytes are written directly with no multipart framing, in 1024-byte chunks.
            File file = new File(path);
            FileInputStream fs = new FileInputStream(file);
            OutputStream os = urlConn.getOutputStream();
            byte[] b = new byte[1024];
            int length;
            // Total adds 512 to the file size, so a 1024-byte file gives 1536 and the body alone
            // peaks near 66 percent.
            long total = file.length() + 512;
            long uploaded = 0;

            while ((length = fs.read(b)) != -1) {
                os.write(b, 0, length);
                uploaded += length;
                if (listener != null) {
                    listener.onProgress(uploaded, total);
                }
            }

            fs.close();
            os.flush();
            os.close();

            int code = urlConn.getResponseCode();
            InputStream is;
            // Non-200 replies are read from the error stream so the server's text is still
            // returned.
            if (code == HttpURLConnection.HTTP_OK) {
                is = urlConn.getInputStream();
            } else {
                is = urlConn.getErrorStream();
            }

            result = readStream(is);
            if (listener != null) {
                // Response length is added last, e.g. 1024 sent plus a 100-character reply gives
                // 1124 of 1536.
                listener.onProgress(uploaded + result.length(), total);
            }
        } catch (Exception e) {
            // Failures propagate to the caller; the connection is still disconnected in finally.
            throw e;
        } finally {
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
        return result;
    }
}
