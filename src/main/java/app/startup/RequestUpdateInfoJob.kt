package app.startup

import Aa.x
import I6.e_2
import android.util.Log
import app.callbacks.ActionLambda
import l6.i_2
import l6.j_2
import l6.k

class RequestUpdateInfoJob(private val manager: e_2, private val owner: AppNavState) {

    operator fun invoke() {
        val packageName = manager.b.packageName
        val logger = I6.j_2.e
        val detailsScreenUpdate = manager.a.a
        // When manager.a.a is null nothing is posted. The error is logged only if the PlayCore tag
        // is loggable at level 6 (Log.ERROR), and the callback comes from k.d with code -9.
        val callback = if (detailsScreenUpdate == null) {
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", x.c(logger.u, "onError(%d)", arrayOf<Any>(-9)))
            }
            k.d(K6.a_2(-9))
        } else {
            logger.b("requestUpdateInfo(%s)", packageName)
            val failedForAction = i_2()
            val startupAction = I6.h_2(manager.a, failedForAction, packageName, failedForAction)
            val action = I6.h_2(detailsScreenUpdate, failedForAction, failedForAction, startupAction)
            detailsScreenUpdate.a().post(action)
            failedForAction.a
        }
        // Both branches reach this line, so the listener is attached whether or not a request was
        // posted.
        callback.c(j_2.a, ListenerAdapter(ActionLambda(owner, 5), 0))
    }
}
