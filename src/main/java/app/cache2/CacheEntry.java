/*
 * Holds the timing, header and handshake metadata of a cached HTTP response, built either from a
 * live okhttp Response or by reading the line-based text that writeTo produces. The two
 * constructors and writeTo share one layout: sent time, received time, a handshake flag, a header
 * count, then one "name: value" line per header, each ending in a newline.
 */
package app.cache2;

import android.graphics.Bitmap;

import app.image.ImageUtils;

import kotlin.LazyKt;

import kotlin.text.StringsKt;

import kotlin.LazyThreadSafetyMode;

import okio.BufferedSink;
import okio.BufferedSource;
import app.io.Logger;

import okhttp3.Headers;
import okhttp3.Response;

public final class CacheEntry {

    public final long sentAtMillis;
    public final long receivedAtMillis;
    public final Headers headers;
    /**
     * Lazy values built by CacheEntryLazyValue with indexes 0 and 1; mode NONE means their first
     * computation is not synchronized across threads.
     */
    public final Object lazyFirst;
    public final Object lazySecond;
    public final boolean hasHandshake;

    /**
     * Reads the layout in writeTo's order; a missing line or non-numeric count makes the parse
     * calls throw instead of building a partial entry.
     */
    public CacheEntry(BufferedSource source) {
        lazyFirst = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CacheEntryLazyValue(this, 0));
        lazySecond = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CacheEntryLazyValue(this, 1));

        sentAtMillis = Long.parseLong(source.readUtf8LineStrict(Long.MAX_VALUE));
        receivedAtMillis = Long.parseLong(source.readUtf8LineStrict(Long.MAX_VALUE));
        // Any positive number counts as true, so both 1 and 2 give a handshake, while 0 or a
        // negative does not.
        hasHandshake = Integer.parseInt(source.readUtf8LineStrict(Long.MAX_VALUE)) > 0;
        int headerCount = Integer.parseInt(source.readUtf8LineStrict(Long.MAX_VALUE));
        okhttp3.Headers.Builder builder = new okhttp3.Headers.Builder();
        for (int i = 0; i < headerCount; i++) {
            String line = source.readUtf8LineStrict(Long.MAX_VALUE);
            final Bitmap.Config[] SUPPORTED_CONFIGS = ImageUtils.INSTANCE.getSUPPORTED_CONFIGS();
            int colonIndex = StringsKt.indexOf$default(line, ':', 0, false, 6, null);
            if (colonIndex == -1) {
                // fail() never returns normally
                Logger.fail("Unexpected header: " + line);
                throw null;
            }
            // Only the name is trimmed; the value is everything after the colon, including the
            // space that writeTo puts there.
            builder.addUnsafeNonAscii(StringsKt.trim(line.substring(0, colonIndex)).toString(), line.substring(colonIndex + 1));
        }
        headers = builder.build();
    }

    public void writeTo(BufferedSink sink) {
        sink.writeDecimalLong(sentAtMillis);
        sink.writeByte(10);
        sink.writeDecimalLong(receivedAtMillis);
        sink.writeByte(10);
        // The handshake itself is not stored, only whether one existed, written as 1 or 0.
        sink.writeDecimalLong(hasHandshake ? 1L : 0L);
        sink.writeByte(10);
        Headers headers = this.headers;
        sink.writeDecimalLong((long) headers.size());
        sink.writeByte(10);
        int size = headers.size();
        for (int i = 0; i < size; i++) {
            sink.writeUtf8(headers.name(i));
            sink.writeUtf8(": ");
            sink.writeUtf8(headers.value(i));
            sink.writeByte(10);
        }
    }

    /**
     * Builds an entry from a live response, reducing the handshake to a flag to match the stored
     * form.
     */
    public CacheEntry(Response response) {
        lazyFirst = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CacheEntryLazyValue(this, 0));
        lazySecond = LazyKt.lazy(LazyThreadSafetyMode.NONE, new CacheEntryLazyValue(this, 1));

        sentAtMillis = response.sentRequestAtMillis();
        receivedAtMillis = response.receivedResponseAtMillis();
        hasHandshake = response.handshake() != null;
        headers = response.headers();
    }
}
