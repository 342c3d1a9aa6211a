package cardform;

import eu.nets.pia.network.model.Card;

/** What the card form holds: the card last read from its fields, or null. */
public final class CardFormState {
    public Card card;
}
