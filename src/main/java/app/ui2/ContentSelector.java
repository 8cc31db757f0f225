/*
 * Packs many small one-argument functions into one class, with caseIndex, fixed at construction,
 * choosing the conversion invoke applies. The cases pull sort or identity values out of
 * ContentItem, LocalFileItem, CategoryItem and other entries, test simple predicates, normalise
 * strings and wrap items in row types. Others build Compose modifiers and grid spans, or parse
 * JSON through AuthApi. Most cases reject a null argument through getClass before reading it.
 * Anything thrown inside invoke is rethrown unchanged through sneakyThrow, so checked exceptions
 * from parsing escape without being wrapped.
 */
package app.ui2;

import app.ui.ComposeCalls;

import android.util.JsonReader;

import androidx.compose.foundation.lazy.grid.GridItemSpan;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridSpanKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusProperties;
import androidx.compose.ui.input.key.KeyInputModifierKt;

import app.api.AuthApi;

import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.ContentItem;
import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.content.ContinueWatchingEntry;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class ContentSelector implements Function1 {
    /**
     * Any value outside 0 to 28 takes the default branch, which parses a JSON object.
     */
    public final int caseIndex;

    public ContentSelector(int i) {
        this.caseIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.caseIndex) {
                case 0: {
                    ContentItem contentItem = (ContentItem) obj;
                    contentItem.getClass();
                    String seasonLabel = contentItem.getSeasonLabel();
                    // Items without a season label map to Integer.MAX_VALUE, so in an ascending
                    // comparison they come after every parsed season.
                    return seasonLabel != null ? Integer.valueOf(SeriesSeasonsScreenKt.parseSeasonNumber(seasonLabel))
                            : Integer.valueOf(Integer.MAX_VALUE);
                }
                case 1: {
                    ContentItem contentItem = (ContentItem) obj;
                    contentItem.getClass();
                    String episodeNumber = contentItem.getEpisodeNumber();
                    if (episodeNumber != null) {
                        // "12" gives 12, while "E12" (not an integer) or a null episode number
                        // falls through to Integer.MAX_VALUE.
                        Integer number = StringsKt.toIntOrNull(episodeNumber);
                        if (number != null) {
                            return number;
                        }
                    }
                    return Integer.MAX_VALUE;
                }
                case 2: {
                    ContentItem contentItem = (ContentItem) obj;
                    contentItem.getClass();
                    return contentItem.getTitle();
                }
                // Cases 3 and 4 only null-check the argument and return Unit.
                case 3:
                    ((ContentItem) obj).getClass();
                    return Unit.INSTANCE;
                case 4: {
                    ((Long) obj).getClass();
                    return Unit.INSTANCE;
                }
                case 5: {
                    ContentItem contentItem = (ContentItem) obj;
                    contentItem.getClass();
                    return contentItem.getContentType() == ContentType.SERIES;
                }
                case 6: {
                    ContentItem contentItem = (ContentItem) obj;
                    contentItem.getClass();
                    String streamId = contentItem.getStreamId();
                    if (streamId != null) {
                        // A blank stream id counts as missing: "  " falls back to getId, the same
                        // as null.
                        if (StringsKt.isBlank(streamId)) {
                            streamId = null;
                        }
                        if (streamId != null) {
                            return streamId;
                        }
                    }
                    return contentItem.getId();
                }
                case 7: {
                    LocalFileItem localFileItem = (LocalFileItem) obj;
                    localFileItem.getClass();
                    return localFileItem.volumeName;
                }
                case 8: {
                    LocalFileItem localFileItem2 = (LocalFileItem) obj;
                    localFileItem2.getClass();
                    return localFileItem2.displayName;
                }
                case 9:
                    // There is no getClass check here, so a null entry fails inside getKey with a
                    // NullPointerException.
                    return ((ContinueWatchingEntry) obj).getKey();
                case 10: {
                    ContentItem contentItem2 = (ContentItem) obj;
                    contentItem2.getClass();
                    String title = contentItem2.getTitle();
                    // Blank titles become null rather than an empty or whitespace string.
                    if (StringsKt.isBlank(title)) {
                        return null;
                    }
                    return title;
                }
                case 11: {
                    String str = (String) obj;
                    str.getClass();
                    return StringsKt.trim(str).toString();
                }
                case 12: {
                    String str2 = (String) obj;
                    str2.getClass();
                    // Length is measured on the raw string, so " a" passes even though its trimmed
                    // form has one character.
                    return str2.length() >= 2;
                }
                case 13: {
                    CategoryItem categoryItem = (CategoryItem) obj;
                    categoryItem.getClass();
                    return new CategoryRow(categoryItem);
                }
                case 14: {
                    ContentItem contentItem = (ContentItem) obj;
                    contentItem.getClass();
                    return contentItem.getContentType() == ContentType.LIVE;
                }
                case 15: {
                    ContentItem contentItem3 = (ContentItem) obj;
                    contentItem3.getClass();
                    return new ChannelRow(contentItem3);
                }
                case 16:
                    return ((KeyedItem) obj).key;
                case 17: {
                    // Keeps only the digits without leading zeros; null when nothing is left
                    String str = (String) obj;
                    if (str != null) {
                        StringBuilder builder = new StringBuilder();
                        int length = str.length();
                        for (int i = 0; i < length; i++) {
                            char charAt = str.charAt(i);
                            if (Character.isDigit(charAt)) {
                                ((Appendable) builder).append(charAt);
                            }
                        }
                        // "S01E007" gives the digits "01007", which trim to "1007"; "000" trims to
                        // the empty string and so returns null.
                        String digits = builder.toString();
                        char[] trimChars = {'0'};
                        int digitCount = digits.length();
                        int start = 0;
                        CharSequence trimmed;
                        while (true) {
                            if (start >= digitCount) {
                                trimmed = "";
                                break;
                            }
                            // Skips leading '0' characters. If every character is '0', the loop
                            // reaches the end and trimmed becomes empty.
                            if (!ArraysKt.contains(trimChars, digits.charAt(start))) {
                                trimmed = digits.subSequence(start, digits.length());
                                break;
                            }
                            start++;
                        }
                        String result = trimmed.toString();
                        if (result != null && result.length() > 0) {
                            return result;
                        }
                        return null;
                    }
                    return null;
                }
                case 18: {
                    CategoryItem categoryItem = (CategoryItem) obj;
                    categoryItem.getClass();
                    return categoryItem.getId();
                }
                case 19: {
                    Function0 action = (Function0) obj;
                    action.getClass();
                    // The given action is wrapped in a LeftKeyHandler and attached through
                    // onPreviewKeyEvent, which sees key events before onKeyEvent handlers do.
                    return KeyInputModifierKt.onPreviewKeyEvent(Modifier.Companion, new LeftKeyHandler(action));
                }
                case 20: {
                    FocusProperties properties = (FocusProperties) obj;
                    properties.getClass();
                    properties.setCanFocus(true);
                    return Unit.INSTANCE;
                }
                case 21: {
                    Byte b2 = (Byte) obj;
                    b2.byteValue();
                    Object[] objArr = {b2};
                    // Java's formatter treats a negative Byte as unsigned, so 10 gives "0a" and -1
                    // gives "ff".
                    return String.format("%02x", Arrays.copyOf(objArr, objArr.length));
                }
                case 22: {
                    ContentItem contentItem4 = (ContentItem) obj;
                    contentItem4.getClass();
                    ContentType contentType = contentItem4.getContentType();
                    String id = contentItem4.getId();
                    // An item whose type prints as SERIES with id 42 gives "SERIES:42"; case 24
                    // builds the same string.
                    return contentType + ":" + id;
                }
                // Cases 23 and 25 return a fixed string whatever the integer is.
                case 23:
                    ((Integer) obj).getClass();
                    return "channel";
                case 24: {
                    ContentItem contentItem5 = (ContentItem) obj;
                    contentItem5.getClass();
                    ContentType contentType2 = contentItem5.getContentType();
                    String id2 = contentItem5.getId();
                    return contentType2 + ":" + id2;
                }
                case 25:
                    ((Integer) obj).getClass();
                    return "poster";
                case 26: {
                    LazyGridItemSpanScope scope = (LazyGridItemSpanScope) obj;
                    scope.getClass();
                    // Makes the item span the whole grid line by taking the scope's maximum line
                    // span.
                    return ComposeCalls.gridItemSpan(scope.getMaxLineSpan());
                }
                case 27: {
                    // Cases 27, 28 and the default hand the reader to the matching AuthApi parser;
                    // any exception from parsing leaves through the catch below.
                    JsonReader reader = (JsonReader) obj;
                    reader.getClass();
                    return AuthApi.parseJson(reader);
                }
                case 28: {
                    JsonReader reader = (JsonReader) obj;
                    reader.getClass();
                    return AuthApi.parseJsonList(reader);
                }
                default: {
                    JsonReader reader = (JsonReader) obj;
                    reader.getClass();
                    return AuthApi.parseJsonObject(reader);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The leading throw only lets this path end without a
            // return value.
            throw sneakyThrow(thrown);
        }
    }

    public ContentSelector(AuthApi authApi, int i) {
        this.caseIndex = i;
    }

    /**
     * The cast targets a type parameter, so a checked Throwable can be thrown without a throws
     * clause. Erasure makes the cast do nothing at run time, so the original object is thrown
     * unchanged.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
