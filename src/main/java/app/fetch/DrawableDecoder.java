/*
 * Turns data already held in memory into a Coil fetch result, choosing the path by type, and marks
 * every result as coming from memory. A Bitmap is wrapped for direct use, and a ByteBuffer is
 * copied into an okio Buffer for decoding. A Drawable is passed through unless it is a
 * VectorDrawable, which is rasterized first.
 */
package app.fetch;

import coil.request.Options;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import app.image.ImageUtils;
import coil.util.DrawableUtils;
import coil.fetch.DrawableResult;
import coil.fetch.Fetcher;
import coil.fetch.SourceResult;

import java.nio.ByteBuffer;

import okio.Buffer;

import kotlin.coroutines.Continuation;

import coil.decode.DataSource;
import coil.decode.SourceImageSource;

public final class DrawableDecoder implements Fetcher {

    public final Object data;
    public final Options options;
    /** 0 wraps a Bitmap, 1 wraps a ByteBuffer, any other value wraps a Drawable. */
    public final int type;

    @Override
    public final Object fetch(Continuation continuation) {
        switch (type) {
            case 0:
                Bitmap bitmap = (Bitmap) data;
                Resources resources = options.getContext().getResources();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                // The false flag marks this drawable as not sampled.
                return new DrawableResult(bitmapDrawable, false, DataSource.MEMORY);
            case 1:
                ByteBuffer byteBuffer = (ByteBuffer) data;
                Buffer bufferSink;
                try {
                    bufferSink = new Buffer();
                    // write consumes the ByteBuffer, moving its position up to its limit.
                    bufferSink.write(byteBuffer);
                } finally {
                    // rewind so the buffer can be read again
                    byteBuffer.position(0);
                }
                // No MIME type is passed along with the copied bytes.
                return new SourceResult(new SourceImageSource(bufferSink, null), null, DataSource.MEMORY);
            default:
                Drawable drawable = (Drawable) data;
                Bitmap.Config[] configArr = ImageUtils.INSTANCE.getSUPPORTED_CONFIGS();
                boolean isVector = drawable instanceof VectorDrawable;
                if (isVector) {
                    // The vector is rasterized at the request's config, size, scale and
                    // inexact-size setting, which is why the result below is marked as sampled.
                    Bitmap bitmap2 = DrawableUtils.INSTANCE.convertToBitmap(drawable, options.getConfig(), options.getSize(), options.getScale(), options.getAllowInexactSize());
                    Resources resources2 = options.getContext().getResources();
                    drawable = new BitmapDrawable(resources2, bitmap2);
                }
                return new DrawableResult(drawable, isVector, DataSource.MEMORY);
        }
    }

    /**
     * The type must match the class of data; a Bitmap given with type 1, for example, fails with
     * ClassCastException in fetch.
     */
    public DrawableDecoder(Object obj, Options requestOptions, int i) {
        this.type = i;
        this.data = obj;
        this.options = requestOptions;
    }
}
