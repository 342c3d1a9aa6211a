package core;

/** Which wallet a wallet payment opens. */
public enum PiaMode {
    PAY_WITH_SWISH,
    PAY_WITH_VIPPS
}
