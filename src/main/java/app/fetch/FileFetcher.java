/*
 * Serves a local file to Coil as a disk-backed image source; fetch itself only builds the result.
 */
package app.fetch;

import android.webkit.MimeTypeMap;

import java.io.File;

import coil.fetch.SourceResult;
import coil.fetch.Fetcher;
import kotlin.coroutines.Continuation;

public final class FileFetcher implements Fetcher {

    public final File file;

    public FileFetcher(File file) {
        this.file = file;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        // The MIME type comes from the file extension and is null when the extension is empty or
        // unknown.
        return new SourceResult(new coil.decode.FileImageSource(okio.Path.Companion.get(file), okio.FileSystem.SYSTEM, null, null, null), MimeTypeMap.getSingleton().getMimeTypeFromExtension(kotlin.io.FilesKt.getExtension(file)), coil.decode.DataSource.DISK);
    }
}
