/*
 * Pairs a merchant id with its terminal environment and makes them Parcelable, so a card process
 * can carry both into the card form. writeToParcel writes the id and then the environment's enum
 * name, and CREATOR reads them back in that same order.
 */
package eu.nets.pia.card;

import android.os.Parcel;
import android.os.Parcelable;

import eu.nets.pia.PiaSDK;
import eu.nets.pia.data.model.MerchantInfo;

/** The merchant a process pays, and which terminal environment it uses. */
public final class MerchantDetails extends MerchantInfo implements Parcelable {
    public final PiaSDK.Environment environment;

    public MerchantDetails(String merchantId, PiaSDK.Environment environment) {
        super(merchantId);
        this.environment = environment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getMerchantId());
        out.writeString(environment.name());
    }

    public static final Creator<MerchantDetails> CREATOR = new Creator<MerchantDetails>() {
        @Override
        public MerchantDetails createFromParcel(Parcel parcel) {
            // valueOf throws IllegalArgumentException if the name read is not an Environment
            // constant.
            return new MerchantDetails(parcel.readString(), PiaSDK.Environment.valueOf(parcel.readString()));
        }

        @Override
        public MerchantDetails[] newArray(int size) {
            return new MerchantDetails[size];
        }
    };
}
