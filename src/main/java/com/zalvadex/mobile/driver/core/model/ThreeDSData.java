/*
 * Holds a customer's contact, shipping and billing details as nullable strings so they can travel
 * between Android components as a Parcelable. It can be filled from a CustomerDetailDto or left
 * empty and rebuilt from a Parcel through CREATOR. writeToParcel and createFromParcel handle the
 * same fifteen fields in the same order, and that shared order is what makes the round trip work.
 * A static helper adds a value to a Uri.Builder only when the value has text.
 */
package com.zalvadex.mobile.driver.core.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;

public class ThreeDSData implements Parcelable
{
    public String email;
    public String mobilePhone;
    public String shippingAddress1;
    public String shippingAddress2;
    public String shippingCity;
    public String shippingZipCode;
    public String shippingCountry;
    public String shippingStateCode;
    public String billingAddress1;
    public String billingAddress2;
    public String billingHouseNumber;
    public String billingCity;
    public String billingZipCode;
    public String billingCountryCode;
    public String billingStateCode;

    public ThreeDSData()
    {
    }

    /**
     * Copies each field straight from the DTO getters; shippingCountry is not assigned here and
     * keeps its default of null.
     */
    public ThreeDSData(CustomerDetailDto customerDetailDto)
    {
        email = customerDetailDto.getEmail();
        mobilePhone = customerDetailDto.getMobilePhone();
        shippingAddress1 = customerDetailDto.getShippingAddressAddress1();
        shippingAddress2 = customerDetailDto.getShippingAddressAddress2();
        shippingCity = customerDetailDto.getShippingAddressCity();
        shippingZipCode = customerDetailDto.getShippingAddressZipCode();
        shippingStateCode = customerDetailDto.getShippingAddressUsaStateCode();
        billingAddress1 = customerDetailDto.getBillingAddressAddress1();
        billingAddress2 = customerDetailDto.getBillingAddressAddress2();
        billingHouseNumber = customerDetailDto.getBillingAddressHouseNumber();
        billingCity = customerDetailDto.getBillingAddressCity();
        billingZipCode = customerDetailDto.getBillingAddressZipCode();
        billingStateCode = customerDetailDto.getBillingAddressUsaStateCode();

        // Without this check, a null boxed number passed to String.valueOf would become the text
        // "null"; with it, billingCountryCode stays null, while a code of 42 becomes "42".
        if (customerDetailDto.getBillingAddressCountryNumCode() != null)
        {
            billingCountryCode = String.valueOf(customerDetailDto.getBillingAddressCountryNumCode());
        }
    }

    /**
     * Skips both null and "" so the built URI never carries a key with an empty value; any other
     * string, even blank spaces, is appended as given.
     */
    public static void appendQueryParameterIfNotEmpty(Uri.Builder uriBuilder, String queryParameterKey, String queryParameterValue)
    {
        if (queryParameterValue != null && !queryParameterValue.isEmpty())
        {
            uriBuilder.appendQueryParameter(queryParameterKey, queryParameterValue);
        }
    }

    @Override
    public int describeContents()
    {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    /**
     * The write order here must match the read order in createFromParcel, because a Parcel stores
     * values by position, not by name. Adding, removing or moving a field in only one of the two
     * shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(email);
        dest.writeString(mobilePhone);
        dest.writeString(shippingAddress1);
        dest.writeString(shippingAddress2);
        dest.writeString(shippingCity);
        dest.writeString(shippingZipCode);
        dest.writeString(shippingCountry);
        dest.writeString(shippingStateCode);
        dest.writeString(billingAddress1);
        dest.writeString(billingAddress2);
        dest.writeString(billingHouseNumber);
        dest.writeString(billingCity);
        dest.writeString(billingZipCode);
        dest.writeString(billingCountryCode);
        dest.writeString(billingStateCode);
    }

    public static final Creator<ThreeDSData> CREATOR = new Creator<ThreeDSData>()
    {
        @Override
        public ThreeDSData createFromParcel(Parcel source)
        {
            // Starts from the empty constructor so no DTO is needed, then reads the fields back in
            // the order writeToParcel wrote them.
            ThreeDSData threeDSData = new ThreeDSData();
            threeDSData.email = source.readString();
            threeDSData.mobilePhone = source.readString();
            threeDSData.shippingAddress1 = source.readString();
            threeDSData.shippingAddress2 = source.readString();
            threeDSData.shippingCity = source.readString();
            threeDSData.shippingZipCode = source.readString();
            threeDSData.shippingCountry = source.readString();
            threeDSData.shippingStateCode = source.readString();
            threeDSData.billingAddress1 = source.readString();
            threeDSData.billingAddress2 = source.readString();
            threeDSData.billingHouseNumber = source.readString();
            threeDSData.billingCity = source.readString();
            threeDSData.billingZipCode = source.readString();
            threeDSData.billingCountryCode = source.readString();
            threeDSData.billingStateCode = source.readString();
            return threeDSData;
        }

        @Override
        public ThreeDSData[] newArray(int size)
        {
            return new ThreeDSData[size];
        }
    };
}
