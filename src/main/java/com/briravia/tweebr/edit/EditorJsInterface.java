/*
 * Bridges page JavaScript to the app by forwarding blob data and save requests to the one listener
 * given at construction. The companion builds a script that makes the page send blob contents back
 * through getBase64FromBlobData under the name Android, so the bridge must be registered under
 * that name for the round trip to work.
 */
package com.briravia.tweebr.edit;

import android.webkit.JavascriptInterface;

public final class EditorJsInterface {
    public static final Companion Companion = new Companion();
    private final JsiListener jsiListener;

    public EditorJsInterface(JsiListener jsiListener) {
        this.jsiListener = jsiListener;
    }

    private final void notifyListener(String base64) {
        this.jsiListener.onBase64Received(base64);
    }

    /**
     * Methods marked for JavaScript run on a WebView background thread, not the main thread, so
     * the listener must move any UI work itself.
     */
    @JavascriptInterface
    public final void getBase64FromBlobData(String base64Data) {
        notifyListener(base64Data);
    }

    @JavascriptInterface
    public final String sampleFun(String thumbnail, String smallThumb, String canvasData) {
        return "Something to robin";
    }

    @JavascriptInterface
    public final void save(String smallThumb, String bigThumb, String saveAs, String templateName, int id, int layoutId, String jsonData, String type) {
        jsiListener.onSave(smallThumb, bigThumb, saveAs, templateName, id, layoutId, jsonData, type);
    }

    public static final class Companion {
        private Companion() {
        }

        // Builds a script that reads the blob URL and hands its data URL back through the Android bridge
        public static final String buildBlobScript(String blobUrl) {
            // Only URLs starting with "blob" (case-sensitive) get the fetch script, which reads
            // the blob as a data URL and passes the whole string to the bridge. Any other URL gets
            // a script that only logs.
            return kotlin.text.StringsKt.startsWith(blobUrl, "blob", false) ? "javascript: var xhr = new XMLHttpRequest();xhr.open('GET', '" + blobUrl + "', true);xhr.setRequestHeader('Content-type','application/pdf');xhr.responseType = 'blob';xhr.onload = function(e) {    if (this.status == 200) {        var blobPdf = this.response;        var reader = new FileReader();        reader.readAsDataURL(blobPdf);        reader.onloadend = function() {            base64data = reader.result;            Android.getBase64FromBlobData(base64data);        }    }};xhr.send();" : "javascript: console.log('It is not a Blob URL');";
        }
    }
}
