/*
 * Closeable HTTP result: success flag, status code, body text, content type and error.
 */
package app.net;

import java.io.Closeable;

public interface ApiResponse extends Closeable {
    boolean isSuccessful();

    int getCode();

    String getBody();

    String getContentType();

    Exception getException();
}
