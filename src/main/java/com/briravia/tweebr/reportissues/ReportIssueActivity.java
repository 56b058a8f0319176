/*
 * Lets a user write an issue title and description, passes both with the stored user sub to
 * ReportIssuePresenter, and shows what happens. The presenter calls back through ReportIssueView:
 * showMessage for validation toasts, showLoading to open a dialog with a looping loader, then
 * showSuccess or showFailure to change that dialog's text and animation and show its OK button.
 * The dialog and its views are created only in showReportDialog, so the result methods depend on
 * showLoading having run first.
 */
package com.briravia.tweebr.reportissues;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.util.PreferenceStore;

public class ReportIssueActivity extends BaseActivity implements
               ReportIssuePresenter.ReportIssueView{

    /**
     * Built during field initialisation with this activity as its view, so it exists before
     * onCreate runs.
     */
    private ReportIssuePresenter presenter=new ReportIssuePresenter(this);
    private Dialog submitDialog;
    private EditText titleInput,descriptionInput;
    private Button okButton;
    private LottieAnimationView animationView;
    private TextView messageText;


    /**
     * Starts from a copy of the window's current attributes so that only the size changes: full
     * screen width, and a height that fits the content.
     */
    private WindowManager.LayoutParams buildDialogLayoutParams(Dialog dialog) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * Closes the dialog before the activity finishes, so nothing is left showing over a finished
     * activity.
     */
    private void onOkClick(View v){
        submitDialog.dismiss();
        finish();
    }

    private void onBackClick(View v){
        finish();
    }

    /**
     * Text is passed as typed, without trimming, so a title of only spaces passes the presenter's
     * length checks.
     */
    private void onSubmitClick(View v){
        presenter.validateAndSubmit(titleInput.getText().toString(),descriptionInput.getText().toString(), PreferenceStore.getCognitoSub(getApplicationContext()));
    }

    /**
     * Each call builds a new dialog and replaces the stored view references, so the result methods
     * always update the dialog shown most recently.
     */
    private void showReportDialog(){
        submitDialog = new Dialog(this);
        submitDialog.setContentView(R.layout.dialog_report_issues);
        messageText = submitDialog.findViewById(R.id.text_message);
        okButton=submitDialog.findViewById(R.id.button_ok);
        okButton.setOnClickListener(this::onOkClick);

        animationView = submitDialog.findViewById(R.id.lav_issue);
        animationView.setAnimation("anim_loader.json");
        // loop the loader until the result arrives
        animationView.setRepeatCount(-1);
        animationView.playAnimation();

        submitDialog.show();
        submitDialog.getWindow().setAttributes(buildDialogLayoutParams(submitDialog));
    }

    @Override
    public void showMessage(int resId) {
        Toast.makeText(this,getResources().getString(resId),Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        showReportDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reportissue);
        titleInput=findViewById(R.id.edit_title);
        descriptionInput=findViewById(R.id.edit_description);
        findViewById(R.id.button_submit).setOnClickListener(this::onSubmitClick);
        findViewById(R.id.image_back).setOnClickListener(this::onBackClick);
    }

    @Override
    public void showSuccess() {
        // If showLoading never ran, the dialog fields are still null, so the result is dropped and
        // nothing visible changes.
        if(submitDialog!=null){
            messageText.setText(getResources().getString(R.string.issue_submission_success));
            animationView.setAnimation("anim_success.json");
            // A repeat count of 0 plays the result animation once, which ends the loop the loader
            // used.
            animationView.setRepeatCount(0);
            animationView.playAnimation();
            okButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showFailure() {
        if(submitDialog!=null){
            messageText.setText(getResources().getString(R.string.issue_submission_failed));
            animationView.setAnimation("anim_error.json");
            animationView.setRepeatCount(0);
            animationView.playAnimation();
            okButton.setVisibility(View.VISIBLE);
        }
    }
}
