package app.actions

/** A film or episode of the online catalogue as UiActionHandler (case 0) plays it: its page and title. */
class SearchViewModel(val page: String, val title: String)
