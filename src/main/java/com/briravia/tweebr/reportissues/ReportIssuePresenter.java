/*
 * Checks a report's title and description. When both are present, it shows loading and gives
 * ReportIssueRepository a post model that includes a device string, then sends the repository's
 * success or failure callback on to the view.
 */
package com.briravia.tweebr.reportissues;

import android.os.Build;

import com.briravia.tweebr.R;
import com.briravia.tweebr.model.reportissue.ReportIssuePostModel;
import com.briravia.tweebr.repository.ReportIssueRepository;

class ReportIssuePresenter {

    public interface ReportIssueView{
        void showMessage(int resId);
        void showSuccess();
        void showFailure();
        void showLoading();
    }

    private ReportIssueView view;

    ReportIssuePresenter(ReportIssueView view) {
        this.view = view;
    }

    /**
     * Joins the platform, SDK level, manufacturer and model with commas; for example, SDK 30 gives
     * "Android,30," followed by the two device strings.
     */
    private String getDeviceInfo(){
        return "Android,"+ Build.VERSION.SDK_INT+","+Build.MANUFACTURER+","+Build.MODEL;
    }

    private void submitReport(String title,String desc,String cognitoSub) {
        view.showLoading();
        new ReportIssueRepository(new ReportIssuePostModel(cognitoSub, title, desc, getDeviceInfo()), new ReportIssueRepository.ReportIssueCallback() {
            @Override
            public void onReportSubmitted() {
                view.showSuccess();
            }

            @Override
            public void onReportFailed() {
                view.showFailure();
            }
        });
    }

    void validateAndSubmit(String title,String desc,String cognitoSub){
        // A null in either field, or both fields empty, gets the general message. Otherwise the
        // title is checked before the description, so a title "" with a description "x" reports
        // the missing title.
        if(title==null || desc==null || (title.length()==0 && desc.length()==0)){
            view.showMessage(R.string.fields_cantbe_empty);
        }else{
            if(title.length()==0){
                view.showMessage(R.string.please_enter_title);
            }else if(desc.length()==0){
                view.showMessage(R.string.please_enter_description);
            }else{
                submitReport(title,desc,cognitoSub);
            }

        }
    }

}
