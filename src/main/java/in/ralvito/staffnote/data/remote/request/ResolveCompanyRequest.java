package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

/** Resolves an identifier to its company. */
public class ResolveCompanyRequest {
    @SerializedName("identifier") public String identifier;
    /** Same value as {@code identifier}. */
    @SerializedName("company")    public String company;

    public ResolveCompanyRequest(String identifier) {
        // Both keys get the same trimmed value; the identifier must be non-null.
        this.company = this.identifier = identifier.trim();
    }
}
