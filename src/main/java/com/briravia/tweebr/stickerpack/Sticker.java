package com.briravia.tweebr.stickerpack;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One sticker of a pack: its WEBP file in the pack's directory and the emojis WhatsApp files it
 * under. The names are those of contents.json.
 */
public class Sticker {

    @SerializedName("image_file")
    public String imageFileName;
    @SerializedName("emojis")
    public List<String> emojis;

    /**
     * The provider joins emojis with commas into a single column.
     */
    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }
}
