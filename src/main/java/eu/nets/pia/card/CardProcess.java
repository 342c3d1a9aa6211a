package eu.nets.pia.card;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashSet;
import java.util.Set;

import app.reference.TrackedReference;
import card.CardBrand;
import eu.nets.pia.PiaSDK;

/** A card process the card form runs; it captures what its payment registration answers. */
public abstract class CardProcess extends RegistrationResponseCapture implements CardProcessLauncherInput {

    public final MerchantDetails merchant;
    /** Card brands the process does not take. */
    public final Set<CardBrand> excludedCards;

    protected CardProcess(MerchantDetails merchant, Set<CardBrand> excludedCards) {
        this.merchant = merchant;
        this.excludedCards = excludedCards;
    }

    public PiaSDK.Environment getEnvironment() {
        return merchant.environment;
    }

    /**
     * Saves a card: the app registers a transaction for it, the card is posted to the terminal for that
     * transaction, and the transaction's id becomes the card's token.
     */
    public static final class CardTokenization extends CardProcess {
        /** The app's registration; a tracked reference, so that it crosses the intent within the process. */
        public final TrackedReference<CardTokenizationRegistration> registration;

        public CardTokenization(MerchantDetails merchant, Set<CardBrand> excludedCards, TrackedReference<CardTokenizationRegistration> registration) {
            super(merchant, excludedCards);
            this.registration = registration;
        }

        @Override
        public void registerPayment(Boolean processNow, TransactionCallback callback) {
            registration.get().registerPayment(capturing(callback));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeParcelable(merchant, flags);
            out.writeInt(excludedCards.size());
            for (CardBrand brand : excludedCards) {
                out.writeString(brand.name());
            }
            out.writeParcelable(registration, flags);
            out.writeString(capturedTransactionID);
        }

        @SuppressWarnings("unchecked")
        public static final Creator<CardTokenization> CREATOR = new Creator<CardTokenization>() {
            @Override
            public CardTokenization createFromParcel(Parcel parcel) {
                MerchantDetails merchant = parcel.readParcelable(MerchantDetails.class.getClassLoader());
                Set<CardBrand> excluded = new HashSet<>();
                for (int count = parcel.readInt(); count > 0; count--) {
                    excluded.add(CardBrand.valueOf(parcel.readString()));
                }
                TrackedReference<CardTokenizationRegistration> registration = parcel.readParcelable(TrackedReference.class.getClassLoader());
                CardTokenization process = new CardTokenization(merchant, excluded, registration);
                process.capturedTransactionID = parcel.readString();
                return process;
            }

            @Override
            public CardTokenization[] newArray(int size) {
                return new CardTokenization[size];
            }
        };
    }
}
