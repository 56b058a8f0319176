package com.briravia.tweebr.repository;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.reportissue.ReportIssuePostModel;
import com.briravia.tweebr.model.reportissue.ReportIssueResponseModel;

import d.b_2;
import d.r;

/**
 * Constructing an instance sends the report immediately, so each new instance submits once and
 * keeps no handle for cancelling.
 */
public class ReportIssueRepository {

    public interface ReportIssueCallback {
        void onReportSubmitted();
        void onReportFailed();
    }

    private ReportIssueCallback callback;

    public ReportIssueRepository(ReportIssuePostModel reportIssuePostModel, ReportIssueCallback callback) {
        this.callback = callback;
        submitReport(reportIssuePostModel);
    }

    private void submitReport(ReportIssuePostModel reportIssuePostModel) {
        MyApplication.getApiClient().a(ApiService.class).submitReport(reportIssuePostModel)
                .a(new d.d_2<ReportIssueResponseModel>() {
                    @Override
                    public void a(b_2<ReportIssueResponseModel> call, r<ReportIssueResponseModel> response) {
                        // Success requires both an HTTP success and status code 200 in the body.
                        if (response != null && response.d() && response.e().getStatusCode() == 200) {
                            callback.onReportSubmitted();
                        } else {
                            callback.onReportFailed();
                        }
                    }

                    @Override
                    public void a(b_2<ReportIssueResponseModel> call, Throwable t) {
                        callback.onReportFailed();
                    }
                });
    }
}
