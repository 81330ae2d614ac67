package feedback

import android.view.View
import util.AccessibilityUtils

// Kotlin forms of util.AccessibilityUtils for the auth screens.

fun View.performAction(kind: Int) = AccessibilityUtils.performFeedback(this, kind)

fun View.announceError() = AccessibilityUtils.announceError(this)

fun View.announceSuccess() = AccessibilityUtils.announceSuccess(this)
