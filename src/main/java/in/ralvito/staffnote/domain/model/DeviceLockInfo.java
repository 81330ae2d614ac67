/*
 * Holds the details of a device lock. fromException reads them from an ApiException through
 * DeviceLockedDetailsDto and keeps them with the company code and identifier supplied by the
 * caller.
 */
package in.ralvito.staffnote.domain.model;

import in.ralvito.staffnote.core.network.ApiException;
import in.ralvito.staffnote.data.remote.dto.DeviceLockedDetailsDto;

/** Details of a device lock, read from an {@code ApiException}. */
public final class DeviceLockInfo {
    public final String  deviceName;
    public final String  lastSeen;        // human-readable
    /**
     * The raw timestamp kept alongside the human-readable lastSeen. Both are copied from the DTO
     * unchanged.
     */
    public final String  lastSeenAt;
    public final String  contactEmail;
    public final String  contactPhone;
    public final boolean selfRelease;     // release via OTP is allowed

    /** The company code and identifier passed in by the caller. */
    public final String companyCode;
    public final String identifier;

    public DeviceLockInfo(String deviceName, String lastSeen, String lastSeenAt,
                          String contactEmail, String contactPhone, boolean selfRelease,
                          String companyCode, String identifier) {
        this.deviceName   = deviceName;
        this.lastSeen     = lastSeen;
        this.lastSeenAt   = lastSeenAt;
        this.contactEmail = contactEmail;
        this.contactPhone = contactPhone;
        this.selfRelease  = selfRelease;
        this.companyCode  = companyCode;
        this.identifier   = identifier;
    }

    /**
     * The company code and identifier are not read from the exception; they come from the caller's
     * arguments.
     */
    public static DeviceLockInfo fromException(ApiException e, String companyCode, String identifier) {
        DeviceLockedDetailsDto dto = DeviceLockedDetailsDto.from(e);
        return new DeviceLockInfo(dto.deviceName, dto.lastSeenHuman, dto.lastSeenAt,
                dto.contactEmail, dto.contactPhone, dto.selfReleaseViaOtp,
                companyCode, identifier);
    }

    /**
     * True when either the e-mail or the phone is non-null and non-empty. For example, a null
     * e-mail with phone "123" gives true, while two empty strings give false.
     */
    public boolean hasContact() {
        return (contactEmail != null && !contactEmail.isEmpty())
                || (contactPhone != null && !contactPhone.isEmpty());
    }
}
