package ui

import androidx.compose.ui.graphics.Color

/** The colour of a hairline divider drawn beside a pane. */
class DividerStyle(val color: Color)
