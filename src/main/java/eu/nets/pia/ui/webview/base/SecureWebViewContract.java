package eu.nets.pia.ui.webview.base;

/** What a secure web page screen does when the user closes it. */
public interface SecureWebViewContract {
    void closeScreen();
}
