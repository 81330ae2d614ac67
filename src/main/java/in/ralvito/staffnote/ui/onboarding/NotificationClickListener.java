/*
 * One listener class serves both buttons of the notification-permission screen. clickIndex 0
 * routes to the allow handler and any other value to not-now; the fragment wires 0 to the primary
 * button and 1 to the secondary.
 */
package in.ralvito.staffnote.ui.onboarding;

import android.view.View;

public final class NotificationClickListener implements View.OnClickListener {
   public final int clickIndex;
   public final NotificationPermissionFragment fragment;

   public NotificationClickListener(NotificationPermissionFragment fragment, int clickIndex) {
      this.clickIndex = clickIndex;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.clickIndex) {
      case 0:
         NotificationPermissionFragment.onAllowClicked(this.fragment, view);
         break;
      default:
         NotificationPermissionFragment.onNotNowClicked(this.fragment, view);
      }

   }
}
