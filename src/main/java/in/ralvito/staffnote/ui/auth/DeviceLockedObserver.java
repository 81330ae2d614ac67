/*
 * Forwards LiveData values to one of two static callbacks on DeviceLockedFragment, chosen by the
 * kind fixed at construction.
 */
package in.ralvito.staffnote.ui.auth;

import androidx.lifecycle.Observer;

import app.common.ApiResult;

public final class DeviceLockedObserver implements Observer {
   // selects which fragment callback receives the value
   public final int kind;
   public final DeviceLockedFragment fragment;

   public DeviceLockedObserver(DeviceLockedFragment deviceLockedFragment, int kind) {
      this.kind = kind;
      this.fragment = deviceLockedFragment;
   }

   @Override
   public final void onChanged(Object value) {
      // Kind 0 expects a Boolean. Any other kind treats the value as an ApiResult, so a value of
      // the wrong type fails with ClassCastException.
      switch (this.kind) {
         case 0:
            DeviceLockedFragment.onFlagChanged(this.fragment, (Boolean)value);
            break;
         default:
            DeviceLockedFragment.onResult(this.fragment, (ApiResult)value);
      }

   }
}
