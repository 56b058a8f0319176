/*
 * Shows the device's stored images in a four-column grid and lets the user take a new photo with
 * the camera, reporting the chosen image path to an ImageSelectListener. Storage read permission
 * gates the grid (request code 2), and camera plus write permission gate capture (request code 1);
 * onRequestPermissionsResult repeats the gated step once it is granted. Before capture,
 * createImageFile records the target path in cameraImagePath, which is saved and restored across
 * recreation and reported when a capture with request code 3 succeeds. The listener comes from
 * setListener or, if none was set, from the host activity in onAttach.
 */
package com.briravia.tweebr.edittemplategallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.briravia.tweebr.R;
import com.briravia.tweebr.edittemplategallery.adapter.TemplateGalleryAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GalleryFragment extends androidx.fragment.app.Fragment implements TemplateGalleryAdapter.GalleryListener {

    private Context context;
    private RecyclerView recyclerView;
    /**
     * Absolute path of the file the camera writes into. It is set just before capture, persisted
     * under "cameraImageUriGallery" and read when the capture result arrives.
     */
    private String cameraImagePath;

    private ImageSelectListener listener;

    /**
     * Returns false at the first permission not granted and true only when all are granted; an
     * empty array yields true.
     */
    private Boolean hasPermissions(String[] permissions) {
        for(String permission:permissions){
            if(androidx.core.content.ContextCompat.checkSelfPermission(context,permission)!= PackageManager.PERMISSION_GRANTED)
                return false;
        }
        return true;
    }

    /**
     * Creates an empty JPEG in the app's external Pictures folder. createTempFile inserts random
     * characters between the IMG_<timestamp>_ prefix and the .jpg suffix, so two captures in the
     * same second still get distinct files.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        cameraImagePath = image.getAbsolutePath();
        Log.e("imageFilePath", cameraImagePath == null ? "null" : cameraImagePath);
        return image;
    }

    /**
     * Queries every image row in external media storage and keeps only each row's file path; if an
     * exception occurs, it is logged and the paths gathered so far are kept.
     */
    private List<String> loadGalleryImages(){
        List<String> galleryImageUrls = new ArrayList<>();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = null;
        try {
            String[] projection = {
                    MediaStore.Images.Media.DATA,  // For the image file path
                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME // For the folder name
            };

            cursor = context.getContentResolver().query(contentUri, projection, null, null, null);

            if (cursor != null) {
                int columnIndexData = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int columnIndexFolderName = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);

                while (cursor.moveToNext()) {
                    String imagePath = cursor.getString(columnIndexData);
                    galleryImageUrls.add(imagePath);  // Add image file paths to list
                }
            }
        } catch (Exception e) {
            Log.e("gallery","failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Runs even when the query fails, so the list always holds this fixed resource entry.
            // Reversing afterwards puts that entry first, followed by the cursor rows in reverse
            // order.
            galleryImageUrls.add(Uri.parse("android.resource://com.briravia.tweebr/2131165713").toString());
            Collections.reverse(galleryImageUrls);
        }

        return galleryImageUrls;
    }

    private void showToast(String message){
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    private void launchCamera(){
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no activity can handle the capture intent.
        if (pictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            try {
                File photoFile = createImageFile();
                if (photoFile != null) {
                    // The authority must match a FileProvider declared for this package with the
                    // ".provider" suffix, or getUriForFile throws.
                    Uri photoUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", photoFile);
                    pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(pictureIntent, 3);
                }
            } catch (IOException | SecurityException e) {
                showToast(getResources().getString(R.string.failed_to_launch_camera));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_gallery, container, false);
        recyclerView = view.findViewById(R.id.rv_gallery);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

        // Without read permission the grid starts empty; onRequestPermissionsResult fills it if
        // the user grants request code 2.
        if (hasPermissions(permissions)) {
            TemplateGalleryAdapter galleryAdapter = new TemplateGalleryAdapter(context,loadGalleryImages(),this);
            recyclerView.setAdapter(galleryAdapter);
        } else {
            requestPermissions(permissions, 2);
        }
        return view;
    }
    @Override
    public void onUploadClick(){
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if(hasPermissions(permissions))
            launchCamera();
        else
            requestPermissions(permissions,1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures are ignored. On success, the path recorded before launch, possibly
        // restored from saved state, is passed on.
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            if(cameraImagePath != null)
                Log.e("imageFilePath", cameraImagePath);
            listener.onImageSelected(cameraImagePath);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The camera needs both requested permissions granted, in the order CAMERA then
        // WRITE_EXTERNAL_STORAGE as asked in onUploadClick; any denial leaves the upload click
        // without effect.
        if(requestCode == 1 && grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            launchCamera();
        }
        if(requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            TemplateGalleryAdapter galleryAdapter = new TemplateGalleryAdapter(context,loadGalleryImages(),this);
            recyclerView.setAdapter(galleryAdapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // A fragment the system restores never had setListener called; its host is the listener.
        if (listener == null && context instanceof ImageSelectListener) {
            listener = (ImageSelectListener) context;
        }
    }

    void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onImageSelected(String imageUrl) {
        // Relays a tap in the gallery grid to this fragment's listener.
        listener.onImageSelected(imageUrl);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restores the capture path so that a result arriving after the fragment was recreated
        // still reports the file.
        if (savedInstanceState != null && savedInstanceState.containsKey("cameraImageUriGallery")) {
            cameraImagePath = savedInstanceState.getString("cameraImageUriGallery");
            Log.e("Saved ImageFilePath", cameraImagePath);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (cameraImagePath != null){
            savedInstanceState.putString("cameraImageUriGallery", cameraImagePath);
        }
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter so the discarded RecyclerView no longer references it.
        if(recyclerView != null){
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    public interface ImageSelectListener {
        void onImageSelected(String imageUrl);
    }
}
