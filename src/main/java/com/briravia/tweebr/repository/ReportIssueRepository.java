/*
 * Submits an issue report as soon as the repository is constructed, because the constructor itself
 * starts the request. A success needs HTTP success and status 200 in the body; every other outcome
 * reports onReportFailed. The call is not kept, so it cannot be cancelled.
 */
package com.briravia.tweebr.repository;

import com.briravia.tweebr.MyApplication;
import com.briravia.tweebr.model.reportissue.ReportIssuePostModel;
import com.briravia.tweebr.model.reportissue.ReportIssueResponseModel;

import retrofit2.Call;
import retrofit2.Response;

public class ReportIssueRepository {

    public interface ReportIssueCallback {
        void onReportSubmitted();
        void onReportFailed();
    }

    private ReportIssueCallback callback;

    /**
     * The callback is assigned before submitReport runs, so it is set before any response can
     * arrive. Each construction sends exactly one report.
     */
    public ReportIssueRepository(ReportIssuePostModel reportIssuePostModel, ReportIssueCallback callback) {
        this.callback = callback;
        submitReport(reportIssuePostModel);
    }

    private void submitReport(ReportIssuePostModel reportIssuePostModel) {
        MyApplication.getRetrofit().create(ApiService.class).submitReport(reportIssuePostModel)
                .enqueue(new retrofit2.Callback<ReportIssueResponseModel>() {
                    @Override
                    public void onResponse(Call<ReportIssueResponseModel> call, Response<ReportIssueResponseModel> response) {
                        if (response != null && response.isSuccessful() && response.body() != null && response.body().getStatusCode() == 200) {
                            callback.onReportSubmitted();
                        } else {
                            callback.onReportFailed();
                        }
                    }

                    @Override
                    public void onFailure(Call<ReportIssueResponseModel> call, Throwable t) {
                        callback.onReportFailed();
                    }
                });
    }
}
