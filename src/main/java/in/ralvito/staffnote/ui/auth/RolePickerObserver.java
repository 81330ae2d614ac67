/*
 * Routes LiveData updates to one of three static callbacks on RolePickerFragment according to
 * kind, so one class can serve several observations.
 */
package in.ralvito.staffnote.ui.auth;

import androidx.lifecycle.Observer;

import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import app.common.ApiResult;

public final class RolePickerObserver implements Observer {
   // selects which fragment callback receives the value
   public final int kind;
   public final RolePickerFragment fragment;

   public RolePickerObserver(RolePickerFragment rolePickerFragment, int kind) {
      this.kind = kind;
      this.fragment = rolePickerFragment;
   }

   @Override
   public final void onChanged(Object value) {
      // Kind 0 expects a Boolean, kind 1 a CompanyDto, and any other kind an ApiResult; a value of
      // another type fails the cast with ClassCastException.
      switch (this.kind) {
         case 0:
            RolePickerFragment.onFlagChanged(this.fragment, (Boolean)value);
            break;
         case 1:
            RolePickerFragment.onCompanyChanged(this.fragment, (CompanyDto)value);
            break;
         default:
            RolePickerFragment.onResult(this.fragment, (ApiResult)value);
      }

   }
}
