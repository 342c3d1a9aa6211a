package eu.nets.pia.data.model;

/** The merchant a payment goes to, as the terminal knows it. */
public class MerchantInfo {
    private final String merchantId;

    public MerchantInfo(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    @Override
    public String toString() {
        return "MerchantInfo(" + merchantId + ")";
    }
}
