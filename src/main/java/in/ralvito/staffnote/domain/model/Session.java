/*
 * Immutable snapshot of a signed-in session. The constructor replaces missing device and
 * attachment policies with defaults. Each with method returns a new Session built through the same
 * constructor, so those defaults apply there too, and the other fields carry over unchanged.
 */
package in.ralvito.staffnote.domain.model;

import in.ralvito.staffnote.data.remote.dto.AttachmentPolicyDto;
import in.ralvito.staffnote.data.remote.dto.CompanyDto;
import in.ralvito.staffnote.data.remote.dto.DevicePolicyDto;
import in.ralvito.staffnote.data.remote.dto.ProfileDto;
import in.ralvito.staffnote.data.remote.dto.SubscriptionStatusDto;

/**
 * The full authenticated session — token, role, profile, company,
 * device and attachment policy, and subscription.
 */
public final class Session {

    public final String                token;
    public final UserRole              role;
    public final ProfileDto            profile;
    public final CompanyDto            company;
    public final DevicePolicyDto         devicePolicy;
    public final AttachmentPolicyDto     attachmentPolicy;
    public final SubscriptionStatusDto   subscription;

    public Session(String token, UserRole role, ProfileDto profile, CompanyDto company,
                   DevicePolicyDto devicePolicy, AttachmentPolicyDto attachmentPolicy,
                   SubscriptionStatusDto subscription) {
        this.token            = token;
        this.role             = role;
        this.profile          = profile;
        this.company          = company;
        // Null policies are replaced with each DTO's defaults(). Company and subscription get no
        // such replacement and may stay null.
        this.devicePolicy     = devicePolicy == null ? DevicePolicyDto.defaults() : devicePolicy;
        this.attachmentPolicy = attachmentPolicy == null ? AttachmentPolicyDto.defaults() : attachmentPolicy;
        this.subscription     = subscription;
    }

    public String companyCode() {
        // Returns null instead of throwing when there is no company; companyName does the same.
        return company == null ? null : company.code;
    }

    public String companyName() {
        return company == null ? null : company.displayName();
    }

    public String displayName() {
        // Uses the name, then the e-mail, then "". A null or empty name falls back to the e-mail,
        // and a null e-mail gives "". profile itself must not be null.
        return (profile.name == null || profile.name.isEmpty()) ? (profile.email == null ? "" : profile.email) : profile.name;
    }

    public boolean isEmployee()   { return role == UserRole.EMPLOYEE; }
    /**
     * Throws NullPointerException when role is null, whereas isEmployee just returns false.
     */
    public boolean isStaff()      { return role.isStaff(); }

    /** True only for an employee whose subscription is blocking. */
    public boolean isSubscriptionBlocked() {
        // Staff are never blocked here: an admin with a blocking subscription gets false, and a
        // null subscription also gives false.
        return subscription != null && subscription.isBlocking() && isEmployee();
    }

    public Session withAttachmentPolicy(AttachmentPolicyDto policy) {
        // Passing null resets the attachment policy to its defaults, because the constructor
        // replaces null.
        return new Session(token, role, profile, company, devicePolicy, policy, subscription);
    }

    public Session withSubscription(SubscriptionStatusDto status) {
        // Unlike the policies, a null status is kept, which makes isSubscriptionBlocked return
        // false.
        return new Session(token, role, profile, company, devicePolicy, attachmentPolicy, status);
    }

    public Session withProfile(ProfileDto newProfile) {
        return new Session(token, role, newProfile, company, devicePolicy, attachmentPolicy, subscription);
    }

    /** Re-built with a refreshed company. */
    public Session withCompany(CompanyDto newCompany) {
        // Token, role, profile, policies and subscription carry over unchanged; only the company
        // is replaced.
        return new Session(token, role, profile, newCompany, devicePolicy, attachmentPolicy, subscription);
    }
}
