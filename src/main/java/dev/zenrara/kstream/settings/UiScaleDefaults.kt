package dev.zenrara.kstream.settings

import kotlin.math.roundToInt

/** The UI scale as the stored factor; the dialog shows it in percent (1.0 = 100 %). */
fun displayToUiScale(display: Float): Float = display

/** The stored UI scale factor in whole percent. */
fun uiScaleDisplayPercent(scale: Float): Int = (scale * 100f).roundToInt()
