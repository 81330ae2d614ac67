/*
 * Onboarding screen that asks for permission to post notifications and then moves on to the role
 * picker. onViewCreated skips the prompt when it isn't needed (below API 33, or already granted),
 * records notifications as enabled and proceeds; otherwise it wires the two buttons. Allow
 * launches the system permission request, whose answer reaches permissionResult, and Not now
 * records false. Every path ends in proceed, which navigates only while this screen is the current
 * destination. tokenStore is assigned by HiltFragmentBase on attach.
 */
package in.ralvito.staffnote.ui.onboarding;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.fragment.NavHostFragment;

import app.bridge.SwitchCallback;

import com.google.android.material.button.MaterialButton;

import dagger.hilt.android.AndroidEntryPoint;

import in.ralvito.staffnote.R;

import javax.inject.Inject;

import app.session.SessionStore;
import app.session.TokenStore;

import util.AccessibilityUtils;

import app.ui.binding.ButtonPanelBinding;

import util.ViewUtils;

import errors.ErrorReporter;

@AndroidEntryPoint
public class NotificationPermissionFragment extends HiltFragmentBase {
   private ButtonPanelBinding binding;
   @Inject
   TokenStore tokenStore;
   private final ActivityResultLauncher permissionLauncher;

   public NotificationPermissionFragment() {
      // The ActivityResult API requires registration before the fragment is created, so the
      // launcher is registered in the constructor.
      this.permissionLauncher = this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), new SwitchCallback(15, this));
   }

   // Static entry points for the click listener and the result callback.
   public static void onAllowClicked(NotificationPermissionFragment fragment, View view) {
      fragment.allowClicked(view);
   }

   public static void onNotNowClicked(NotificationPermissionFragment fragment, View view) {
      fragment.notNowClicked(view);
   }

   public static void onPermissionResult(NotificationPermissionFragment fragment, Boolean granted) {
      fragment.permissionResult(granted);
   }

   private void allowClicked(View view) {
      AccessibilityUtils.performFeedback(view, 3);
      this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
   }

   private boolean needsRuntimePermission() {
      boolean needed = true;
      // POST_NOTIFICATIONS became a runtime permission at API 33, so older devices never need the
      // prompt.
      if (Build.VERSION.SDK_INT < 33) {
         return false;
      } else if (ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.POST_NOTIFICATIONS") == 0) {
         needed = false;
      }

      return needed;
   }

   private void notNowClicked(View view) {
      AccessibilityUtils.performFeedback(view, 3);
      ((SessionStore)this.tokenStore).setNotificationsEnabled(false);
      this.proceed();
   }

   private void permissionResult(Boolean granted) {
      ((SessionStore)this.tokenStore).setNotificationsEnabled(granted);
      if (!granted) {
         ButtonPanelBinding currentBinding = this.binding;
         // binding is null after onDestroyView, so the denial hint appears only while the view
         // still exists.
         if (currentBinding != null) {
            ViewUtils.showMessage(currentBinding.rootView, R.string.feat_notif_denied_hint);
         }
      }

      this.proceed();
   }

   // Navigates on only while this screen is current, popping it off the back stack.
   private void proceed() {
      if (this.isAdded()) {
         NavController navController = NavHostFragment.findNavController(this);
         // Checking the current destination avoids a second navigation if the screen has already
         // been left, for example when a result arrives after the user has moved on.
         if (navController.getCurrentBackStackEntry() != null && navController.getCurrentBackStackEntry().getDestination().getId() == R.id.notificationPermissionFragment) {
            // Pops up to and including this screen, with single-top launch and -1 for each
            // animation, meaning none is set.
            NavOptions navOptions = new NavOptions(true, false, R.id.notificationPermissionFragment, true, false, -1, -1, -1, -1);
            Bundle args = new Bundle();
            // Sends the same "reason" key, as null, that ActionNotificationPermissionToRolePicker
            // writes when no reason is set.
            args.putString("reason", (String)null);
            navController.navigate(R.id.rolePickerFragment, args, navOptions);
         }
      }

   }

   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_notification_permission, container, false);
      // missingId tracks which lookup failed for the report: if allowButton is found but
      // notNowButton is not, it names notNowButton.
      int missingId = R.id.allowButton;
      MaterialButton allowButton = (MaterialButton)androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.allowButton);
      if (allowButton != null) {
         missingId = R.id.notNowButton;
         MaterialButton notNowButton = (MaterialButton)androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.notNowButton);
         if (notNowButton != null) {
            ScrollView root = (ScrollView)view;
            this.binding = new ButtonPanelBinding(root, allowButton, notNowButton);
            return root;
         }
      }

      ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
      // With a null view the framework does not call onViewCreated, so the binding there is only
      // read after a successful inflate.
      return null;
   }

   public void onDestroyView() {
      super.onDestroyView();
      // Dropping the binding releases the views; permissionResult checks for null because of this.
      this.binding = null;
   }

   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      ButtonPanelBinding currentBinding = this.binding;
      ViewUtils.applyWindowInsets(currentBinding.rootView, true, true, null);
      if (!this.needsRuntimePermission()) {
         ((SessionStore)this.tokenStore).setNotificationsEnabled(true);
         this.proceed();
      } else {
         currentBinding.primaryButton.setOnClickListener(new NotificationClickListener(this, 0));
         currentBinding.secondaryButton.setOnClickListener(new NotificationClickListener(this, 1));
      }

   }
}
