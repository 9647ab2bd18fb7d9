/*
 * Sends an InputStream as the body of one POST, optionally gzip-compressed, and returns true only
 * for HTTP 200. The stream is copied in 32 KB chunks until end of input. Any exception, timeouts
 * included, makes the result false. The caller owns dataStream, which is read to the end but not
 * closed here.
 */
package app.elnenia.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPOutputStream;

public class HttpPoster {
    public static boolean postStream(String serverURL, InputStream dataStream, boolean compress) {
        boolean success = false;
        HttpURLConnection httpConnection = null;

        try {
            httpConnection = (HttpURLConnection) new URL(serverURL).openConnection();
            // 15000 ms each for connecting and for waiting on reads.
            httpConnection.setReadTimeout(15000);
            httpConnection.setConnectTimeout(15000);
            httpConnection.setRequestMethod("POST");
            httpConnection.setDoInput(true);
            httpConnection.setDoOutput(true);

            if (compress) {
                // This header and the gzip wrapping below both depend on the same flag, so they
                // stay in step.
                httpConnection.setRequestProperty("Content-Encoding", "gzip");
            }
            httpConnection.setRequestProperty("Content-Type", "text/plain");

            // write the data into the request
            OutputStream outputStream = httpConnection.getOutputStream();
            if (compress) {
                outputStream = new GZIPOutputStream(outputStream);
            }
            byte[] buffer = new byte[1024 * 32];
            int length;
            while ((length = dataStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            // Closing the gzip wrapper writes its trailer before the response is requested;
            // without it the server would receive a truncated gzip stream.
            outputStream.close();

            // check the response
            if (httpConnection.getResponseCode() == 200) {
                success = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

}
