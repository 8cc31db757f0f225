package app.actions

// The option list's names for the online facet pieces (OptionItemContent mode 0).
typealias ChoiceOption = OnlineChoice
typealias ChoiceItem = OnlineFacet
typealias ItemClickListener = AddOnlineSubtitleAction
