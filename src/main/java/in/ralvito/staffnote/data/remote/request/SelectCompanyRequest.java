package in.ralvito.staffnote.data.remote.request;

import com.google.gson.annotations.SerializedName;

/** Selects the company to work in. */
public class SelectCompanyRequest {
    /**
     * Primitive int, so a value is always sent, 0 included.
     */
    @SerializedName("company_id") public int companyId;

    public SelectCompanyRequest(int companyId) {
        this.companyId = companyId;
    }
}
