package model

/** The video list before the first reply: nothing loaded yet (not an empty list). */
object EmptyVideos
