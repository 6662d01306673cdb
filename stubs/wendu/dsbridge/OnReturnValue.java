// Stand-in for DSBridge's OnReturnValue: receives, on the main thread, what the page's JavaScript
// function returned to DWebView.callHandler.
package wendu.dsbridge;

public interface OnReturnValue<T> {
    void onValue(T retValue);
}
