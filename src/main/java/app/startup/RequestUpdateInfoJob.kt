package app.startup

import app.callbacks.ActionLambda
import com.google.android.play.core.appupdate.AppUpdateManager

class RequestUpdateInfoJob(private val manager: AppUpdateManager, private val owner: AppNavState) {

    operator fun invoke() {
        // The listener stores the info on the owner when an immediate update is offered.
        manager.appUpdateInfo.addOnSuccessListener { ActionLambda(owner, 5)(it) }
    }
}
