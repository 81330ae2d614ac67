/*
 * Each extension passes its receiver View to the matching ViewUtils helper.
 */
package views

import android.view.View
import util.ViewUtils

// Kotlin forms of util.ViewUtils for the auth screens.

fun View.applyInsets(top: Boolean, bottom: Boolean, extra: View?) = ViewUtils.applyInsets(this, top, bottom, extra)

fun View.hideKeyboard() = ViewUtils.hideKeyboard(this)

fun View.showKeyboard() = ViewUtils.showKeyboard(this)

fun View.setVisible(visible: Boolean) = ViewUtils.setVisible(this, visible)

/**
 * Adds the action only when action and onAction are both non-null; otherwise it shows a plain
 * snackbar.
 */
fun View.snackbar(message: CharSequence, action: CharSequence?, onAction: View.OnClickListener?) =
    ViewUtils.showSnackbar(this, message, action, onAction)

/**
 * message is a string resource id.
 */
fun View.snackbar(message: Int) = ViewUtils.showSnackbar(this, message)
