/*
 * Hosts the signed-in home screen: it binds the layout by hand, builds the bottom navigation from
 * the session's role, swaps a child fragment into homeContainer per tab, and keeps the toolbar
 * subtitle and tab badges current. Data comes from an activity-scoped HomeViewModel and the
 * SessionManager, observed through HomeLiveDataObserver objects built with a kind number. The
 * public static forward methods take the fragment and pass values on to private handlers. tabsMenu
 * records the inflated menu so tabs are rebuilt only when the role's menu changes, and
 * onDestroyView resets it, the binding and the back callback so the next view starts fresh.
 */
package in.ralvito.staffnote.ui.home;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.imageview.ShapeableImageView;

import app.session.SessionManager;
import app.ui.binding.MainScreenBinding;
import dagger.hilt.android.AndroidEntryPoint;
import errors.ErrorReporter;
import event.Resource;
import header.ProfileHeaderBinding;
import in.ralvito.staffnote.R;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.domain.model.Session;
import in.ralvito.staffnote.ui.announcements.AnnouncementsFragment;
import in.ralvito.staffnote.ui.auth.ConfirmDialogListener;
import in.ralvito.staffnote.ui.chat.ChatFragment;
import in.ralvito.staffnote.ui.console.ConsoleBroadcastFragment;
import in.ralvito.staffnote.ui.console.ConsoleEmployeesFragment;
import in.ralvito.staffnote.ui.console.ConsoleFragment;
import in.ralvito.staffnote.ui.console.ConsoleThreadsFragment;
import in.ralvito.staffnote.ui.profile.ProfileFragment;
import util.ViewUtils;

import java.util.List;

/**
 * Home shell after sign-in: a toolbar, a bottom navigation whose tabs depend on the role, and the
 * selected tab's screen as a child fragment. Employees get Chat, Announcements and Profile; staff
 * get the console dashboard, Inbox, Employees and Broadcast. A super admin first picks a company.
 */
@AndroidEntryPoint
public class HomeFragment extends HiltHomeFragmentBase {

  /**
   * Must be set before onViewCreated, which reads sessionLiveData from it; a null here throws
   * there.
   */
  public SessionManager sessionManager;

  /**
   * Null outside the view's lifetime; every handler that touches views checks it first.
   */
  private MainScreenBinding binding;
  private HomeViewModel vm;
  /**
   * At most one callback is registered at a time; it is removed before being replaced.
   */
  private HomeBackPressedCallback backCallback;
  /** Menu of the tabs shown, 0 until a session is known. */
  private int tabsMenu;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_home, container, false);
    // missingId moves forward with each lookup, so the report names the first view not found.
    int missingId = R.id.avatar;
    ShapeableImageView avatar = (ShapeableImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.avatar);
    if (avatar != null) {
      missingId = R.id.bottomNav;
      BottomNavigationView bottomNav = (BottomNavigationView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.bottomNav);
      if (bottomNav != null) {
        missingId = R.id.header;
        View header = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.header);
        if (header != null) {
          ProfileHeaderBinding headerBinding = ProfileHeaderBinding.bind(header);
          missingId = R.id.homeContainer;
          FrameLayout homeContainer = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.homeContainer);
          if (homeContainer != null) {
            missingId = R.id.name;
            TextView name = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.name);
            if (name != null) {
              missingId = R.id.role;
              TextView role = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.role);
              if (role != null) {
                missingId = R.id.toolbar;
                MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                  // Assumes the layout root is a LinearLayout; any other root throws
                  // ClassCastException.
                  LinearLayout root = (LinearLayout) view;
                  binding = new MainScreenBinding(root, headerBinding, bottomNav, avatar, name, role, toolbar, homeContainer);
                  return root;
                }
              }
            }
          }
        }
      }
    }
    // Reports instead of throwing and returns no view; the fragment then has no view, so
    // onViewCreated is not called and binding stays null.
    ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    return null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Taken from the activity's provider, so the view model survives this fragment's view
    // recreation and is shared with any fragment asking that activity.
    vm = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
    ViewUtils.applyWindowInsets(binding.rootView, true, false, null);

    binding.toolbar.inflateMenu(R.menu.menu_home);
    binding.toolbar.setOnMenuItemClickListener(new HomeMenuItemListener(this));
    binding.bottomNav.setOnItemSelectedListener(this::onTabSelected);

    sessionManager.sessionLiveData.observe(getViewLifecycleOwner(), new HomeLiveDataObserver(this, 5));
    vm.errors.observe(getViewLifecycleOwner(), new HomeLiveDataObserver(this, 0));
    vm.messages.observe(getViewLifecycleOwner(), new HomeLiveDataObserver(this, 1));
    vm.inboxBadgeCount.observe(getViewLifecycleOwner(), new HomeLiveDataObserver(this, 3));
    vm.chatBadgeCount.observe(getViewLifecycleOwner(), new HomeLiveDataObserver(this, 4));
    vm.mediator.observe(getViewLifecycleOwner(), new HomeLiveDataObserver(this, 6));
    vm.selectedCompany.observe(getViewLifecycleOwner(), new HomeLiveDataObserver(this, 8));
  }

  @Override
  public void onDestroyView() {
    if (backCallback != null) backCallback.remove();
    backCallback = null;
    binding = null;
    // Reset because the new BottomNavigationView starts with no tabs; without it a same-role
    // session would skip inflating the menu.
    tabsMenu = 0;
    super.onDestroyView();
  }

  public static MainScreenBinding getBinding(HomeFragment fragment) {
    return fragment.binding;
  }

  /** Shows the role's tabs once, opening the first one, and loads the staff data when ready. */
  private void onSession(Session session) {
    // Sessions that arrive while there is no view, and null sessions, change nothing.
    if (session == null || binding == null) return;
    binding.name.setText(session.displayName());
    boolean staff = true;
    // Cases 1 to 3 are staff roles; any other role takes the default and is shown the employee
    // tabs.
    switch (UserRoleSwitchMap.$SwitchMap$in$ralvito$staffnote$domain$model$UserRole[session.role.ordinal()]) {
      case 1:
        binding.role.setText(R.string.feat_profile_role_super_admin);
        break;
      case 2:
        binding.role.setText(R.string.feat_profile_role_admin);
        break;
      case 3:
        binding.role.setText(R.string.feat_profile_role_manager);
        break;
      default:
        binding.role.setText(R.string.feat_profile_role_employee);
        staff = false;
        break;
    }
    int menu = staff ? R.menu.menu_home_staff : R.menu.menu_home_employee;
    binding.toolbar.getMenu().findItem(R.id.home_action_switch_company).setVisible(vm.isSuperAdmin());
    // For a first admin session tabsMenu is 0, which differs from the staff menu, so tabs are
    // built; a later session with the same role leaves tabs and selection alone.
    if (tabsMenu != menu) {
      tabsMenu = menu;
      binding.bottomNav.getMenu().clear();
      binding.bottomNav.inflateMenu(menu);
      // The first tab's id becomes the back callback's home tab.
      int first = binding.bottomNav.getMenu().getItem(0).getItemId();
      if (backCallback != null) backCallback.remove();
      backCallback = new HomeBackPressedCallback(this, first);
      requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), backCallback);
      // A recreated view shows the tab whose screen was kept; a new one opens the first tab.
      Fragment shown = getChildFragmentManager().findFragmentById(R.id.homeContainer);
      // Tags are tab ids written as strings in onTabSelected, so parsing the kept fragment's tag
      // gives back its tab.
      binding.bottomNav.setSelectedItemId(shown == null ? first : Integer.parseInt(shown.getTag()));
    }
    if (staff) {
      // Data loads only for staff; a super admin without a selected company goes through
      // markSuperAdminVerified instead, the same call the switch-company action makes.
      if (vm.isSuperAdmin() && vm.selectedCompany.getValue() == null) {
        vm.markSuperAdminVerified();
      } else {
        vm.fetchInitialData();
      }
    }
  }

  private boolean onTabSelected(MenuItem item) {
    int id = item.getItemId();
    Fragment child;
    if (id == R.id.home_tab_chat) {
      child = new ChatFragment();
    } else if (id == R.id.home_tab_announcements) {
      child = new AnnouncementsFragment();
    } else if (id == R.id.home_tab_profile) {
      child = new ProfileFragment();
    } else if (id == R.id.home_tab_console) {
      child = new ConsoleFragment();
    } else if (id == R.id.home_tab_inbox) {
      child = new ConsoleThreadsFragment();
    } else if (id == R.id.home_tab_employees) {
      child = new ConsoleEmployeesFragment();
    } else if (id == R.id.home_tab_broadcast) {
      child = new ConsoleBroadcastFragment();
    } else {
      // An id not handled here returns false, so the item is not selected.
      return false;
    }
    Fragment shown = getChildFragmentManager().findFragmentById(R.id.homeContainer);
    String tag = String.valueOf(id);
    // The tab's fragment is replaced only when it differs, so reselecting the shown tab, or
    // restoring it after view recreation, keeps its fragment and state.
    if (shown == null || !tag.equals(shown.getTag())) {
      getChildFragmentManager().beginTransaction().replace(R.id.homeContainer, child, tag).commit();
    }
    if (backCallback != null) {
      // Enabled on any tab other than the first and disabled on it, so back on the first tab
      // reaches the dispatcher's other handlers.
      backCallback.setEnabled(id != backCallback.selectedItemId);
    }
    return true;
  }

  private boolean onToolbarItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.home_action_settings) {
      NavHostFragment.findNavController(this).navigate(HomeFragmentDirections.actionHomeToSettings());
      return true;
    }
    if (id == R.id.home_action_switch_company) {
      vm.markSuperAdminVerified();
      return true;
    }
    return false;
  }

  /** Lets a super admin pick the company whose console data is shown. */
  private void onCompanyList(Resource event) {
    List<CompanyDto> companies = event == null ? null : (List<CompanyDto>) event.getContentIfNotHandled();
    if (companies == null || binding == null) return;
    // An empty list shows a message instead of an empty dialog.
    if (companies.isEmpty()) {
      ViewUtils.showMessage(binding.rootView, R.string.feat_home_no_companies);
      return;
    }
    // Names keep list order, so the dialog's row index picks the same element in onCompanyPicked.
    String[] names = new String[companies.size()];
    for (int i = 0; i < names.length; i++) {
      names[i] = companies.get(i).name;
    }
    new MaterialAlertDialogBuilder(requireContext())
        .setTitle(R.string.feat_home_pick_company)
        .setItems(names, new ConfirmDialogListener(this, companies, 3))
        .show();
  }

  private void onCompanyPicked(List list, int which) {
    vm.selectCompany((CompanyDto) list.get(which));
  }

  private void onMessage(Resource event) {
    String message = event == null ? null : (String) event.getContentIfNotHandled();
    if (message != null && binding != null) {
      ViewUtils.showSnackbar(binding.rootView, message, null, null);
    }
  }

  private void setBadge(int tabId, Integer count) {
    // A tab missing from the current menu is ignored, so a count for a tab this role lacks creates
    // no badge.
    if (binding == null || binding.bottomNav.getMenu().findItem(tabId) == null) return;
    // Null, zero and negative counts remove the badge; a count of 3 shows 3.
    if (count == null || count <= 0) {
      binding.bottomNav.removeBadge(tabId);
      return;
    }
    BadgeDrawable badge = binding.bottomNav.getOrCreateBadge(tabId);
    badge.setNumber(count);
  }

  private void onCompany(CompanyDto company) {
    if (binding == null) return;
    binding.toolbar.setSubtitle(company == null ? null : company.name);
  }

  private void onOffline(Boolean offline) {
    if (binding == null) return;
    // Offline overrides the company name; when not offline the selected company's name is shown
    // again, or no subtitle if none is selected.
    if (Boolean.TRUE.equals(offline)) {
      binding.toolbar.setSubtitle(R.string.feat_offline_banner);
    } else {
      onCompany((CompanyDto) vm.selectedCompany.getValue());
    }
  }

  /** Hides the bottom navigation while the keyboard is up. */
  private void onKeyboard(boolean keyboardShown) {
    if (binding == null) return;
    binding.bottomNav.setVisibility(keyboardShown ? View.GONE : View.VISIBLE);
  }

  public static boolean forwardToolbarItemSelected(HomeFragment fragment, MenuItem item) {
    return fragment.onToolbarItemSelected(item);
  }

  public static void forwardCompanyList(HomeFragment fragment, Resource event) {
    fragment.onCompanyList(event);
  }

  /**
   * Passes the event to onMessage, so its string content is shown as a snackbar, as
   * forwardSubtitle also does.
   */
  public static void forwardSelectedCompany(HomeFragment fragment, Resource event) {
    fragment.onMessage(event);
  }

  public static void forwardSubtitle(HomeFragment fragment, Resource event) {
    fragment.onMessage(event);
  }

  public static void forwardInboxBadge(HomeFragment fragment, Integer count) {
    fragment.setBadge(R.id.home_tab_inbox, count);
  }

  public static void forwardChatBadge(HomeFragment fragment, Integer count) {
    fragment.setBadge(R.id.home_tab_chat, count);
  }

  public static void forwardSession(HomeFragment fragment, Session session) {
    fragment.onSession(session);
  }

  public static void forwardOfflineState(HomeFragment fragment, Boolean offline) {
    fragment.onOffline(offline);
  }

  public static void forwardBannerRefresh(HomeFragment fragment, Boolean refresh) {
    // The refresh value is not used; the subtitle is recomputed from the mediator's current value.
    fragment.onOffline((Boolean) fragment.vm.mediator.getValue());
  }

  public static void forwardDefaultCompany(HomeFragment fragment, CompanyDto company) {
    fragment.onCompany(company);
  }

  public static void forwardCompanyPicked(HomeFragment fragment, List list, DialogInterface dialog, int which) {
    fragment.onCompanyPicked(list, which);
  }

  /**
   * Only keyboardShown is used; both insets are ignored.
   */
  public static void forwardVisibilityChanged(HomeFragment fragment, Insets bars, Insets ime, boolean keyboardShown) {
    fragment.onKeyboard(keyboardShown);
  }
}
