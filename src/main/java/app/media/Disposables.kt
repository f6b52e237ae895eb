package app.media

/** The player and lifecycle disposables, under the names their importers here use. */
typealias PlayerDisposable = app.editvideo.ui.PlayerDisposable

typealias LifecycleObserverDisposable = app.editvideo.ui.LifecycleObserverDisposable
