/*
 * Root object of contents.json as Gson maps it: two store links and the list of packs. The
 * constructor swaps a null list for an empty one so addStickerPack can always iterate.
 * addStickerPack keeps identifiers unique by replacing a match in place, at its old position,
 * rather than appending.
 */
package com.briravia.tweebr.stickerpack;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything contents.json holds: the store links and the packs made so far.
 */
public class StickerPacksContainer {

    @SerializedName("android_play_store_link")
    public String androidPlayStoreLink;
    @SerializedName("ios_app_store_link")
    public String iosAppStoreLink;
    @SerializedName("sticker_packs")
    private List<StickerPack> stickerPacks;

    public StickerPacksContainer(String androidPlayStoreLink, String iosAppStoreLink, List<StickerPack> stickerPacks) {
        this.androidPlayStoreLink = androidPlayStoreLink;
        this.iosAppStoreLink = iosAppStoreLink;
        this.stickerPacks = stickerPacks != null ? stickerPacks : new ArrayList<>();
    }

    /** A pack with the same identifier is replaced. */
    public void addStickerPack(StickerPack stickerPack) {
        for (int i = 0; i < stickerPacks.size(); i++) {
            if (stickerPacks.get(i).identifier.equals(stickerPack.identifier)) {
                stickerPacks.set(i, stickerPack);
                return;
            }
        }
        stickerPacks.add(stickerPack);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes alter the container.
     */
    public List<StickerPack> getStickerPacks() {
        return stickerPacks;
    }
}
