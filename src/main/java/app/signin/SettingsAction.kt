/*
 * Carries out one settings action chosen by a type code and returns its result as Any. The actions
 * are opening the privacy policy, EULA or accessibility web page, reading the autoplay setting
 * into Compose state, and building a preference-file name from the package name.
 */
package app.signin

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import com.brilavio.shortx.R
import timber.log.Timber

class SettingsAction(
    val data: Context,
    val type: Int
) : () -> Any {
    override fun invoke():Any {
        // Codes 0 and 3 both open the privacy policy URL, and any code above 4 or below 0 falls
        // through to the accessibility page.
        return when (type) {
            0 -> {
                val url = data.getString(R.string.privacy_policy_url)
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // Inside apply, data resolves to the Intent's own data property, so this
                        // line sets the URI; outside the block, data is the Context again.
                        data = Uri.parse(url)
                    }
                    data.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)

                }
                Unit
            }

            1 -> {
                val context = data
                val sharedPref = context.getSharedPreferences(
                    "SETTINGS", Context.MODE_PRIVATE
                )

                // Returns a new state seeded from the stored flag, false when the key is absent;
                // changes to this state are not written back here.
                mutableStateOf(
                    sharedPref.getBoolean("VIDEO_AUTOPLAY", false)
                )
            }

            2 -> {
                "io.customer.sdk." + data.packageName + ".PREFERENCE_FILE_KEY"
            }

            3 -> {
                val url = data.getString(R.string.privacy_policy_url)
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }
                    data.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
                Unit
            }

            4 -> {
                val url = data.getString(R.string.eula_url)
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }
                    data.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
                Unit
            }

            else -> {
                val url = data.getString(R.string.accessibility_support_url)
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(url)
                    }
                    data.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Timber.e(e)
                }
                Unit
            }

        }
    }

}
