/*
 * Wraps another input stream and forwards reads and close to it, keeping a running byte total that
 * is passed, with the stored id, to AuthApi.reportProgress after each read that returns data.
 * Reads at end of stream, or reads that return zero bytes, leave the total as it is and report
 * nothing.
 */
package app.api;

import java.io.IOException;
import java.io.InputStream;

public final class CountingInputStream extends InputStream {

    public final InputStream source;

    public final AuthApi parser;

    public final String id;

    /**
     * Starts at zero and is never reset here, so a wrapper that is read again keeps adding to the
     * same total.
     */
    public long bytesRead;

    public CountingInputStream(InputStream inputStream, AuthApi parser, String str) {
        this.source = inputStream;
        this.parser = parser;
        this.id = str;
    }

    @Override
    public final void close() throws IOException {
        this.source.close();
    }

    @Override
    public final int read(byte[] bArr, int offset, int length) throws IOException {
        int count = this.source.read(bArr, offset, length);
        if (count > 0) {
            // The count is widened to long before adding, so totals past Integer.MAX_VALUE bytes
            // do not wrap around.
            long total = this.bytesRead + ((long) count);
            this.bytesRead = total;
            AuthApi.reportProgress(this.parser, this.id, total);
        }
        return count;
    }

    @Override
    public final int read() throws IOException {
        int value = this.source.read();
        if (value != -1) {
            long total = this.bytesRead + 1;
            this.bytesRead = total;
            AuthApi.reportProgress(this.parser, this.id, total);
        }
        return value;
    }
}
