/*
 * Builds Coil cache keys for File data. The key is the path alone, or the path plus ":" and the
 * last-modified time, so a file rewritten at the same path gets a new key.
 */
package app.image.key;

import coil.key.Keyer;
import coil.request.Options;

import java.io.File;

public final class FileKeyer implements Keyer {


    public final boolean includeModifiedTime;

    public FileKeyer(boolean includeModifiedTime) {
        this.includeModifiedTime = includeModifiedTime;
    }

    @Override
    public String key(Object data, Options options) {
        return fileKey((File) data, options);
    }

    public String fileKey(File data, Options options) {
        if (includeModifiedTime) {
            return data.getPath() + ":" + data.lastModified();
        } else {
            return data.getPath();
        }
    }

}
