package dev.zenrara.kstream.settings

/** The colour themes of app/theme; stored by constant name. */
enum class AppThemeOption(val label: String) {
    NOISE_CORE("Noise Core"),
    MONO_AMBER("Mono Amber"),
    NOISE_CORE_VHS_RETRO("Noise Core VHS Retro"),
}
