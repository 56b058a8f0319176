/*
 * Collects a first name, last name and gender, plus a checkbox agreement, then sends them to
 * TermsPresenter to create a contributor. Stored names fill the fields in onCreate, and the
 * spinner selection becomes a gender string kept in spinnerGender. submitForm checks the inputs in
 * order and shows a toast for the first one that fails. The presenter replies through onSuccess,
 * which stores the returned username and finishes with RESULT_OK, or through onError, which shows
 * a toast.
 */
package com.briravia.tweebr.feed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.briravia.tweebr.BaseActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.util.PreferenceStore;
import com.briravia.tweebr.model.photos.CreateContResponseModel;

public class TermsActivity extends BaseActivity implements TermsPresenter.TermsCallback {

    private EditText firstNameEdit;
    private EditText lastNameEdit;
    private Spinner genderSpinner;
    private CheckBox agreeCheckBox;
    private TermsPresenter presenter = new TermsPresenter(this);
    /**
     * Holds the three spinner labels in index order: placeholder, male, female. onItemSelected
     * depends on that order.
     */
    private String[] spinnerData = new String[3];
    /**
     * Empty means no gender has been chosen, and submitForm refuses to submit while it stays
     * empty.
     */
    private String spinnerGender = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        spinnerData[0] = getResources().getString(R.string.select_gender);
        spinnerData[1] = getResources().getString(R.string.male);
        spinnerData[2] = getResources().getString(R.string.female);
        agreeCheckBox = findViewById(R.id.check_box);
        firstNameEdit = findViewById(R.id.etfname);
        lastNameEdit = findViewById(R.id.etlname);

        genderSpinner = findViewById(R.id.spngender);
        // A stored name is written into the field only when it is not null; otherwise the field
        // keeps its layout text.
        if (PreferenceStore.getFirstName( getApplicationContext()) != null){
            firstNameEdit.setText(PreferenceStore.getFirstName( getApplicationContext() ));
        }
        if (PreferenceStore.getLastName( getApplicationContext() ) != null){
            lastNameEdit.setText(PreferenceStore.getLastName( getApplicationContext() ));
        }

        findViewById(R.id.button_join).setOnClickListener(this::submitForm);

        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, spinnerData);
        genderSpinner.setAdapter(adapter1);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Index 0 is the placeholder and clears the choice, so choosing it again after a
                // gender makes submit fail. The values sent are the fixed words Male and Female,
                // not the shown labels.
                if (i == 0) {
                    spinnerGender = "";
                } else if (i == 1) {
                    spinnerGender = "Male";
                } else if (i == 2) {
                    spinnerGender = "Female";
                } else {
                    spinnerGender = "";
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

    }

    /**
     * Checks the trimmed first name, the trimmed last name, the gender and then the checkbox,
     * stopping at the first failure; only the two name checks move focus. For example, a first
     * name of only spaces trims to length 0 and is asked for again. When all checks pass, the
     * trimmed names go to the presenter together with the stored cognito sub.
     */
    private void submitForm(View view) {

        if (firstNameEdit.getText().toString().trim().length() == 0) {
            firstNameEdit.requestFocus();
            showToast(getResources().getString(R.string.please_provide_fname));
        } else if (lastNameEdit.getText().toString().trim().length() == 0) {
            lastNameEdit.requestFocus();
            showToast(getResources().getString(R.string.please_provide_last_name));
        } else if (spinnerGender.isEmpty()) {
            showToast(getResources().getString(R.string.please_select_gender));
        } else {
            if (agreeCheckBox.isChecked()) {
                presenter.submit(PreferenceStore.getCognitoSub( getApplicationContext() ), firstNameEdit.getText().toString().trim(), lastNameEdit.getText().toString().trim(), spinnerGender);
            } else {
                showToast(getResources().getString(R.string.please_select_checkbox));
            }
        }
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(CreateContResponseModel response) {
        // Stores the username from the response's nested data before finishing, so the caller
        // receives RESULT_OK with the name already saved.
        PreferenceStore.saveContributorName( getApplicationContext(), response.getCreateContData().getContributorUsername());
        setResult( Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onError(int errorId) {
        // errorId is a string resource id supplied by the presenter.
        Toast.makeText(this, getResources().getString(errorId), Toast.LENGTH_SHORT).show();
    }

}
