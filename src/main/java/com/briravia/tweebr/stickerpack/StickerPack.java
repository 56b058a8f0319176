/*
 * Plain data record for one sticker pack, mapped field by field to JSON keys through Gson's
 * SerializedName, so it reads from and writes to contents.json as is. The constructor fills only
 * the text metadata, and stickers are attached afterwards with setStickers.
 */
package com.briravia.tweebr.stickerpack;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack as contents.json holds it and as the provider hands it to WhatsApp. The
 * identifier is also the name of the pack's directory under STICKERS_DIRECTORY_PATH.
 */
public class StickerPack {

    @SerializedName("identifier")
    public String identifier;
    @SerializedName("name")
    public String name;
    @SerializedName("publisher")
    public String publisher;
    @SerializedName("tray_image_file")
    public String trayImageFile;
    @SerializedName("publisher_email")
    public String publisherEmail;
    @SerializedName("publisher_website")
    public String publisherWebsite;
    @SerializedName("privacy_policy_website")
    public String privacyPolicyWebsite;
    @SerializedName("license_agreement_website")
    public String licenseAgreementWebsite;
    /**
     * This default applies only to packs built with the constructor. Gson can create instances
     * without running it, which leaves this field null when the key is absent.
     */
    @SerializedName("image_data_version")
    public String imageDataVersion = "1";
    @SerializedName("stickers")
    private List<Sticker> stickers = new ArrayList<>();

    public StickerPack(String identifier, String name, String publisher, String trayImageFile,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageFile = trayImageFile;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show in the pack. A
     * null is stored as given.
     */
    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }
}
