/*
 * Shows the signed-in user's profile, either as a standalone screen with its own app bar or inside
 * HomeFragment without one. onViewCreated sets up the static rows and listeners, draws the company
 * card from the cached session, then observes four view-model streams and requests a load only if
 * the view model has not loaded yet. onProfileLoaded passes profile data to renderProfile, which
 * also draws the custom fields and company card, and then calls renderValidity. Role, company and
 * subscription come from the session manager's current session, read at render time. Render steps
 * read the view binding, which exists only between onCreateView and onDestroyView.
 */
package `in`.ralvito.staffnote.ui.profile

import util.ViewUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import `in`.ralvito.staffnote.R
import `in`.ralvito.staffnote.data.remote.dto.CompanyDto
import `in`.ralvito.staffnote.data.remote.dto.ProfileDto
import `in`.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto
import `in`.ralvito.staffnote.domain.model.UserRole
import `in`.ralvito.staffnote.ui.home.HomeFragment
import app.ui.binding.IconRowBinding
import databinding.ItemCustomFieldBinding
import app.ui.binding.ProfileBinding
import util.AccessibilityUtils
import util.DateFormatter
import util.DateFormats
import ui.profile.injection.HiltFragmentBase
import ui.profile.injection.ProfileViewModel
import ui.profile.injection.ProfileObserver
import ui.profile.injection.ProfileClickListener
import event.Resource
import navigation.NavigationExtensions
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * "My Profile" screen: the signed-in user's details, custom fields, company card and
 * subscription validity.
 */
@AndroidEntryPoint
class ProfileFragment : HiltFragmentBase() {

    /**
     * Non-null only between onCreateView and onDestroyView, and cleared in onDestroyView so the
     * fragment does not keep a destroyed view hierarchy.
     */
    private var binding: ProfileBinding? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this), so it survives view recreation and
     * its profileLoaded flag lets a new view skip the initial load.
     */
    private lateinit var vm: ProfileViewModel

    /**
     * True when the parent fragment is HomeFragment; it decides app-bar visibility and which
     * destination and action onSettingsClicked uses.
     */
    private var embedded = false

    /**
     * The validity card does not use dto; both render steps read the session at call time, profile
     * first.
     */
    private fun onProfileLoaded(dto: ProfileDto?) {
        renderProfile(dto)
        renderValidity()
    }

    /**
     * A null loading value counts as not refreshing.
     */
    private fun setRefreshing(value: Boolean?) {
        binding!!.swipeRefresh.setRefreshing(value == true)
    }

    /**
     * Ignores the clicked view and asks the view model to load the profile again.
     */
    private fun onRetryClicked(view: View) {
        vm.loadProfile()
    }

    /**
     * Shows a snackbar only when getContentIfNotHandled yields a message, so a null resource or
     * null content shows nothing; the action is labelled with the retry string.
     */
    private fun onErrorChanged(resource: Resource<String>?) {
        val errorMessage = resource?.getContentIfNotHandled()
        if (errorMessage != null) {
            ViewUtils.showSnackbar(
                binding!!.root,
                errorMessage,
                getString(R.string.feat_retry),
                ProfileClickListener(this, 1))
        }
    }

    /**
     * Same handling as errors, but as a plain message with no action.
     */
    private fun onMessageChanged(resource: Resource<String>?) {
        val message = resource?.getContentIfNotHandled()
        if (message != null) {
            ViewUtils.showMessage(message, binding!!.root)
        }
    }

    private fun onNavigateUpClicked(view: View) {
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * Passes the destination this screen sits at together with the matching settings action: the
     * home pair when embedded, otherwise the profile pair.
     */
    private fun onSettingsClicked(view: View) {
        AccessibilityUtils.performFeedback(view, 3)
        NavigationExtensions.navigateSafely(
            NavHostFragment.findNavController(this),
            if (embedded) R.id.homeFragment else R.id.profileFragment,
            if (embedded) R.id.action_home_to_settings else R.id.action_profile_to_settings, null
        )
    }

    private fun reloadProfile() {
        vm.loadProfile()
    }

    /**
     * Every observer uses viewLifecycleOwner, so LiveData drops it when the view is destroyed and
     * the next onViewCreated adds fresh ones without duplicates.
     */
    private fun observe() {
        vm.profile.observe(
            viewLifecycleOwner,
            ProfileObserver(this, 0))
        vm.loading.observe(
            viewLifecycleOwner,
            ProfileObserver(this, 1))
        vm.errorEvent.observe(
            viewLifecycleOwner,
            ProfileObserver(this, 2))
        vm.messageEvent.observe(
            viewLifecycleOwner,
            ProfileObserver(this, 3))
    }

    /**
     * Hides the whole card when there is no company; otherwise every field is set again, so values
     * from an earlier company never stay on screen.
     */
    private fun renderCompany(company: CompanyDto?) {
        val binding = binding!!
        if (company == null) {
            binding.companyCard.setVisibility(View.GONE)
            return
        }
        binding.companyCard.setVisibility(View.VISIBLE)

        // Falls back to the generic company label when displayName returns null.
        binding.companyName.setText(company.displayName() ?: getString(R.string.feat_profile_company))
        binding.companyCode.setText(
            if (company.code == null) "" else getString(
                R.string.feat_profile_company_code,
                company.code
            )
        )
        // The code line is hidden only for a null code; an empty code still shows the formatted
        // line.
        binding.companyCode.setVisibility(if (company.code == null) View.GONE else View.VISIBLE)

        binding.companyEmail.setText(company.email ?: "")
        // Email and phone are hidden when null or empty.
        binding.companyEmail.setVisibility(
            if (company.email != null && !company.email.isEmpty()) View.VISIBLE else View.GONE
        )
        binding.companyPhone.setText(company.contactPhone ?: "")
        binding.companyPhone.setVisibility(
            if (company.contactPhone != null && !company.contactPhone.isEmpty()) View.VISIBLE else View.GONE
        )

        // Without a logo, any pending Glide request is cleared before the default is set, so an
        // earlier load cannot land after the reset.
        if (company.hasLogo()) {
            Glide.with(this)
                .load(company.logoUrl)
                .placeholder(R.drawable.ic_logo)
                .error(R.drawable.ic_logo)
                .centerCrop()
                .into(binding.companyLogo)
        } else {
            Glide.with(this).clear(binding.companyLogo)
            binding.companyLogo.setImageResource(R.drawable.ic_logo)
        }
    }

    /**
     * Empties the container on every call so rows never pile up across refreshes. Only non-null,
     * non-blank keys appear, sorted case-insensitively; each row takes its label from labels, else
     * humanise(key), and a blank value shows the none string. Example: keys "b_field", "A", a
     * blank key and null give two rows, A then b_field, the latter labelled "B field" when no
     * label exists.
     */
    private fun renderCustomFields(
        values: Map<String?, String?>?,
        labels: Map<String?, String?>?,
        visible: Boolean
    ) {
        val binding = binding!!
        binding.customFieldsCard.setVisibility(if (visible) View.VISIBLE else View.GONE)
        binding.customFieldsContainer.removeAllViews()
        if (!visible) return

        val keys: MutableList<String> = ArrayList()
        if (values != null) {
            for (key in values.keys) {
                // Trimming everything up to the space character strips spaces and control
                // characters, so a key of only whitespace is dropped.
                if (key != null && !key.trim { it <= ' ' }.isEmpty()) keys.add(key)
            }
        }
        keys.sortWith(String.CASE_INSENSITIVE_ORDER)

        // When the card is visible but no key is usable, the empty-state text shows instead of the
        // container.
        val isEmpty = keys.isEmpty()
        binding.customFieldsEmpty.setVisibility(if (isEmpty) View.VISIBLE else View.GONE)
        binding.customFieldsContainer.setVisibility(if (isEmpty) View.GONE else View.VISIBLE)

        val inflater = LayoutInflater.from(requireContext())
        for (key in keys) {
            // Passing the container with attachToRoot false gives the row its layout params, and
            // the next line adds it.
            val rowView = inflater.inflate(
                R.layout.item_custom_field,
                binding.customFieldsContainer,
                false
            )
            binding.customFieldsContainer.addView(rowView)

            val rowBinding = ItemCustomFieldBinding.bind(rowView)
            var label = if (labels == null) null else labels[key]
            if (label == null || label.trim { it <= ' ' }.isEmpty()) label = humanise(key)
            rowBinding.fieldName.setText(label)

            var value = if (values == null) null else values[key]
            if (value == null || value.trim { it <= ' ' }.isEmpty()) value =
                getString(R.string.feat_profile_none)
            rowBinding.fieldValue.setText(value)
        }
    }

    /**
     * A null profile changes nothing, leaving the previous render in place.
     */
    private fun renderProfile(p: ProfileDto?) {
        if (p == null) return
        val b = binding!!
        // The stored session's role wins; the profile's type is used only without a session, with
        // EMPLOYEE passed as the fallback.
        val stored = vm.sessionManager.currentSession
        val role = if (stored != null) stored.role else UserRole.fromApiOr(
            p.type,
            UserRole.EMPLOYEE
        )
        val employee = role == UserRole.EMPLOYEE

        // Falls back to the email, then to the unknown string; an empty but non-null email is
        // still used.
        val name = if (!p.name.isNullOrEmpty()) p.name else (if (p.email != null) p.email else getString(
            R.string.feat_unknown
        ))
        b.avatar.setText(ViewUtils.initials(name))
        b.name.setText(name)

        // Subtitle: employees see their code (or the employee label), other roles their role label.
        if (employee) {
            b.subtitle.setText(
                if (p.code.isNullOrEmpty()) getString(R.string.feat_profile_role_employee)
                else getString(R.string.feat_profile_code, p.code)
            )
        } else {
            b.subtitle.setText(roleLabel(role))
        }
        // Any status other than exactly "suspended" shows as active, and a null status hides the
        // chip.
        val suspended = "suspended" == p.status
        b.statusChip.setText(if (suspended) R.string.feat_profile_status_suspended else R.string.feat_profile_status_active)
        b.statusChip.setVisibility(if (p.status == null) View.GONE else View.VISIBLE)

        b.emailRow.value.setText(valueOrNone(p.email))
        b.phoneRow.value.setText(if (p.phone.isNullOrEmpty()) getString(R.string.feat_profile_phone_empty) else p.phone)

        // The managed note only shows for employees.
        b.managedNote.setVisibility(if (employee) View.VISIBLE else View.GONE)

        // Department is hidden for the super admin, the manager row shows only for employees,
        // and the joined row only when a join date is known.
        b.departmentRow.value.setText(valueOrNone(p.departmentName()))
        b.departmentRow.root.setVisibility(if (role == UserRole.SUPER_ADMIN) View.GONE else View.VISIBLE)
        b.managerRow.value.setText(valueOrNone(p.managerName))
        b.managerRow.root.setVisibility(if (employee) View.VISIBLE else View.GONE)
        // The joined row is hidden when createdAt is null or formatDate returns an empty string.
        val joined = if (p.createdAt == null) null else DateFormatter.formatDate(
            requireContext(),
            p.createdAt
        )
        b.joinedRow.value.setText(valueOrNone(joined))
        b.joinedRow.root.setVisibility(if (joined == null || joined.isEmpty()) View.GONE else View.VISIBLE)

        // Non-employees pass null maps and false, which hides and empties the custom-fields card.
        renderCustomFields(
            if (employee) p.customFields else null,
            if (employee) p.customFieldLabels else null,
            employee
        )

        // Reads the same currentSession again as stored above.
        val s = vm.sessionManager.currentSession
        renderCompany(if (s == null) null else s.company)
    }

    /**
     * Renders the validity card (status line + detail line) from the subscription
     * status held by the live session.
     */
    private fun renderValidity() {
        // Returns quietly if the view is already gone, unlike the other render methods.
        val b = binding ?: return
        val store = vm.sessionManager
        val sub: SubscriptionStatusDto? = store.currentSession?.subscription

        // No subscription status yet — hide the card.
        if (sub == null || sub.status == null) {
            b.validityCard.setVisibility(View.GONE)
            return
        }
        b.validityCard.setVisibility(View.VISIBLE)

        val status = sub.status
        // A blocking state shows only the blocked line, and the detail line is hidden.
        if (sub.isBlocking() || "expired" == status || "suspended" == status || "none" == status) {
            b.validityStatus.setText(R.string.feat_profile_validity_blocked)
            b.validityDetail.setVisibility(View.GONE)
            return
        }

        // "Until <date>": the grace end while in grace (when known), otherwise the end date.
        // endsAt is a bare calendar date, so pin it to UTC midnight before parsing and format it
        // in UTC.
        val raw = if ("grace" == status) (if (sub.graceEndsAt != null) sub.graceEndsAt else sub.endsAt) else sub.endsAt
        // A result of zero or less counts as a failed parse, and raw is shown as it came.
        val untilMs = DateFormats.parseToMillis(if (raw != null) "${raw}T00:00:00Z" else null)
        // Formatting in UTC keeps the same calendar day as raw on every device; local time could
        // move it a day back in zones west of UTC.
        val until = if (untilMs > 0) SimpleDateFormat(
            "d MMM yyyy",
            Locale.getDefault()
        ).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(
            Date(
                untilMs
            )
        ) else raw ?: ""

        b.validityStatus.setText(
            if (until.isEmpty()) getString(R.string.feat_profile_validity_unknown)
            else getString(R.string.feat_profile_validity_until, until)
        )

        // Compact detail line: trial · days left · seats.
        val bits = StringBuilder()
        if ("trial" == status) bits.append(getString(R.string.feat_profile_validity_trial))
        // Example: an admin on a trial with 5 days left and seats 3 of 10 gets the trial, days and
        // seats strings joined by " · "; an employee gets only the first two.
        val daysLeft = sub.daysLeft
        if (daysLeft > 0) {
            if (bits.length > 0) bits.append(" · ")
            bits.append(getString(R.string.feat_profile_validity_days, daysLeft))
        }
        // The seats part is left out for employees.
        val employee = store.currentSession?.isEmployee() ?: false
        // A seatsTotal of zero or less leaves seats out.
        if (!employee && sub.seatsTotal > 0) {
            if (bits.length > 0) bits.append(" · ")
            bits.append(getString(R.string.feat_profile_validity_seats, sub.seatsUsed, sub.seatsTotal))
        }
        b.validityDetail.setText(bits.toString())
        // Hidden when no part applied, for example a non-trial plan with no days left shown to an
        // employee.
        b.validityDetail.setVisibility(if (bits.length == 0) View.GONE else View.VISIBLE)
    }

    /**
     * Any role other than the three listed, EMPLOYEE included, gets the employee label.
     */
    private fun roleLabel(role: UserRole): String {
        return when (role) {
            UserRole.SUPER_ADMIN -> getString(R.string.feat_profile_role_super_admin)
            UserRole.ADMIN -> getString(R.string.feat_profile_role_admin)
            UserRole.MANAGER -> getString(R.string.feat_profile_role_manager)
            else -> getString(R.string.feat_profile_role_employee)
        }
    }

    /**
     * Sets icon, label and the none placeholder once per view; renderProfile later replaces only
     * the value text.
     */
    private fun setupRow(row: IconRowBinding, iconRes: Int, labelRes: Int) {
        row.icon.setImageResource(iconRes)
        row.icon.setContentDescription(getString(labelRes))
        row.label.setText(labelRes)
        row.value.setText(R.string.feat_profile_none)
    }

    /**
     * A value that is blank after trimming spaces and control characters counts as missing.
     */
    private fun valueOrNone(value: String?): String {
        return if (value == null || value.trim { it <= ' ' }.isEmpty()) getString(R.string.feat_profile_none) else value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ProfileBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vm = ViewModelProvider(this).get(ProfileViewModel::class.java)

        // Must be set before the app-bar and inset setup below, which read it.
        embedded = parentFragment is HomeFragment
        ViewUtils.applyWindowInsets(binding!!.root, !embedded, false, null)

        // When hosted inside HomeFragment the app bar is hidden.
        if (embedded) {
            binding!!.appBar.setVisibility(View.GONE)
        } else {
            binding!!.appBar.setVisibility(View.VISIBLE)
            binding!!.toolbar.setTitle(R.string.feat_profile_title)
            binding!!.toolbar.setNavigationOnClickListener(ProfileClickListener(this, 0))
        }

        setupRow(binding!!.emailRow, R.drawable.feat_ic_email, R.string.feat_profile_email)
        setupRow(binding!!.phoneRow, R.drawable.feat_ic_phone, R.string.feat_profile_phone)
        setupRow(
            binding!!.departmentRow,
            R.drawable.feat_ic_group_work,
            R.string.feat_profile_department
        )
        setupRow(binding!!.managerRow, R.drawable.feat_ic_person, R.string.feat_profile_manager)
        setupRow(binding!!.joinedRow, R.drawable.feat_ic_event, R.string.feat_profile_joined)

        binding!!.avatar.setContentDescription(getString(R.string.feat_profile_cd_avatar))
        binding!!.companyLogo.setContentDescription(getString(R.string.feat_profile_cd_company_logo))
        binding!!.settingsButton.setOnClickListener(ProfileClickListener(this, 2))

        // Pull-to-refresh always loads, unlike the initial load, which checks profileLoaded.
        binding!!.swipeRefresh.setOnRefreshListener { this.reloadProfile() }

        // Company card reads from the cached session immediately; observers
        // refresh it whenever fresh profile data lands.
        renderCompany(vm.sessionManager.currentSession?.company)

        // Observing starts even when no load is requested; LiveData replays the latest value, so a
        // recreated view redraws from data already held by the view model.
        observe()
        // Skip the initial load if the VM has already fetched.
        if (!vm.profileLoaded) vm.loadProfile()
    }

    /**
     * Static entry points, each taking the fragment explicitly and forwarding to one of its
     * private handlers.
     */
    companion object {
        // SwitchCallback (default kind) as pull-to-refresh listener.
        @JvmStatic fun reloadProfile(fragment: ProfileFragment) = fragment.reloadProfile()

        // Observers of the view model's data (ProfileObserver 0-3).
        @JvmStatic
        fun `setupViewModel$lambda4`(fragment: ProfileFragment, dto: ProfileDto?) = fragment.onProfileLoaded(dto)

        @JvmStatic
        fun `setupViewModel$lambda5`(fragment: ProfileFragment, value: Boolean?) = fragment.setRefreshing(value)

        @JvmStatic
        fun `setupViewModel$lambda6`(fragment: ProfileFragment, resource: Resource<String>?) = fragment.onErrorChanged(resource)

        @JvmStatic
        fun `setupViewModel$lambda7`(fragment: ProfileFragment, resource: Resource<String>?) = fragment.onMessageChanged(resource)

        // Click handlers (ProfileClickListener 0-2).
        @JvmStatic
        fun `setupLayout$lambda1`(fragment: ProfileFragment, view: View) = fragment.onNavigateUpClicked(view)

        @JvmStatic
        fun `setupObservables$lambda0`(fragment: ProfileFragment, view: View) = fragment.onRetryClicked(view)

        @JvmStatic
        fun `setupObservables$lambda2`(fragment: ProfileFragment, view: View) = fragment.onSettingsClicked(view)

        /** "annual_leave" → "Annual leave". Used as a fallback display label for snake_case keys. */
        private fun humanise(key: String): String {
            // Underscores and hyphens become spaces and only the first character is uppercased, so
            // "leave_TYPE" becomes "Leave TYPE".
            val spaced = key.replace('_', ' ').replace('-', ' ').trim { it <= ' ' }
            // A key made only of separators and whitespace is returned unchanged.
            if (spaced.isEmpty()) return key
            return Character.toUpperCase(spaced[0]).toString() + spaced.substring(1)
        }
    }
}
