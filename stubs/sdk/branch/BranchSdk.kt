// Stand-in for the Branch deep-link SDK (io.branch.sdk.android, not served): the members the app calls,
// under the names it calls them. A session hands the launch URI's query parameters to the callback as
// the referring parameters, with "+clicked_branch_link" true when there was a URI.
package branch

import android.app.Activity
import android.content.Context
import android.net.Uri
import org.json.JSONObject

class BranchSdk private constructor(val context: Context, val branchKey: String?) {

    /** Branch's session builder: [init] opens the session for the activity's launch data. */
    class SessionBuilder(private val activity: Activity) {
        var callback: BranchReferralInitListener? = null
        var data: Uri? = null
        var reInit = false

        fun init() {
            val uri = data ?: activity.intent?.data
            val params = JSONObject()
            uri?.queryParameterNames?.forEach { params.put(it, uri.getQueryParameter(it)) }
            params.put("+clicked_branch_link", uri != null)
            BranchLog.verbose("session ${if (reInit) "re-initialised" else "initialised"} with $params")
            callback?.onInitFinished(params, null)
        }
    }

    companion object {
        var bannerMessage = ""
        var instance: BranchSdk? = null
        var deferInitForPluginRuntime = false
        var deferringInit = false

        fun getInstance(context: Context, branchKey: String?) = BranchSdk(context.applicationContext, branchKey)

        fun sessionBuilder(activity: Activity) = SessionBuilder(activity)
    }
}

/** The session callback: the referring parameters, or an error. */
fun interface BranchReferralInitListener {
    fun onInitFinished(referringParams: JSONObject?, error: Exception?)
}
