// Stand-in for DSBridge's DWebView: a real WebView with a native-to-JavaScript call bridge.
// callHandler(method, args, handler) calls the page's global JavaScript function `method` (a dotted
// name such as "bridge.fn" is looked up from window) with args as JSON values, through
// evaluateJavascript, and hands the function's return value to the handler on the main thread:
// a string, number or boolean as such, an object or array as its JSON text, null/undefined as null.
// No answer comes when the page has no such function. Calls made while a page is loading wait
// until the page has finished loading (WebViewClient.onPageFinished).
package wendu.dsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Picture;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

public class DWebView extends WebView {
    private static final String TAG = "DWebView";
    /** Key of the envelope the bridge script returns: {"__dsb":found, "value":result}. */
    private static final String KEY = "__dsb";
    private final List<Runnable> pending = new ArrayList<>();
    private boolean pageReady = true;
    private WebViewClient client;

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setWebViewClient(new BridgeClient());
    }

    /** The app's client gets every callback the bridge's own client passes on. */
    @Override
    public void setWebViewClient(WebViewClient client) {
        this.client = client;
    }

    @Override
    public void loadUrl(String url) {
        if (url != null && !url.startsWith("javascript:")) pageReady = false;
        super.loadUrl(url);
    }

    /**
     * The page's picture; where the engine gives none (as under Robolectric, whose engine also keeps no frame),
     * this view's own drawing at the size its layout measured.
     */
    @Override
    public Picture capturePicture() {
        Picture picture = super.capturePicture();
        if (picture == null) {
            picture = new Picture();
            if (getMeasuredWidth() > 0 && getMeasuredHeight() > 0) {
                draw(picture.beginRecording(getMeasuredWidth(), getMeasuredHeight()));
                picture.endRecording();
            }
        }
        return picture;
    }

    public <T> void callHandler(String method, OnReturnValue<T> handler) {
        callHandler(method, null, handler);
    }

    public <T> void callHandler(final String method, final Object[] args, final OnReturnValue<T> handler) {
        Runnable call = () -> {
            if (pageReady) evaluate(method, args, handler);
            else pending.add(() -> evaluate(method, args, handler));
        };
        if (Looper.myLooper() == Looper.getMainLooper()) call.run();
        else post(call);
    }

    private <T> void evaluate(String method, Object[] args, final OnReturnValue<T> handler) {
        String argsJson;
        try {
            argsJson = args == null ? "[]" : new JSONArray(args).toString();
        } catch (JSONException e) {
            Log.w(TAG, "callHandler " + method + ": arguments are not JSON values", e);
            return;
        }
        String script = "(function(){var n=" + JSONObject.quote(method) + ".split('.'),o=window,f=window;"
                + "for(var i=0;i<n.length&&f!=null;i++){o=f;f=f[n[i]];}"
                + "if(typeof f!=='function')return JSON.stringify({" + KEY + ":false});"
                + "var r=f.apply(o," + argsJson + ");"
                + "return JSON.stringify({" + KEY + ":true,value:r===undefined?null:r});})()";
        evaluateJavascript(script, handler == null ? null : (ValueCallback<String>) value -> deliver(method, value, handler));
    }

    @SuppressWarnings("unchecked")
    private <T> void deliver(String method, String value, OnReturnValue<T> handler) {
        Object v = decode(value);
        if (v instanceof String) {
            try {
                Object inner = new JSONTokener((String) v).nextValue();
                if (inner instanceof JSONObject && ((JSONObject) inner).has(KEY)) {
                    JSONObject env = (JSONObject) inner;
                    if (!env.optBoolean(KEY)) {
                        Log.w(TAG, "the page has no JavaScript function " + method);
                        return;
                    }
                    v = env.opt("value");
                }
            } catch (JSONException ignored) {
                // a plain string result
            }
        }
        if (v == JSONObject.NULL) v = null;
        else if (v instanceof JSONObject || v instanceof JSONArray) v = v.toString();
        handler.onValue((T) v);
    }

    private static Object decode(String value) {
        if (value == null) return null;
        try {
            return new JSONTokener(value).nextValue();
        } catch (JSONException e) {
            return value;
        }
    }

    private void flush() {
        List<Runnable> calls = new ArrayList<>(pending);
        pending.clear();
        for (Runnable r : calls) r.run();
    }

    private class BridgeClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return client != null && client.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            pageReady = false;
            if (client != null) client.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            pageReady = true;
            if (client != null) client.onPageFinished(view, url);
            flush();
        }
    }
}
