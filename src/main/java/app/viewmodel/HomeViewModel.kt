package app.viewmodel

import androidx.lifecycle.ViewModel

/** Hilt view model of the home screen; it takes no injected dependencies. */
class HomeViewModel : ViewModel()
