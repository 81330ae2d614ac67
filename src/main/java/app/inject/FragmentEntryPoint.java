/*
 * Binds the fragment-level component to the default view-model factory entry point, the view
 * builder, and the per-screen entry points. Those screen entry points cover auth, chat, console,
 * home, onboarding, settings, splash, announcements, profile, panels and generic screens. The
 * class is abstract and declares nothing, so each method from any listed interface becomes part of
 * this type and has to be implemented by a subclass.
 */
package app.inject;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import in.ralvito.staffnote.ui.announcements.AnnouncementsEntryPoint;
import in.ralvito.staffnote.ui.auth.CompanyStepFragmentEntryPoint;
import in.ralvito.staffnote.ui.auth.DeviceLockedEntryPoint;
import in.ralvito.staffnote.ui.auth.EmployeeLoginFragmentInjector;
import in.ralvito.staffnote.ui.auth.EmployeeStepFragmentEntryPoint;
import in.ralvito.staffnote.ui.auth.ForgotPasswordEntryPoint;
import in.ralvito.staffnote.ui.auth.MethodStepFragmentInjector;
import in.ralvito.staffnote.ui.auth.MobileStepEntryPoint;
import in.ralvito.staffnote.ui.auth.OtpFragmentEntryPoint;
import in.ralvito.staffnote.ui.auth.PasswordFragmentEntryPoint;
import in.ralvito.staffnote.ui.auth.RolePickerFragmentEntryPoint;
import in.ralvito.staffnote.ui.auth.StaffLoginFragmentInjector;
import in.ralvito.staffnote.ui.auth.SubscriptionBlockedEntryPoint;
import in.ralvito.staffnote.ui.chat.ChatFragmentEntryPoint;
import in.ralvito.staffnote.ui.chat.ImageViewerEntryPoint;
import in.ralvito.staffnote.ui.console.CannedRepliesBottomSheetEntryPoint;
import in.ralvito.staffnote.ui.console.ConsoleBroadcastFragmentEntryPoint;
import in.ralvito.staffnote.ui.console.ConsoleEmployeesEntryPoint;
import in.ralvito.staffnote.ui.console.ConsoleFragmentComponent;
import in.ralvito.staffnote.ui.console.ConsoleThreadFragmentEntryPoint;
import in.ralvito.staffnote.ui.console.ConsoleThreadsEntryPoint;
import in.ralvito.staffnote.ui.console.NotesBottomSheetEntryPoint;
import in.ralvito.staffnote.ui.home.HomeFragmentEntryPoint;
import in.ralvito.staffnote.ui.onboarding.NotificationPermissionEntryPoint;
import in.ralvito.staffnote.ui.settings.ChangePasswordFragmentEntryPoint;
import in.ralvito.staffnote.ui.settings.SettingsFragmentEntryPoint;
import in.ralvito.staffnote.ui.splash.SplashFragmentEntryPoint;

import app.panels.PanelFragmentEntryPoint;
import ui.profile.injection.ProfileFragmentEntryPoint;
import app.screens.ScreenFragmentEntryPoint;

/**
 * Adding a screen's entry point here makes its methods part of the fragment component. If two
 * listed interfaces declare methods with the same name and parameters but different return types,
 * this class no longer compiles, so new entry-point methods need distinct signatures.
 */
public abstract class FragmentEntryPoint implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, AnnouncementsEntryPoint, CompanyStepFragmentEntryPoint, DeviceLockedEntryPoint, EmployeeLoginFragmentInjector, EmployeeStepFragmentEntryPoint, ForgotPasswordEntryPoint, MethodStepFragmentInjector, MobileStepEntryPoint, OtpFragmentEntryPoint, PasswordFragmentEntryPoint, RolePickerFragmentEntryPoint, StaffLoginFragmentInjector, SubscriptionBlockedEntryPoint, ChatFragmentEntryPoint, ImageViewerEntryPoint, CannedRepliesBottomSheetEntryPoint, ConsoleBroadcastFragmentEntryPoint, ConsoleEmployeesEntryPoint, ConsoleFragmentComponent, ConsoleThreadFragmentEntryPoint, ConsoleThreadsEntryPoint, NotesBottomSheetEntryPoint, ScreenFragmentEntryPoint, HomeFragmentEntryPoint, PanelFragmentEntryPoint, NotificationPermissionEntryPoint, ProfileFragmentEntryPoint, ChangePasswordFragmentEntryPoint, SettingsFragmentEntryPoint, SplashFragmentEntryPoint {
}
