/*
 * Forwards one chosen value to a setter on SettingsViewModel, with the setter picked by an index
 * fixed at construction.
 */
package app.ui2;

import dev.zenrara.kstream.settings.AppThemeOption;
import dev.zenrara.kstream.settings.LiveBufferMode;
import dev.zenrara.kstream.settings.SettingsViewModel;
import dev.zenrara.kstream.settings.SyncScheduleInterval;

import dev.zenrara.kstream.ui.theme.AppFonts;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class SettingsSetterAction implements Function1 {
    public final int index;
    public final SettingsViewModel $viewModel;

    public SettingsSetterAction(SettingsViewModel settingsViewModel, int i) {
        this.index = i;
        this.$viewModel = settingsViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Index mapping: 0 live buffer mode, 1 theme, 2 font, 3 next-episode threshold, 4 VOD
        // buffer seconds, 5 subtitle cache clear interval, 6 sync interval, 7 UI scale. Any other
        // index, including 8 or a negative number, sets the font scale. For example, index 4 with
        // 30 calls setVodBufferSeconds(30).
        switch (this.index) {
            case 0:
                LiveBufferMode it = (LiveBufferMode) obj;
                this.$viewModel.setLiveBufferMode(it);
                return Unit.INSTANCE;
            case 1:
                AppThemeOption it2 = (AppThemeOption) obj;
                this.$viewModel.setAppTheme(it2);
                return Unit.INSTANCE;
            case 2:
                AppFonts it3 = (AppFonts) obj;
                this.$viewModel.setAppFont(it3);
                return Unit.INSTANCE;
            case 3:
                // The argument must have the type its branch casts to, such as Integer here, Long
                // for the cache interval and Float for the scales; a value of another type throws
                // ClassCastException.
                this.$viewModel.setNextEpisodeThreshold((Integer) obj);
                return Unit.INSTANCE;
            case 4:
                this.$viewModel.setVodBufferSeconds((Integer) obj);
                return Unit.INSTANCE;
            case 5:
                this.$viewModel.setSubtitleCacheAutoClearInterval((Long) obj);
                return Unit.INSTANCE;
            case 6:
                SyncScheduleInterval interval = (SyncScheduleInterval) obj;
                this.$viewModel.setSyncScheduleInterval(interval);
                return Unit.INSTANCE;
            case 7:
                this.$viewModel.setUiScale((Float) obj);
                return Unit.INSTANCE;
            default:
                this.$viewModel.setFontScale((Float) obj);
                return Unit.INSTANCE;
        }
    }
}
