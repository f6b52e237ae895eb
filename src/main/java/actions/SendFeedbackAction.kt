package actions

/** Sends the feedback form's text (the route hands in ComposeActionLambda kind 21). */
typealias SendFeedbackAction = (String) -> Any?
