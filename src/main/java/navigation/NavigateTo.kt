package navigation

import android.os.Bundle
import androidx.navigation.NavController

/** Runs the action only while [currentId] is the current destination, so a double tap navigates once. */
fun NavController.navigateTo(currentId: Int, actionId: Int, args: Bundle?) {
    if (currentDestination?.id == currentId) navigate(actionId, args)
}
