package ui;

/** A screen of the payment SDK, as its presenter sees it while it is resumed. */
public interface PiaView {
}
