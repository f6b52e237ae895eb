package filter

/** The video list's status filter; the names are the chips' labels and the statuses' names. */
enum class FilterOption { All, Ready, Processing, Failed }
