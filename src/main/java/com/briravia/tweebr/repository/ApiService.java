package com.briravia.tweebr.repository;

import androidx.annotation.Keep;

import com.briravia.tweebr.feed.projects.UploadFileModel;
import com.briravia.tweebr.feed.projects.UploadResponse;
import com.briravia.tweebr.network.AllBookmarksPostModel;
import com.briravia.tweebr.network.AllBookmarksResponseModel;
import com.briravia.tweebr.network.BookmarkPostModel;
import com.briravia.tweebr.network.BookmarkResponseModel;
import com.briravia.tweebr.network.DupTempPostModel;
import com.briravia.tweebr.network.DupTempResponseModel;
import com.briravia.tweebr.network.FeedSearchPostModel;
import com.briravia.tweebr.network.LikePostModel;
import com.briravia.tweebr.network.LikeResponseModel;
import com.briravia.tweebr.network.MyDesignPostModel;
import com.briravia.tweebr.network.MyDesignResponseModel;
import com.briravia.tweebr.network.NewFeedPostModel;
import com.briravia.tweebr.network.NewFeedResponse;
import com.briravia.tweebr.network.ResendConfCodePostModel;
import com.briravia.tweebr.network.ResendConfCodeResponseModel;
import com.briravia.tweebr.network.TemplateSaveResponseModel;
import com.briravia.tweebr.network.ViewsPostModel;
import com.briravia.tweebr.model.CreateUserPostModel;
import com.briravia.tweebr.model.SliderPostModel;
import com.briravia.tweebr.model.SliderResponseModel;
import com.briravia.tweebr.model.SliderTempPostModel;
import com.briravia.tweebr.model.SliderTempResponseModel;
import com.briravia.tweebr.model.TemplateListPostModel;
import com.briravia.tweebr.model.TemplateListResponseModel;
import com.briravia.tweebr.model.VerifyResponseModel;
import com.briravia.tweebr.model.edit.FilterCategoryPostModel;
import com.briravia.tweebr.model.edit.FilterCategoryResponseModel;
import com.briravia.tweebr.model.edit.FilterPhotosPostModel;
import com.briravia.tweebr.model.edit.FilterPhotosResponseModel;
import com.briravia.tweebr.model.edit.FilterStickersPostModel;
import com.briravia.tweebr.model.edit.FilterStickersResponseModel;
import com.briravia.tweebr.model.forgotpassword.PasswordUpdatePostModel;
import com.briravia.tweebr.model.forgotpassword.PasswordUpdateResponseModel;
import com.briravia.tweebr.model.lang.UserLangPostModel;
import com.briravia.tweebr.model.lang.UserLangResponseModel;
import com.briravia.tweebr.model.login.LoginPutModel;
import com.briravia.tweebr.model.login.LoginResponseModel;
import com.briravia.tweebr.model.mydesigns.DelTempPostModel;
import com.briravia.tweebr.model.mydesigns.DelTempResponseModel;
import com.briravia.tweebr.model.mydesigns.RenameTempPostModel;
import com.briravia.tweebr.model.mydesigns.RenameTemplateResponseModel;
import com.briravia.tweebr.model.photos.ContFilePostModel;
import com.briravia.tweebr.model.photos.ContFileResponseModel;
import com.briravia.tweebr.model.photos.ContListPostModel;
import com.briravia.tweebr.model.photos.ContListResponseModel;
import com.briravia.tweebr.model.photos.ContProfilePostModel;
import com.briravia.tweebr.model.photos.ContProfileResponseModel;
import com.briravia.tweebr.model.photos.CreateContPostModel;
import com.briravia.tweebr.model.photos.CreateContResponseModel;
import com.briravia.tweebr.model.photos.FollowPostModel;
import com.briravia.tweebr.model.photos.FollowResponseModel;
import com.briravia.tweebr.model.photos.projects.AddContCampPostModel;
import com.briravia.tweebr.model.photos.projects.AddContCampResponseModel;
import com.briravia.tweebr.model.photos.projects.ClosedCampResponseModel;
import com.briravia.tweebr.model.photos.projects.CurrentProjPostModel;
import com.briravia.tweebr.model.photos.projects.CurrentProjResponseModel;
import com.briravia.tweebr.model.photos.projects.JoinedPostModel;
import com.briravia.tweebr.model.photos.projects.JoinedResponseModel;
import com.briravia.tweebr.model.photos.projects.ProjDetailsPostModel;
import com.briravia.tweebr.model.photos.projects.ProjDetailsResponseModel;
import com.briravia.tweebr.model.photos.projects.SaveCampContPostModel;
import com.briravia.tweebr.model.photos.projects.SaveCampContResponseModel;
import com.briravia.tweebr.model.photos.projects.WinnerPostModel;
import com.briravia.tweebr.model.photos.recent.PresignedUrlPostModel;
import com.briravia.tweebr.model.photos.recent.PresignedUrlResponseModel;
import com.briravia.tweebr.model.photos.recent.RecentContributionsPostModel;
import com.briravia.tweebr.model.photos.recent.RecentContributionsResponseModel;
import com.briravia.tweebr.model.photos.recent.RecentContributorsPostModel;
import com.briravia.tweebr.model.photos.recent.RecentContributorsResponseModel;
import com.briravia.tweebr.model.photos.upload.AllContFilesPostModel;
import com.briravia.tweebr.model.photos.upload.AllContFilesResponseModel;
import com.briravia.tweebr.model.photos.upload.SaveContPostModel;
import com.briravia.tweebr.model.photos.upload.SaveContResponseModel;
import com.briravia.tweebr.model.reportissue.ReportIssuePostModel;
import com.briravia.tweebr.model.reportissue.ReportIssueResponseModel;
import com.briravia.tweebr.model.search.TempSearchPostModel;
import com.briravia.tweebr.model.search.TempSearchResponseModel;
import com.briravia.tweebr.model.updateprofile.UpdateProfileResponseModel;
import com.briravia.tweebr.model.userprofile.UserProfilePostModel;
import com.briravia.tweebr.model.userprofile.UserProfileResponseModel;
import com.briravia.tweebr.model.whatsnew.PreferenceCallModel;
import com.briravia.tweebr.model.whatsnew.PreferencePostModel;
import com.briravia.tweebr.model.whatsnew.PreferencePostResponseModel;
import com.briravia.tweebr.model.whatsnew.PrefrenceModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewAboutPostModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewAboutResponseModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewDesPostModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewDesResponseModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewPostModel;
import com.briravia.tweebr.model.whatsnew.WhatsNewResponseModel;
import com.briravia.tweebr.gallery.StickerResponse;
import com.briravia.tweebr.gallery.TemplateRequest;
import com.briravia.tweebr.viewall.CategoryResponse;
import com.briravia.tweebr.viewall.ViewAllRequest;

import d.b.x;

import okhttp3.ab;

@Keep
public interface ApiService {

    /**
     * Sign-in sends LoginPutModel as the JSON request body, despite the Put in its name.
     */
    @d.b.o(a = "tweebrsigninnew")
    d.b_2<LoginResponseModel> login(@d.b.a_2 LoginPutModel loginPutModel);

    /**
     * Sends the new-user details and returns a verification result.
     */
    @d.b.o(a = "nodecreateuser")
    d.b_2<VerifyResponseModel> verifyUser(@d.b.a_2 CreateUserPostModel createUserPostModel);

    /**
     * Template search from the dashboard.
     */
    @d.b.o(a = "dashsearch")
    d.b_2<TempSearchResponseModel> searchTemplates(@d.b.a_2 TempSearchPostModel tempSearchPostModel);

    /**
     * Slider items; the request and response models are distinct from those of the slider
     * templates below.
     */
    @d.b.o(a = "sl")
    d.b_2<SliderResponseModel> getSliderContents(@d.b.a_2 SliderPostModel sliderPostModel);

    @d.b.o(a = "tweebrslidertemplates")
    d.b_2<SliderTempResponseModel> getSliderTemplates(@d.b.a_2 SliderTempPostModel sliderPostModel);

    /**
     * Fetches the template list for the given request model.
     */
    @d.b.o(a = "tpl")
    d.b_2<TemplateListResponseModel> getTemplateList(@d.b.a_2 TemplateListPostModel templateListPostModel);

    @d.b.o(a = "listcont")
    d.b_2<ContListResponseModel> getContList(@d.b.a_2 ContListPostModel input);

    /**
     * Contribution feed; returns the same NewFeedResponse type as feedSearch, so both can share
     * parsing.
     */
    @d.b.o(a = "contribution-feed")
    d.b_2<NewFeedResponse> getNewFeed(@d.b.a_2 NewFeedPostModel input);

    /**
     * Form-encoded save to a full URL given at call time instead of a fixed path. Every field is a
     * String, so height and width must be converted before the call.
     */
    @d.b.e_2
    @d.b.o
    d.b_2<TemplateSaveResponseModel> saveTemplate(@x String url,
                                                 @d.b.c_2(a = "save_as") String saveAs,
                                                 @d.b.c_2(a = "template_id") String templateId,
                                                 @d.b.c_2(a = "user_design_id") String designId,
                                                 @d.b.c_2(a = "cognito_sub") String cognitoSub,
                                                 @d.b.c_2(a = "template_name") String templateName,
                                                 @d.b.c_2(a = "t_height") String height,
                                                 @d.b.c_2(a = "t_width") String width,
                                                 @d.b.c_2(a = "json_data") String jsonData,
                                                 @d.b.c_2(a = "type") String type
    );

    @d.b.o(a = "getcontfile")
    d.b_2<ContFileResponseModel> getContFile(@d.b.a_2 ContFilePostModel input);

    /**
     * Posts a ReportIssuePostModel and returns a ReportIssueResponseModel, the same types as
     * submitReport, though the path differs.
     */
    @d.b.o(a = "filterph")
    d.b_2<ReportIssueResponseModel> getPhotos(@d.b.a_2 ReportIssuePostModel input);

    /**
     * Issue submission used by the report issue screen.
     */
    @d.b.o(a = "submit-issue")
    d.b_2<ReportIssueResponseModel> submitReport(@d.b.a_2 ReportIssuePostModel input);

    @d.b.o(a = "gacat")
    d.b_2<FilterCategoryResponseModel> getFilterCategory(@d.b.a_2 FilterCategoryPostModel input);

    /**
     * Photo filtering; the request and response models differ from those of getPhotos above.
     */
    @d.b.o(a = "fetchphotoselastic")
    d.b_2<FilterPhotosResponseModel> filterPhotos(@d.b.a_2 FilterPhotosPostModel input);

    @d.b.o(a = "stickeressearch")
    d.b_2<FilterStickersResponseModel> filterStickers(@d.b.a_2 FilterStickersPostModel input);

    @d.b.o(a = "mydesign")
    d.b_2<MyDesignResponseModel> getMyDesigns(@d.b.a_2 MyDesignPostModel input);

    @d.b.o(a = "feedsearch")
    d.b_2<NewFeedResponse> feedSearch(@d.b.a_2 FeedSearchPostModel input);

    /**
     * Template deletion, called by TemplateDeleter with the id sent as a string.
     */
    @d.b.o(a = "delusr")
    d.b_2<DelTempResponseModel> deleteTemplate(@d.b.a_2 DelTempPostModel input);

    @d.b.o(a = "addcontributortocampaign")
    d.b_2<AddContCampResponseModel> addContToCampaign(@d.b.a_2 AddContCampPostModel input);

    /**
     * Sends the new password details.
     */
    @d.b.o(a = "resetpassword")
    d.b_2<PasswordUpdateResponseModel> updatePassword(@d.b.a_2 PasswordUpdatePostModel input);

    @d.b.o(a = "projectdetails")
    d.b_2<ProjDetailsResponseModel> getProjectDetails(@d.b.a_2 ProjDetailsPostModel input);

    @d.b.o(a = "savecampaignsubmission")
    d.b_2<SaveCampContResponseModel> saveCampaignContribution(@d.b.a_2 SaveCampContPostModel input);

    @d.b.o(a = "currentprojects")
    d.b_2<CurrentProjResponseModel> getCurrentProjects(@d.b.a_2 CurrentProjPostModel input);

    @d.b.o(a = "savecontribution")
    d.b_2<SaveContResponseModel> saveContribution(@d.b.a_2 SaveContPostModel input);

    @d.b.o(a = "createcontributorfromuser")
    d.b_2<CreateContResponseModel> createContFromUser(@d.b.a_2 CreateContPostModel input);

    @d.b.o(a = "getallcontributorfiles")
    d.b_2<AllContFilesResponseModel> getAllContFiles(@d.b.a_2 AllContFilesPostModel input);

    @d.b.o(a = "getcontprofile")
    d.b_2<ContProfileResponseModel> getContProfile(@d.b.a_2 ContProfilePostModel input);

    /**
     * Projects the user has joined.
     */
    @d.b.o(a = "tweebrgetjoincampaign")
    d.b_2<JoinedResponseModel> getJoinedProjects(@d.b.a_2 JoinedPostModel input);

    @d.b.o(a = "user-preference-init-data")
    d.b_2<PrefrenceModel> getPreferencedata(@d.b.a_2 PreferenceCallModel preferenceCallModel);

    @d.b.o(a = "usrp")
    @Keep
    d.b_2<UserProfileResponseModel> getUserProfile(@d.b.a_2 UserProfilePostModel input);

    @d.b.o(a = "addcontributorfollow")
    d.b_2<FollowResponseModel> followContributor(@d.b.a_2 FollowPostModel input);

    @d.b.o(a = "ractivecont")
    d.b_2<RecentContributorsResponseModel> getRecentlyActiveContributors(@d.b.a_2 RecentContributorsPostModel input);

    @d.b.o(a = "recentcont")
    d.b_2<RecentContributionsResponseModel> getRecentContributions(@d.b.a_2 RecentContributionsPostModel input);

    /**
     * Both presigned URL methods post to the same path with different request and response models;
     * the server must accept both body shapes.
     */
    @d.b.o(a = "gets3presignedurl")
    d.b_2<PresignedUrlResponseModel> getS3PresignedUrl(@d.b.a_2 PresignedUrlPostModel input);

    @d.b.o(a = "gets3presignedurl")
    d.b_2<UploadResponse> getS3PresignedUrlPicture(@d.b.a_2 UploadFileModel input);


    /**
     * Returns closed campaigns, the source of the winners list.
     */
    @d.b.o(a = "getclosedcampaigns")
    d.b_2<ClosedCampResponseModel> getWinners(@d.b.a_2 WinnerPostModel input);

    /**
     * Resends the account confirmation code.
     */
    @d.b.o(a = "resend-confirmation-code")
    d.b_2<ResendConfCodeResponseModel> resendConfCode(@d.b.a_2 ResendConfCodePostModel input);

    @d.b.o(a = "setuserlanguage")
    d.b_2<UserLangResponseModel> updateLang(@d.b.a_2 UserLangPostModel input);

    @d.b.o(a = "renameusr")
    d.b_2<RenameTemplateResponseModel> renameTemplate(@d.b.a_2 RenameTempPostModel input);

    @d.b.o(a = "updateuserprofile")
    d.b_2<UpdateProfileResponseModel> updateProfile(@d.b.a_2 UpdateUserProfilePostModel input);

    /**
     * Like and view count share LikeResponseModel as their response.
     */
    @d.b.o(a = "like-contribution")
    d.b_2<LikeResponseModel> like(@d.b.a_2 LikePostModel input);

    @d.b.o(a = "duptemp")
    d.b_2<DupTempResponseModel> dupTemplate(@d.b.a_2 DupTempPostModel input);

    /**
     * The three What's New calls use separate paths and separate model pairs.
     */
    @d.b.o(a = "wnd")
    d.b_2<WhatsNewAboutResponseModel> getWhatsNewAbout(@d.b.a_2 WhatsNewAboutPostModel input);

    @d.b.o(a = "wndt")
    d.b_2<WhatsNewDesResponseModel> getWhatsNewDes(@d.b.a_2 WhatsNewDesPostModel input);

    @d.b.o(a = "wnl")
    d.b_2<WhatsNewResponseModel> getWhatsNew(@d.b.a_2 WhatsNewPostModel input);

    /**
     * Posts a raw request body to a full URL given at call time, with the response read as a
     * String.
     */
    @d.b.o
    d.b_2<String> uploadContribution(@x String url,@d.b.a_2 ab model);

    @d.b.o(a = "contribution-view-count")
    d.b_2<LikeResponseModel> view(@d.b.a_2 ViewsPostModel input);

    @d.b.o(a = "alluserwhatsbookmarks")
    d.b_2<AllBookmarksResponseModel> getAllBookmarks(@d.b.a_2 AllBookmarksPostModel input);

    /**
     * Adds a bookmark for the given request model.
     */
    @d.b.o(a = "bookmark")
    d.b_2<BookmarkResponseModel> bookmark(@d.b.a_2 BookmarkPostModel input);

    @d.b.o(a = "tweebrviewallsubcats")
    d.b_2<CategoryResponse> getViewAllTemplates(@d.b.a_2 ViewAllRequest input);

    @d.b.o(a = "getsharestickers")
    d.b_2<StickerResponse> getAllStickers(@d.b.a_2 TemplateRequest input);

    /**
     * Saves user preferences; the request model differs from the one getPreferencedata sends.
     */
    @d.b.o(a = "save-user-preferences")
    d.b_2<PreferencePostResponseModel> PreferencePostData(@d.b.a_2 PreferencePostModel input);

}
