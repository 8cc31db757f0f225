package app.fetch;

import android.webkit.MimeTypeMap;

import java.io.File;

import kotlin.coroutines.Continuation;

public final class FileFetcher implements Fetcher {

    public final File file;

    public FileFetcher(File file) {
        this.file = file;
    }

    @Override
    public final Object fetch(Continuation continuation) {
        // Reports DISK as the source, and the MIME type stays null when MimeTypeMap has no entry.
        return new SourceResult(new r2.m_2(a6.d_2.o(file), k6.p.a, null, null), MimeTypeMap.getSingleton().getMimeTypeFromExtension(u4.i_2.J(file)), r2.f_2.DISK);
    }
}
