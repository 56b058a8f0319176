/*
 * Receives what the page sends through the editor bridge: blob data and saves.
 */
package com.briravia.tweebr.edit;

public interface JsiListener {
    void onBase64Received(String base64);

    void onSave(String smallThumb, String bigThumb, String path, String name, int designId, int formatId, String jsonData, String type);
}
