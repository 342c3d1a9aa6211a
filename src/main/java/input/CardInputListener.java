package input;

/** What the card input screen tells its presenter. */
public interface CardInputListener {
    void onErrorCode(int errorCode);

    void onTextChanged(String cardNumber);

    void onSubmit();
}
