/*
 * Sets up a popUpTo call so that it also removes the target destination and saves the state of the
 * popped entries.
 */
package app.splash

import androidx.navigation.PopUpToBuilder

class PopUpToOptions private constructor(private val variant: Int) : (PopUpToBuilder) -> Unit {
    companion object {
        /**
         * Only these three shared instances can exist because the constructor is private.
         */
        val maintenanceOptions = PopUpToOptions(variant = 0)
        val videosOptions = PopUpToOptions(variant = 1)
        val signInOptions = PopUpToOptions(variant = 2)
    }
    override fun invoke(builder: PopUpToBuilder) {
        builder.apply {
            inclusive = true
            saveState = true
        }
    }
}
