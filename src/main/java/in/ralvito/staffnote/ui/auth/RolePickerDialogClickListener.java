/*
 * Routes dialog clicks to one of two static handlers on RolePickerFragment, picked by the kind
 * fixed at construction.
 */
package in.ralvito.staffnote.ui.auth;

import android.content.DialogInterface;

public final class RolePickerDialogClickListener implements DialogInterface.OnClickListener {
   // selects which fragment callback handles the click
   public final int kind;
   public final RolePickerFragment fragment;

   public RolePickerDialogClickListener(RolePickerFragment rolePickerFragment, int kind) {
      this.kind = kind;
      this.fragment = rolePickerFragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Kind 0 goes to onPrimaryDialogClick and any other value to onSecondaryDialogClick. The
      // dialog and the which value are passed on unchanged.
      switch (this.kind) {
         case 0:
            RolePickerFragment.onPrimaryDialogClick(this.fragment, dialog, which);
            break;
         default:
            RolePickerFragment.onSecondaryDialogClick(this.fragment, dialog, which);
      }

   }
}
