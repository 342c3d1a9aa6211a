package app.cardinput.callbacks;

/**
 * Hears a card form field as its watcher formats it: each change of its text, and when it is complete. The
 * watcher sets {@link #state} before each change: 0 for the card number, 1 for the expiry date, 2 otherwise.
 */
public abstract class CardFieldListener {
    public int state;

    public abstract void onTextChanged(String text);

    public abstract void onComplete();

    public void onStateChanged(int state) {
        this.state = state;
    }
}
