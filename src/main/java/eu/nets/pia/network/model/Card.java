/*
 * Holds a card's number, security code and expiry date as entered, each replaceable through its
 * setter. toString prints only the end of the number, and leaves out the security code and the
 * date.
 */
package eu.nets.pia.network.model;

import java.util.Date;

/** A card as typed into the form. */
public final class Card {
    private String pan;
    private String securityCode;
    private Date expiryDate;

    public Card(String pan, String securityCode, Date expiryDate) {
        this.pan = pan;
        this.securityCode = securityCode;
        this.expiryDate = expiryDate;
    }

    public String getPan() {
        return pan;
    }

    public void setPan(String pan) {
        this.pan = pan;
    }

    public String getSecurityCode() {
        return securityCode;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    public Date getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(Date expiryDate) {
        this.expiryDate = expiryDate;
    }

    /** Shows only the last four digits. */
    @Override
    public String toString() {
        // A null number or one of four characters or fewer prints as Card(****);
        // "4111111111111111" prints as Card(****1111).
        return "Card(****" + (pan != null && pan.length() > 4 ? pan.substring(pan.length() - 4) : "") + ")";
    }
}
