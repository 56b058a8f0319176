/*
 * Request body for adding a contributor to a campaign: Gson writes the two constructor arguments
 * under the keys contributor_username and campaign_id.
 */
package com.briravia.tweebr.model.photos.projects;

import com.google.gson.annotations.SerializedName;

public class AddContCampPostModel {
    @SerializedName(value = "contributor_username")
    private String contributorUserName;
    @SerializedName(value = "campaign_id")
    private String campaignId;

    public AddContCampPostModel(String contributorUserName, String campaignId) {
        this.contributorUserName = contributorUserName;
        this.campaignId = campaignId;
    }
}
