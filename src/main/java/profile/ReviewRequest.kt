package profile

import androidx.lifecycle.ViewModel

/** The profile screen's view model for asking the user for a Play review. */
class ReviewRequest : ViewModel()
