/*
 * Declares the app's HTTP calls for Retrofit, and every method is a POST. The path is resolved
 * against the base URL of the Retrofit instance that creates the proxy, except where a @Url
 * argument gives the address. Most methods send one model as the request body, encoded by that
 * instance's converter; saveTemplate sends form fields instead, and uploadContribution sends a raw
 * RequestBody. Each method returns a Call that has not run yet, so nothing is sent until the
 * caller executes or enqueues it.
 */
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

import retrofit2.http.Url;

import okhttp3.RequestBody;

@Keep
public interface ApiService {

    /**
     * Sign-in. A 2xx reply is parsed into LoginResponseModel; any other reply leaves body() null
     * and puts the payload in errorBody().
     */
    @retrofit2.http.POST(value = "tweebrsigninnew")
    retrofit2.Call<LoginResponseModel> login(@retrofit2.http.Body LoginPutModel loginPutModel);

    /**
     * Creating a user returns VerifyResponseModel, so callers read the result through that type.
     */
    @retrofit2.http.POST(value = "nodecreateuser")
    retrofit2.Call<VerifyResponseModel> verifyUser(@retrofit2.http.Body CreateUserPostModel createUserPostModel);

    /**
     * The search input travels inside the encoded body, not as URL query parameters, because only
     * a body parameter is declared.
     */
    @retrofit2.http.POST(value = "dashsearch")
    retrofit2.Call<TempSearchResponseModel> searchTemplates(@retrofit2.http.Body TempSearchPostModel tempSearchPostModel);

    /**
     * The path has no leading slash, so sl is appended to the base URL's own path rather than
     * replacing it.
     */
    @retrofit2.http.POST(value = "sl")
    retrofit2.Call<SliderResponseModel> getSliderContents(@retrofit2.http.Body SliderPostModel sliderPostModel);

    /**
     * Sends a SliderTempPostModel, whatever the parameter is called; the converter picks its
     * encoding by the declared type.
     */
    @retrofit2.http.POST(value = "tweebrslidertemplates")
    retrofit2.Call<SliderTempResponseModel> getSliderTemplates(@retrofit2.http.Body SliderTempPostModel sliderPostModel);

    /**
     * Any filter for the template list must be a field of TemplateListPostModel, because the body
     * is the only input.
     */
    @retrofit2.http.POST(value = "tpl")
    retrofit2.Call<TemplateListResponseModel> getTemplateList(@retrofit2.http.Body TemplateListPostModel templateListPostModel);

    /**
     * Any selection for the contribution list has to be a field of ContListPostModel, because no
     * other parameter is declared.
     */
    @retrofit2.http.POST(value = "listcont")
    retrofit2.Call<ContListResponseModel> getContList(@retrofit2.http.Body ContListPostModel input);

    /**
     * Returns the same NewFeedResponse type as feedSearch, so one parsing path serves both
     * replies.
     */
    @retrofit2.http.POST(value = "contribution-feed")
    retrofit2.Call<NewFeedResponse> getNewFeed(@retrofit2.http.Body NewFeedPostModel input);

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST
    retrofit2.Call<TemplateSaveResponseModel> saveTemplate(@Url String url,
                                                 @retrofit2.http.Field(value = "save_as") String saveAs,
                                                 @retrofit2.http.Field(value = "template_id") String templateId,
                                                 @retrofit2.http.Field(value = "user_design_id") String designId,
                                                 @retrofit2.http.Field(value = "cognito_sub") String cognitoSub,
                                                 @retrofit2.http.Field(value = "template_name") String templateName,
                                                 @retrofit2.http.Field(value = "t_height") String height,
                                                 @retrofit2.http.Field(value = "t_width") String width,
                                                 @retrofit2.http.Field(value = "json_data") String jsonData,
                                                 @retrofit2.http.Field(value = "type") String type
    );

    /**
     * Fetches one contribution file; the request and response types are used only by this path.
     */
    @retrofit2.http.POST(value = "getcontfile")
    retrofit2.Call<ContFileResponseModel> getContFile(@retrofit2.http.Body ContFilePostModel input);

    /**
     * Uses the same request and response types as submitReport but posts to a different path.
     */
    @retrofit2.http.POST(value = "filterph")
    retrofit2.Call<ReportIssueResponseModel> getPhotos(@retrofit2.http.Body ReportIssuePostModel input);

    /**
     * A Call from this interface runs only once; to send the same report again, the caller needs
     * call.clone() or a new call.
     */
    @retrofit2.http.POST(value = "submit-issue")
    retrofit2.Call<ReportIssueResponseModel> submitReport(@retrofit2.http.Body ReportIssuePostModel input);

    /**
     * Category data for filtering; filterPhotos and filterStickers each take their own post model.
     */
    @retrofit2.http.POST(value = "gacat")
    retrofit2.Call<FilterCategoryResponseModel> getFilterCategory(@retrofit2.http.Body FilterCategoryPostModel input);

    /**
     * Any search terms for photos have to be fields of FilterPhotosPostModel, because the body is
     * the only parameter.
     */
    @retrofit2.http.POST(value = "fetchphotoselastic")
    retrofit2.Call<FilterPhotosResponseModel> filterPhotos(@retrofit2.http.Body FilterPhotosPostModel input);

    /**
     * The sticker search counterpart of filterPhotos, with its own request and response models.
     */
    @retrofit2.http.POST(value = "stickeressearch")
    retrofit2.Call<FilterStickersResponseModel> filterStickers(@retrofit2.http.Body FilterStickersPostModel input);

    /**
     * No header parameter is declared here, so the user whose designs are returned is chosen only
     * by fields of MyDesignPostModel.
     */
    @retrofit2.http.POST(value = "mydesign")
    retrofit2.Call<MyDesignResponseModel> getMyDesigns(@retrofit2.http.Body MyDesignPostModel input);

    /**
     * Search results come back as NewFeedResponse, the same type that getNewFeed returns.
     */
    @retrofit2.http.POST(value = "feedsearch")
    retrofit2.Call<NewFeedResponse> feedSearch(@retrofit2.http.Body FeedSearchPostModel input);

    /**
     * TemplateDeleter wraps this call and turns the reply's status into a single Boolean for its
     * callback.
     */
    @retrofit2.http.POST(value = "delusr")
    retrofit2.Call<DelTempResponseModel> deleteTemplate(@retrofit2.http.Body DelTempPostModel input);

    /**
     * The contributor and campaign are both named inside AddContCampPostModel; the reply is parsed
     * into AddContCampResponseModel.
     */
    @retrofit2.http.POST(value = "addcontributortocampaign")
    retrofit2.Call<AddContCampResponseModel> addContToCampaign(@retrofit2.http.Body AddContCampPostModel input);

    /**
     * The method is called updatePassword but posts to resetpassword; Java callers use the method
     * name, while the server sees only the path.
     */
    @retrofit2.http.POST(value = "resetpassword")
    retrofit2.Call<PasswordUpdateResponseModel> updatePassword(@retrofit2.http.Body PasswordUpdatePostModel input);

    /**
     * The project to describe is selected by fields of ProjDetailsPostModel.
     */
    @retrofit2.http.POST(value = "projectdetails")
    retrofit2.Call<ProjDetailsResponseModel> getProjectDetails(@retrofit2.http.Body ProjDetailsPostModel input);

    /**
     * Saves a campaign submission on a path of its own, separate from saveContribution, which
     * posts to savecontribution with upload models.
     */
    @retrofit2.http.POST(value = "savecampaignsubmission")
    retrofit2.Call<SaveCampContResponseModel> saveCampaignContribution(@retrofit2.http.Body SaveCampContPostModel input);

    /**
     * Current projects are requested through CurrentProjPostModel and parsed into
     * CurrentProjResponseModel.
     */
    @retrofit2.http.POST(value = "currentprojects")
    retrofit2.Call<CurrentProjResponseModel> getCurrentProjects(@retrofit2.http.Body CurrentProjPostModel input);

    /**
     * Saves a contribution with the upload-package models; the campaign submission flow uses
     * saveCampaignContribution instead.
     */
    @retrofit2.http.POST(value = "savecontribution")
    retrofit2.Call<SaveContResponseModel> saveContribution(@retrofit2.http.Body SaveContPostModel input);

    /**
     * Creates a contributor from an existing user's data, sent in CreateContPostModel.
     */
    @retrofit2.http.POST(value = "createcontributorfromuser")
    retrofit2.Call<CreateContResponseModel> createContFromUser(@retrofit2.http.Body CreateContPostModel input);

    /**
     * Lists every file of one contributor; the contributor is identified inside
     * AllContFilesPostModel.
     */
    @retrofit2.http.POST(value = "getallcontributorfiles")
    retrofit2.Call<AllContFilesResponseModel> getAllContFiles(@retrofit2.http.Body AllContFilesPostModel input);

    /**
     * Profile of a contributor, which is separate from getUserProfile and its user profile models.
     */
    @retrofit2.http.POST(value = "getcontprofile")
    retrofit2.Call<ContProfileResponseModel> getContProfile(@retrofit2.http.Body ContProfilePostModel input);

    /**
     * Joined projects; the method name and the path differ, and the server only sees the path.
     */
    @retrofit2.http.POST(value = "tweebrgetjoincampaign")
    retrofit2.Call<JoinedResponseModel> getJoinedProjects(@retrofit2.http.Body JoinedPostModel input);

    /**
     * Fetches the initial preference data; PreferencePostData is the call that saves the chosen
     * preferences.
     */
    @retrofit2.http.POST(value = "user-preference-init-data")
    retrofit2.Call<PrefrenceModel> getPreferencedata(@retrofit2.http.Body PreferenceCallModel preferenceCallModel);

    @retrofit2.http.POST(value = "usrp")
    @Keep
    retrofit2.Call<UserProfileResponseModel> getUserProfile(@retrofit2.http.Body UserProfilePostModel input);

    /**
     * Follows a contributor; who follows whom is carried in FollowPostModel.
     */
    @retrofit2.http.POST(value = "addcontributorfollow")
    retrofit2.Call<FollowResponseModel> followContributor(@retrofit2.http.Body FollowPostModel input);

    /**
     * Recently active contributors; the reply type differs from getRecentContributions even though
     * the two requests look alike.
     */
    @retrofit2.http.POST(value = "ractivecont")
    retrofit2.Call<RecentContributorsResponseModel> getRecentlyActiveContributors(@retrofit2.http.Body RecentContributorsPostModel input);

    /**
     * Recent contributions, parsed into RecentContributionsResponseModel.
     */
    @retrofit2.http.POST(value = "recentcont")
    retrofit2.Call<RecentContributionsResponseModel> getRecentContributions(@retrofit2.http.Body RecentContributionsPostModel input);

    /**
     * This method and getS3PresignedUrlPicture post to the same gets3presignedurl path; they
     * differ only in the models used to encode the request and parse the reply.
     */
    @retrofit2.http.POST(value = "gets3presignedurl")
    retrofit2.Call<PresignedUrlResponseModel> getS3PresignedUrl(@retrofit2.http.Body PresignedUrlPostModel input);

    /**
     * Same path as getS3PresignedUrl, but the body is an UploadFileModel and the reply is parsed
     * as UploadResponse.
     */
    @retrofit2.http.POST(value = "gets3presignedurl")
    retrofit2.Call<UploadResponse> getS3PresignedUrlPicture(@retrofit2.http.Body UploadFileModel input);


    /**
     * Called getWinners but posts to getclosedcampaigns, sending a WinnerPostModel and parsing
     * ClosedCampResponseModel.
     */
    @retrofit2.http.POST(value = "getclosedcampaigns")
    retrofit2.Call<ClosedCampResponseModel> getWinners(@retrofit2.http.Body WinnerPostModel input);

    /**
     * Asks the server to send the confirmation code again; the target account is named in
     * ResendConfCodePostModel.
     */
    @retrofit2.http.POST(value = "resend-confirmation-code")
    retrofit2.Call<ResendConfCodeResponseModel> resendConfCode(@retrofit2.http.Body ResendConfCodePostModel input);

    /**
     * Stores the user's language; the language and the user both travel inside UserLangPostModel.
     */
    @retrofit2.http.POST(value = "setuserlanguage")
    retrofit2.Call<UserLangResponseModel> updateLang(@retrofit2.http.Body UserLangPostModel input);

    /**
     * Renames a saved template; it takes its own rename model, unlike deleteTemplate.
     */
    @retrofit2.http.POST(value = "renameusr")
    retrofit2.Call<RenameTemplateResponseModel> renameTemplate(@retrofit2.http.Body RenameTempPostModel input);

    /**
     * The profile changes go in the body model, and the reply is parsed into
     * UpdateProfileResponseModel.
     */
    @retrofit2.http.POST(value = "updateuserprofile")
    retrofit2.Call<UpdateProfileResponseModel> updateProfile(@retrofit2.http.Body UpdateUserProfilePostModel input);

    /**
     * The reply is parsed into LikeResponseModel, the same type that view uses.
     */
    @retrofit2.http.POST(value = "like-contribution")
    retrofit2.Call<LikeResponseModel> like(@retrofit2.http.Body LikePostModel input);

    /**
     * Duplicates a template; the source template is named in DupTempPostModel.
     */
    @retrofit2.http.POST(value = "duptemp")
    retrofit2.Call<DupTempResponseModel> dupTemplate(@retrofit2.http.Body DupTempPostModel input);

    /**
     * One of three what's-new calls (wnd, wndt, wnl), each with its own request and response
     * models.
     */
    @retrofit2.http.POST(value = "wnd")
    retrofit2.Call<WhatsNewAboutResponseModel> getWhatsNewAbout(@retrofit2.http.Body WhatsNewAboutPostModel input);

    @retrofit2.http.POST(value = "wndt")
    retrofit2.Call<WhatsNewDesResponseModel> getWhatsNewDes(@retrofit2.http.Body WhatsNewDesPostModel input);

    /**
     * The what's-new list itself, on the wnl path.
     */
    @retrofit2.http.POST(value = "wnl")
    retrofit2.Call<WhatsNewResponseModel> getWhatsNew(@retrofit2.http.Body WhatsNewPostModel input);

    /**
     * No path and a raw RequestBody: the url argument is the target, the body bytes and content
     * type pass through as the caller built them, and Call<String> needs a converter that can
     * produce String.
     */
    @retrofit2.http.POST
    retrofit2.Call<String> uploadContribution(@Url String url,@retrofit2.http.Body RequestBody model);

    /**
     * Counting a view shares LikeResponseModel with like, so both replies are parsed the same way.
     */
    @retrofit2.http.POST(value = "contribution-view-count")
    retrofit2.Call<LikeResponseModel> view(@retrofit2.http.Body ViewsPostModel input);

    /**
     * Every bookmark of the user named in AllBookmarksPostModel.
     */
    @retrofit2.http.POST(value = "alluserwhatsbookmarks")
    retrofit2.Call<AllBookmarksResponseModel> getAllBookmarks(@retrofit2.http.Body AllBookmarksPostModel input);

    /**
     * Sets a bookmark; the reply is parsed into BookmarkResponseModel.
     */
    @retrofit2.http.POST(value = "bookmark")
    retrofit2.Call<BookmarkResponseModel> bookmark(@retrofit2.http.Body BookmarkPostModel input);

    /**
     * Subcategories for the view-all screen, sent as ViewAllRequest and parsed into
     * CategoryResponse.
     */
    @retrofit2.http.POST(value = "tweebrviewallsubcats")
    retrofit2.Call<CategoryResponse> getViewAllTemplates(@retrofit2.http.Body ViewAllRequest input);

    /**
     * Shared stickers, requested with a TemplateRequest body.
     */
    @retrofit2.http.POST(value = "getsharestickers")
    retrofit2.Call<StickerResponse> getAllStickers(@retrofit2.http.Body TemplateRequest input);

    /**
     * Saves the chosen preferences; getPreferencedata is the call that loads the initial data.
     */
    @retrofit2.http.POST(value = "save-user-preferences")
    retrofit2.Call<PreferencePostResponseModel> PreferencePostData(@retrofit2.http.Body PreferencePostModel input);

}
