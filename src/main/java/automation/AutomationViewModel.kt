package automation

/** The create-video view model, under the name the route hosts import it by. */
typealias AutomationViewModel = app.viewmodel.AutomationViewModel
