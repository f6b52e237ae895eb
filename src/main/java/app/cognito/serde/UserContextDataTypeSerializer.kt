package app.cognito.serde

import app.ui.theme.AppTypography
import app.ui.theme.appTypography

/** The app's text styles, as the image-style screen reaches them (its AWS serializer part is not in the build). */
object UserContextDataTypeSerializer {
    fun typography(): AppTypography = appTypography()
}
