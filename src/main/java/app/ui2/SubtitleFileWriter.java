/*
 * Writes subtitle bytes to a file in the app cache and returns a file Uri for it, or null if the
 * subtitle has no file name. The file name combines the media name, the subtitle file name and the
 * time offset. invoke runs the body on a fresh copy and returns the body's own result.
 */
package app.ui2;

import android.content.Context;
import android.net.Uri;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileOutputStream;

public final class SubtitleFileWriter extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActiveSubtitle $subtitle;
    public final String $mediaName;
    public final Context $context;
    public final long $offset;
    public final byte[] $data;

    public SubtitleFileWriter(ActiveSubtitle activeSubtitle, String str, Context context, long j, byte[] bArr, Continuation continuation) {
        super(2, continuation);
        this.$subtitle = activeSubtitle;
        this.$mediaName = str;
        this.$context = context;
        this.$offset = j;
        this.$data = bArr;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        long j = this.$offset;
        byte[] bArr = this.$data;
        return new SubtitleFileWriter(this.$subtitle, this.$mediaName, this.$context, j, bArr, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((SubtitleFileWriter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            kotlin.ResultKt.throwOnFailure(obj);
            String str = this.$subtitle.fileName;
            if (str == null) {
                return null;
            }
            // The extension is the text after the last dot, or srt when that text is blank. For
            // example, movie.en.vtt gives vtt with base movie.en, while subs or name. give srt
            // with bases subs and name.
            String extension = kotlin.text.StringsKt.substringAfterLast(str, '.', "");
            if (kotlin.text.StringsKt.isBlank(extension)) {
                extension = "srt";
            }
            String str2 = extension;
            int dotIndex = str.lastIndexOf('.');
            if (dotIndex != -1) {
                str = str.substring(0, dotIndex);
            }
            // Both names pass through sanitizeFileName, with media and subtitle given as the
            // second argument.
            String sanitizeFileName = CategorySelector.sanitizeFileName(this.$mediaName, "media");
            String sanitizeFileName2 = CategorySelector.sanitizeFileName(str, "subtitle");
            Context context = this.$context;
            File file = new File(context.getCacheDir(), "subtitles/offset");
            // The result is ignored: an existing folder returns false, and if creation fails, the
            // FileOutputStream below throws instead.
            file.mkdirs();
            long j = this.$offset;
            // The sign is spelled out so that positive and negative offsets give distinct names:
            // 1500 gives p1500 and -250 gives n250, so a file might be
            // show_track_offset_p1500.srt.
            String offsetTag = j >= 0 ? "p" + j : "n" + Math.abs(j);
            StringBuilder sb = new StringBuilder();
            sb.append(sanitizeFileName);
            sb.append("_");
            sb.append(sanitizeFileName2);
            sb.append("_offset_");
            sb.append(offsetTag);
            File file2 = new File(file, sb.append(".").append(str2).toString());
            byte[] bArr = this.$data;
            // Opening the stream truncates any existing file, so the same media, subtitle and
            // offset overwrite earlier output.
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // A failed write is rethrown after the finally block passes the stream and the error
            // to CloseableKt.closeFinally. A successful write closes the stream explicitly below.
            try {
                fileOutputStream.write(bArr);
            } catch (Throwable th) {
                try {
                    throw th;
                } finally {
                    kotlin.io.CloseableKt.closeFinally(fileOutputStream, th);
                }
            }
            fileOutputStream.close();
            return Uri.fromFile(file2);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
