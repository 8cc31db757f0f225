package app.ui

/** The UI-scale dialog's last action besides its steps (ScaleDirection): a reset to 100 %. */
enum class UiScaleAction { RESET }
