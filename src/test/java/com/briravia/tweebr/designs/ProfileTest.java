package com.briravia.tweebr.designs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.briravia.tweebr.HomeActivity;
import com.briravia.tweebr.R;
import com.briravia.tweebr.StandIns;
import com.briravia.tweebr.editprofile.EditProfileActivity;
import com.briravia.tweebr.feed.TermsActivity;
import com.briravia.tweebr.myprofile.MyProfileActivity;
import com.briravia.tweebr.util.PreferenceStore;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.poovam.pinedittextfield.LinePinField;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.CognitoServer;

/** My profile, edit profile, password and becoming a contributor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    private final BackendServer backend = StandIns.get();
    private final Context context = RuntimeEnvironment.getApplication();
    private String sub;
    private String mobile;
    private JsonObject user;
    private Dialog pinDialog;

    @Before
    public void signIn() {
        sub = "sub-profile-" + UUID.randomUUID();
        mobile = String.valueOf(9000000000L + (long) (Math.random() * 999999999L));
        user = new JsonObject();
        user.addProperty("sub", sub);
        user.addProperty("email", "asha." + sub + "@example.com");
        user.addProperty("mobile", "+91" + mobile);
        user.addProperty("first_name", "Asha");
        user.addProperty("last_name", "Rao");
        user.addProperty("gender", "FEMALE");
        user.addProperty("website", "https://asha.example");
        user.addProperty("join_date", "2024-01-05");
        backend.users.put(sub, user);
        PreferenceStore.saveLanguage(context, "en", 1);
        PreferenceStore.saveCognitoSub(context, sub);
        PreferenceStore.saveUserSession(context, user.get("email").getAsString(), null, mobile, "Asha", "Rao");
    }

    private static void waitFor(BooleanSupplier condition) {
        StandIns.until("the profile", 0, condition);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File png(File file) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void myProfileShowsTheServersProfileAndItsLinks() {
        PreferenceStore.setProfileUpdated(context, true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_profile, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), opened.getComponent().getClassName());
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class, opened).setup().get();
        waitFor(() -> "https://asha.example".equals(text(profile, R.id.websiteTextView)));
        assertEquals("Asha Rao", text(profile, R.id.nameTextView));
        assertEquals(user.get("email").getAsString(), text(profile, R.id.emailTextView));
        assertEquals("2024-01-05", text(profile, R.id.textView31));

        ShadowActivity shadow = shadowOf(profile);
        profile.findViewById(R.id.phoneTextView).performClick();
        Intent dial = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + mobile, dial.getDataString());
        profile.findViewById(R.id.emailTextView).performClick();
        Intent mail = shadow.getNextStartedActivity();
        assertEquals("mailto", mail.getData().getScheme());
        assertArrayEquals(new String[]{user.get("email").getAsString()}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        profile.findViewById(R.id.websiteTextView).performClick();
        assertEquals("https://asha.example", shadow.getNextStartedActivity().getDataString());

        profile.findViewById(R.id.image_edit).performClick();
        Intent edit = shadow.getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("Asha", edit.getStringExtra("com.briravia.tweebr.extra.FIRST_NAME"));
    }

    @Test
    public void aFailedFetchLeavesTheCachedProfile() {
        context.getSharedPreferences("com.briravia.tweebr.PREFERENCE_FILE_KEY", Context.MODE_PRIVATE).edit()
                .putString("website", "https://cached.example").putString("mobile", "9811111111").apply();
        backend.failing.add("usrp");
        try {
            MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
            waitFor(() -> backend.lastRequest("usrp") != null && sub.equals(backend.lastRequest("usrp").get("cognito_sub").getAsString()));
            ShadowLooper.idleMainLooper();
            assertEquals("https://cached.example", text(profile, R.id.websiteTextView));
            assertEquals("9811111111", text(profile, R.id.phoneTextView));
            assertEquals("Asha Rao", text(profile, R.id.nameTextView));
        } finally {
            backend.failing.remove("usrp");
        }
    }

    @Test
    public void aChangedNameAndNewPictureReachTheServerAndMyProfile() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The name is cached; the website comes only with the server's profile, which edit needs.
        waitFor(() -> "https://asha.example".equals(text(profile, R.id.websiteTextView)));
        profile.findViewById(R.id.image_edit).performClick();
        Intent editIntent = shadowOf(profile).getNextStartedActivityForResult().intent;

        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, editIntent).setup().get();
        assertEquals("Asha", ((EditText) edit.findViewById(R.id.edit_first_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_first_name)).setText("Ashok");
        ((Spinner) edit.findViewById(R.id.spngender)).setSelection(1);
        ShadowLooper.idleMainLooper();

        // The banner picture: gallery, then the picker's answer.
        edit.findViewById(R.id.ll_change_image).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        ShadowActivity.IntentForResult picker = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        File picked = png(new File(context.getCacheDir(), "banner.png"));
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(picked.getPath(), PreferenceStore.getBannerImage(context));

        // The profile picture: gallery, the picker's answer, then uCrop's screen makes it square.
        edit.findViewById(R.id.image_profile).performClick();
        sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        picker = shadowOf(edit).getNextStartedActivityForResult();
        File face = png(new File(context.getCacheDir(), "face.png"));
        shadowOf(edit).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(face)));
        ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
        UCropActivity cropScreen = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        UCropView cropView = cropScreen.findViewById(com.yalantis.ucrop.R.id.ucrop);
        waitFor(() -> cropView.getCropImageView().getDrawable() != null);
        cropScreen.onOptionsItemSelected(new RoboMenuItem(com.yalantis.ucrop.R.id.menu_crop));
        waitFor(cropScreen::isFinishing);
        Intent cropped = shadowOf(cropScreen).getResultIntent();
        Bitmap square = BitmapFactory.decodeFile(UCrop.getOutput(cropped).getPath());
        assertEquals(square.getWidth(), square.getHeight());
        shadowOf(edit).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), cropped);

        edit.findViewById(R.id.button_update).performClick();
        waitFor(() -> backend.lastRequest("updateuserprofile") != null
                && "Ashok".equals(backend.lastRequest("updateuserprofile").get("first_name").getAsString()));
        String key = backend.lastRequest("updateuserprofile").get("cover_image").getAsString();
        assertTrue(key.contains("originals/covers/"));
        assertTrue(backend.uploads.containsKey(key));
        String picture = backend.lastRequest("updateuserprofile").get("profile_image").getAsString();
        assertTrue(picture.contains("originals/profile_images/") && backend.uploads.containsKey(picture));
        assertEquals("Ashok", user.get("first_name").getAsString());

        waitFor(() -> shadowOf(edit).getResultCode() == Activity.RESULT_OK);
        shadowOf(profile).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        waitFor(() -> "Ashok Rao".equals(text(profile, R.id.nameTextView)));
    }

    @Test
    public void aRefusedUploadSendsNoProfileUpdate() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(context, EditProfileActivity.class).putExtra("com.briravia.tweebr.FIRST_TIME_UPLOAD", true)).setup().get();
        waitFor(() -> "Asha".equals(((EditText) edit.findViewById(R.id.edit_first_name)).getText().toString()));
        edit.findViewById(R.id.ll_change_image).performClick();
        ListView sources = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        sources.performItemClick(sources.getAdapter().getView(1, null, sources), 1, 1);
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(new File(context.getCacheDir(), "p.png")))));

        JsonObject before = backend.lastRequest("updateuserprofile");
        backend.refuseUploads = true;
        try {
            edit.findViewById(R.id.button_update).performClick();
            String failed = context.getString(R.string.failed_to_upload);
            waitFor(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(before == backend.lastRequest("updateuserprofile"));
        } finally {
            backend.refuseUploads = false;
        }
    }

    /** The signed-in user in the user pool, with the password "old-password". */
    private JsonObject pooledUser(CognitoServer cognito) {
        JsonObject pooled = new JsonObject();
        pooled.addProperty("password", "old-password");
        pooled.addProperty("confirmed", true);
        JsonObject attributes = new JsonObject();
        attributes.addProperty("sub", sub);
        attributes.addProperty("phone_number", "+91" + mobile);
        pooled.add("attributes", attributes);
        cognito.users.put(sub, pooled);
        return pooled;
    }

    /**
     * The first-time edit screen, as the upload and project screens open it for a user who is not a
     * contributor yet: the new password and the terms, then the code dialog (pinDialog) once the
     * pool sent the code.
     */
    private EditProfileActivity askForCode(CognitoServer cognito) {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class,
                new Intent(context, EditProfileActivity.class).putExtra("com.briravia.tweebr.FIRST_TIME_UPLOAD", true)).setup().get();
        waitFor(() -> mobile.equals(text(edit, R.id.text_mobile)));
        edit.findViewById(R.id.text_terms).performClick();
        ((EditText) edit.findViewById(R.id.edit_pswd)).setText("secret-123");
        ((EditText) edit.findViewById(R.id.edit_repeat_pswd)).setText("secret-123");
        ((CheckBox) edit.findViewById(R.id.check_box)).setChecked(true);
        edit.findViewById(R.id.button_first_update).performClick();
        pinDialog = ShadowDialog.getLatestDialog();
        waitFor(() -> cognito.codeSentTo("+91" + mobile) != null);
        for (int i = 0; i < 25; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return edit;
    }

    @Test
    public void theCodeFromCognitoSetsThePasswordAndTheUserBecomesAContributor() {
        CognitoServer cognito = StandIns.cognito();
        JsonObject pooled = pooledUser(cognito);
        EditProfileActivity edit = askForCode(cognito);
        ((LinePinField) pinDialog.findViewById(R.id.line_pin_field)).setText(cognito.codeSentTo("+91" + mobile));
        pinDialog.findViewById(R.id.button_ok).performClick();
        waitFor(edit::isFinishing);

        assertEquals("secret-123", pooled.get("password").getAsString());
        assertEquals("+91" + mobile, backend.lastRequest("resetpassword").get("mobile").getAsString());
        assertEquals(sub, backend.lastRequest("createcontributorfromuser").get("cognito_sub").getAsString());
        assertNotNull(user.get("contributor_username"));
        assertEquals(user.get("contributor_username").getAsString(), PreferenceStore.getContributorName(context));
        assertTrue(PreferenceStore.isContributor(context));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void aWrongCodeSetsNoPassword() {
        CognitoServer cognito = StandIns.cognito();
        JsonObject pooled = pooledUser(cognito);
        EditProfileActivity edit = askForCode(cognito);
        String wrong = cognito.codeSentTo("+91" + mobile).equals("000000") ? "111111" : "000000";
        ((LinePinField) pinDialog.findViewById(R.id.line_pin_field)).setText(wrong);
        pinDialog.findViewById(R.id.button_ok).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("Invalid verification code"));

        assertEquals("old-password", pooled.get("password").getAsString());
        assertFalse(edit.isFinishing());
        assertNull(user.get("contributor_username"));
    }

    @Test
    public void theTermsFormMakesTheUserAContributor() {
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals("Asha", ((EditText) terms.findViewById(R.id.etfname)).getText().toString());
        ((Spinner) terms.findViewById(R.id.spngender)).setSelection(2);
        ShadowLooper.idleMainLooper();
        ((CheckBox) terms.findViewById(R.id.check_box)).setChecked(true);
        terms.findViewById(R.id.button_join).performClick();
        waitFor(terms::isFinishing);

        assertEquals("Female", user.get("gender").getAsString());
        assertEquals(user.get("contributor_username").getAsString(), PreferenceStore.getContributorName(context));
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
    }
}
