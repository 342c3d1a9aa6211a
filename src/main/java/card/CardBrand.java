package card;

/** Card brands that a card process can leave out. */
public enum CardBrand {
    /** Dankort cards issued together with Visa; their numbers start with 4571. */
    CO_BRANDED_DANKORT
}
