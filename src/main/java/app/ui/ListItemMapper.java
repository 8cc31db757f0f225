/*
 * Maps either a Context to a subtitle view or a list index to a string key, depending on a fixed
 * variant. The captured list supplies the cues in the first case and the indexed items in the
 * others.
 */
package app.ui;

import android.content.Context;

import androidx.media3.ui.SubtitleView;

import app.ui2.ContentScreens;
import app.ui2.ContinueWatchingDisplayEntry;

import dev.zenrara.kstream.content.CategoryItem;
import dev.zenrara.kstream.content.ContentItem;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemMapper implements Function1 {
    public final int variant;
    public final List items;

    public ListItemMapper(List list, int i) {
        this.variant = i;
        this.items = list;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        int intValue;
        switch (this.variant) {
            case 0:
                Context context = (Context) obj;
                // getClass() throws a NullPointerException on a null context before the view is
                // built.
                context.getClass();
                SubtitleView subtitleView = new SubtitleView(context);
                // Removes the view's padding, then shows the captured list as its cues.
                subtitleView.setPadding(0, 0, 0, 0);
                subtitleView.setCues(this.items);
                return subtitleView;
            case 1:
                // Builds the base content key, then "#" and the index: a key "abc" at index 3
                // yields "abc#3", so two items with the same base key still get different strings.
                // An index outside the list throws IndexOutOfBoundsException.
                intValue = ((Number) obj).intValue();
                ContentItem contentItem = (ContentItem) this.items.get(intValue);
                StringBuilder sb = new StringBuilder();
                sb.append(ContentScreens.contentKey(contentItem));
                sb.append("#");
                sb.append(intValue);
                return sb.toString();
            case 2:
                intValue = ((Number) obj).intValue();
                // Same scheme for categories, through categoryKey.
                CategoryItem categoryItem = (CategoryItem) this.items.get(intValue);
                StringBuilder sb2 = new StringBuilder();
                sb2.append(ContentScreens.categoryKey(categoryItem));
                sb2.append("#");
                sb2.append(intValue);
                return sb2.toString();
            case 3:
                intValue = ((Number) obj).intValue();
                // Continue-watching entries return their own key as is, with no index suffix.
                return ((ContinueWatchingDisplayEntry) this.items.get(intValue)).key;
            case 4:
                // Variant 4 repeats the category key form of variant 2.
                intValue = ((Number) obj).intValue();
                CategoryItem categoryItem2 = (CategoryItem) this.items.get(intValue);
                StringBuilder sb3 = new StringBuilder();
                sb3.append(ContentScreens.categoryKey(categoryItem2));
                sb3.append("#");
                sb3.append(intValue);
                return sb3.toString();
            default:
                // Variant 5 and any other unlisted value use the content key form of variant 1.
                intValue = ((Number) obj).intValue();
                ContentItem contentItem2 = (ContentItem) this.items.get(intValue);
                StringBuilder sb4 = new StringBuilder();
                sb4.append(ContentScreens.contentKey(contentItem2));
                sb4.append("#");
                sb4.append(intValue);
                return sb4.toString();
        }
    }
}
