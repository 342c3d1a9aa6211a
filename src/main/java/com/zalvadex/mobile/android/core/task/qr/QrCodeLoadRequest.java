/*
 * Jackson request body that carries three Long ids under snake_case JSON keys through plain
 * getters and setters.
 */
package com.zalvadex.mobile.android.core.task.qr;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.ser.std.ToStringSerializer;

public class QrCodeLoadRequest {

    @JsonProperty("credential_type_id")
    private Long credentialTypeId;

    /**
     * The Java field is customerDetailId but the key is customer_id, and ToStringSerializer writes
     * it as a JSON string, e.g. 42 becomes "42", while the other two ids stay numbers.
     */
    @JsonProperty("customer_id")
    @JsonSerialize(using= ToStringSerializer.class)
    private Long customerDetailId;

    @JsonProperty("site_id")
    private Long siteId;

    //region getters
    public Long getCredentialTypeId() {
        return credentialTypeId;
    }

    public Long getCustomerDetailId() {
        return customerDetailId;
    }

    public Long getSiteId() {
        return siteId;
    }
    //endregion

    //region setters
    public void setCredentialTypeId(Long credentialTypeId) {
        this.credentialTypeId = credentialTypeId;
    }

    public void setCustomerDetailId(Long customerDetailId) {
        this.customerDetailId = customerDetailId;
    }

    public void setSiteId(Long siteId) {
        this.siteId = siteId;
    }
    //endregion
}
