package app.viewmodel

import androidx.lifecycle.ViewModel

/** Hilt view model of the player; it takes no injected dependencies. */
class PlayerViewModel : ViewModel()
