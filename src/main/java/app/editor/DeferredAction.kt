package app.editor

/** A list item's click, bound to its item. */
typealias DeferredAction = () -> Unit
