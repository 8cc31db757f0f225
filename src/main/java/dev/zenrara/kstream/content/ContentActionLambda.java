/*
 * Bundles one of five UI actions into a single Function0: the kind chosen at construction decides
 * how the six untyped slots are cast and what invoke does. Kind 0 returns the result of
 * ContentRepository.browseContent, and the other kinds run for their effects and return Unit. Kind
 * 1 runs a Boolean check on a Context, then either loads local media into a shared snapshot list
 * and reports counts in a Toast, or launches an activity result request. Kinds 2 and 3 route a
 * chosen ContentItem by content type, and kind 4 opens an item, counts a retry or switches
 * section. Callers must fill the slots with the types each case casts, in that order, or invoke
 * throws ClassCastException.
 */
package dev.zenrara.kstream.content;

import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;


import app.ui2.LocalFileItem;
import app.ui2.MediaType;
import app.ui2.MenuSection2;

import androidx.activity.result.ActivityResultLauncher;

import dev.zenrara.kstream.auth.AuthConfig;


import kotlin.text.StringsKt;


import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import androidx.paging.compose.LazyPagingItems;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Iterator;
import java.util.List;

public final class ContentActionLambda implements Function0 {

    /**
     * Selects the branch of invoke and is fixed at construction, so one instance always performs
     * the same action.
     */
    public final int kind;
    /**
     * The six slots hold different types for each kind, and the casts in invoke define them. For
     * kind 0 they are a repository, a section, two strings, browse options and an auth config.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    /**
     * Kind comes last in the argument list although it is stored first. The six slots are stored
     * as given and are not type-checked until invoke casts them.
     */
    public ContentActionLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public final Object invoke() {
        // Any kind outside 0 to 3 runs kind 4.
        switch (kind) {
            case 0:
                return ContentRepository.browseContent((ContentRepository) this.first, (MenuSection2) this.second, (String) this.third, (String) this.fourth,
                        (BrowseOptions) this.fifth, (AuthConfig) this.sixth);
            case 1: {
                Function1 permissionCheck = (Function1) this.first;
                Context context = (Context) this.second;
                Function1 mediaLoader = (Function1) this.third;
                ActivityResultLauncher syncState = (ActivityResultLauncher) this.fourth;
                Function0 resultProvider = (Function0) this.fifth;
                SnapshotStateList existing = (SnapshotStateList) this.sixth;
                // When the check passes, local media is merged into the shared list. Otherwise the
                // launcher is started with the value the provider returns, and nothing is loaded.
                if ((Boolean) permissionCheck.invoke(context)) {
                    List list = (List) mediaLoader.invoke(context);
                    // add only files whose uri is not listed yet
                    outer:
                    for (LocalFileItem file : (List<LocalFileItem>) list) {
                        if (existing == null || !existing.isEmpty()) {
                            Iterator iterator = existing.iterator();
                            while (iterator.hasNext()) {
                                if (((LocalFileItem) iterator.next()).uri.equals(file.uri)) {
                                    continue outer;
                                }
                            }
                        }
                        existing.add(file);
                    }
                    // The counts below cover the whole loaded list, not just the newly added
                    // files, so reloading the same three files still reports all three.
                    if (list.isEmpty()) {
                        Toast.makeText(context, "No media files found on device", 0).show();
                    } else {
                        int videoCount;
                        if (list.isEmpty()) {
                            videoCount = 0;
                        } else {
                            Iterator iterator = list.iterator();
                            videoCount = 0;
                            while (iterator.hasNext()) {
                                // Only VIDEO items count here and only AUDIO items count below, so
                                // other media types appear in neither number. Going past
                                // Integer.MAX_VALUE makes throwCountOverflow throw.
                                if (((LocalFileItem) iterator.next()).mediaType == MediaType.VIDEO && ++videoCount < 0) CollectionsKt.throwCountOverflow();
                            }
                        }
                        int audioCount;
                        if (list.isEmpty()) {
                            audioCount = 0;
                        } else {
                            Iterator iterator = list.iterator();
                            audioCount = 0;
                            while (iterator.hasNext()) {
                                if (((LocalFileItem) iterator.next()).mediaType == MediaType.AUDIO && ++audioCount < 0) CollectionsKt.throwCountOverflow();
                            }
                        }
                        // For example, two videos and one audio file show "Found 2 video(s), 1
                        // audio file(s)".
                        Toast.makeText(context, "Found " + videoCount + " video(s), " + audioCount + " audio file(s)", 0).show();
                    }
                } else {
                    syncState.launch(resultProvider.invoke());
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ContentItem item = (ContentItem) this.first;
                Function2 movieHandler = (Function2) this.second;
                LazyPagingItems state = (LazyPagingItems) this.third;
                Function2 otherHandler = (Function2) this.fourth;
                State contentType = (MutableState) this.fifth;
                MutableState selectedItem = (MutableState) this.sixth;
                // A series without a container extension (null, empty or whitespace only) is only
                // stored as the selection. A series that has one falls through to otherHandler,
                // because it is not MOVIES.
                if ((ContentType) contentType.getValue() == ContentType.SERIES) {
                    String containerExtension = item.getContainerExtension();
                    if (containerExtension == null || StringsKt.isBlank(containerExtension)) {
                        selectedItem.setValue(item);
                        return Unit.INSTANCE;
                    }
                }
                if ((ContentType) contentType.getValue() == ContentType.MOVIES) {
                    selectedItem.setValue(null);
                    // The selection is cleared before the handler gets the item plus the items
                    // currently loaded in the paging snapshot.
                    movieHandler.invoke(item, state.getItemSnapshotList().getItems());
                } else {
                    selectedItem.setValue(null);
                    otherHandler.invoke(item, state.getItemSnapshotList().getItems());
                }
                return Unit.INSTANCE;
            }
            case 3: {
                CategoryItem category = (CategoryItem) this.first;
                ContentItem item = (ContentItem) this.second;
                Function2 movieHandler = (Function2) this.third;
                LazyPagingItems state = (LazyPagingItems) this.fourth;
                Function2 otherHandler = (Function2) this.fifth;
                MutableState selectedItem = (MutableState) this.sixth;
                // Same routing as kind 2, but the type comes from the category rather than from a
                // state value, so it does not follow that state.
                if (category.getType() == ContentType.SERIES) {
                    String containerExtension = item.getContainerExtension();
                    if (containerExtension == null || StringsKt.isBlank(containerExtension)) {
                        selectedItem.setValue(item);
                        return Unit.INSTANCE;
                    }
                }
                if (category.getType() == ContentType.MOVIES) {
                    selectedItem.setValue(null);
                    movieHandler.invoke(item, state.getItemSnapshotList().getItems());
                } else {
                    selectedItem.setValue(null);
                    otherHandler.invoke(item, state.getItemSnapshotList().getItems());
                }
                return Unit.INSTANCE;
            }
            case 4:
            default: {
                ContentItem item = (ContentItem) this.first;
                Function2 itemHandler = (Function2) this.second;
                Function1 sectionHandler = (Function1) this.third;
                State items = (MutableState) this.fourth;
                State loading = (MutableState) this.fifth;
                MutableIntState retryCount = (MutableIntState) this.sixth;
                // The item is checked first, then loading. A non-null item is opened with the
                // current list even while loading. With no item and loading true, the counter
                // rises by one, for example from 2 to 3. Otherwise the LIVE section is chosen.
                if (item != null) {
                    itemHandler.invoke(item, (List) items.getValue());
                } else if ((Boolean) loading.getValue()) {
                    retryCount.setIntValue(retryCount.getIntValue() + 1);
                } else {
                    sectionHandler.invoke(MenuSection2.LIVE);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
