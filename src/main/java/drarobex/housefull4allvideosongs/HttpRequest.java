/*
 * Wraps one HttpURLConnection request. The caller constructs it with a URL string, calls prepare
 * to open the connection and set the method, then calls sendAndReadString to read the whole body
 * as UTF-8 text.
 */
package drarobex.housefull4allvideosongs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain HttpURLConnection request. sendAndReadString throws on a failed request or an error status.
 */
public class HttpRequest {

    public enum Method { GET }

    private final URL url;
    private HttpURLConnection connection;

    public HttpRequest(String url) throws IOException {
        this.url = new URL(url);
    }

    /**
     * Must run before sendAndReadString, which uses the connection opened here; a second call
     * replaces that connection.
     */
    public HttpRequest prepare(Method method) throws IOException {
        connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method.name());
        return this;
    }

    public String sendAndReadString() throws IOException {
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Disconnects both after a full read and after a read that throws.
            connection.disconnect();
        }
    }
}
