package ui.videos

import android.app.Activity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ActivityScenario
import com.brilavio.shortx.StartApp
import com.brilavio.shortx.StartKit

/**
 * The start command's launch, signed in as [email] (the settings, then what the app's start read
 * from them), with a deep link to [videoUuid] when given, settled until [shown] is on screen.
 */
fun startSignedIn(rule: ComposeTestRule, email: String, shown: String, videoUuid: String? = null): ActivityScenario<Activity> {
    StartKit.signIn(email)
    return StartApp.launch(rule, videoUuid).also { settleUntil(rule, shown) }
}

/** Lets the app run until [text] shows (the list loads after a second, then by subscription). */
fun settleUntil(rule: ComposeTestRule, text: String) {
    repeat(10) {
        StartApp.settle(rule)
        if (text in StartApp.visibleTexts(rule)) return
    }
}
