package eu.nets.pia.data.model;

/** A saved card that pays again; whether the terminal asks its security code. */
public final class TokenCardInfo {
    private final boolean cvcRequired;

    public TokenCardInfo(boolean cvcRequired) {
        this.cvcRequired = cvcRequired;
    }

    public boolean getCVCRequired() {
        return cvcRequired;
    }
}
