/*
 * Lists a contributor's uploaded files in a two-column staggered grid that UploadViewModel fills
 * page by page, and starts new uploads from the camera or the gallery. Uploading runs button or
 * add tile, then a contributor check, a source dialog, a permission check, the camera or
 * ImagePicker, UploadDetailsActivity, and finally a foreground ImageUploadService. A local
 * broadcast on the NOTIFY_ADDED action reloads page one when the network is up; otherwise it
 * prepends rows read from TweebrDatabase. The view model, the adapter and the scroll listener
 * report back through callbacks that share page, uploadInProgress and imagePath. myContext is
 * assigned in onAttach, which runs before onCreateView first reads it.
 */
package com.briravia.tweebr.feed.upload

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.esafirm.imagepicker.features.ImagePicker
import com.briravia.tweebr.R
import com.briravia.tweebr.pagination.LoadMoreListener
import com.briravia.tweebr.pagination.StaggeredEndlessScrollListener
import com.briravia.tweebr.database.TweebrDatabase
import com.briravia.tweebr.editprofile.EditProfileActivity
import com.briravia.tweebr.firebase.ContentCategories
import com.briravia.tweebr.model.photos.upload.AllContFilesResponseModel.AllContFilesData
import com.briravia.tweebr.services.FailedImageUploadService
import com.briravia.tweebr.services.ImageUploadService
import com.briravia.tweebr.util.NetworkUtils
import com.briravia.tweebr.util.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Acts as the listener for the grid adapter, the view model and the endless scroll listener, so
 * all three drive the grid through this one object.
 */
class UploadFragment : Fragment(), UploadAdapter.UploadListener, UploadViewModel.UploadViewModelListener, LoadMoreListener {
    /**
     * Accepts only the page right after the last one requested. With page at 2, a call for 3 loads
     * and stores 3, while a repeated 2 or a jump to 5 is ignored, so duplicate scroll callbacks
     * never load a page twice.
     */
    override fun onLoadMore2(page: Int, totalItemsCount: Int) {
        if (page == this.page + 1) {
            this.page = page

            // The non-null assertion throws when no contributor name is stored.
            uploadPicturesViewModel.loadFiles(this@UploadFragment.page, PreferenceStore.getContributorName(myContext.applicationContext)!!)
        }
    }

    /**
     * Request codes tell apart the results arriving in onActivityResult and
     * onRequestPermissionsResult, so they must stay distinct. PERMISSION_COUNT has to match the
     * two permissions that checkCameraPermission requests.
     */
    companion object {
        private const val REQUEST_CODE_CAMERA_PERMISSIONS = 3
        private const val REQUEST_CODE_CAMERA = 5
        private const val REQUEST_CODE_UPLOAD = 1
        private const val REQUEST_CODE_CHOOSE_PROFILE = 2
        private const val REQUEST_CODE_GALLERY_PERMISSION = 4
        /**
         * Bundle key that carries imagePath across recreation, written in onSaveInstanceState and
         * read in onCreate.
         */
        private const val CAMERA_IMAGE_URI_TAG = "cameraImageUriTag"
        private const val REQUEST_CODE_UPDATE_PROFILE = 8
        private const val INITIAL_PAGE = 1
        private const val GRID_COLUMN_COUNT = 2
        private const val PERMISSION_COUNT = 2
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: UploadAdapter
    private lateinit var uploadButton: Button
    private lateinit var uploadPicturesViewModel: UploadViewModel
    private lateinit var gridLayoutManager: StaggeredGridLayoutManager
    private lateinit var loadingView: LottieAnimationView
    private lateinit var myContext: Context
    /**
     * Items shown in the current preview dialog; buildImageUrl indexes into them with
     * selectedIndex.
     */
    private var previewItems: List<AllContFilesData>? = null
    private lateinit var previewLayoutManager: LinearLayoutManager
    private var snapHelper: SnapHelper? = null
    /**
     * Holds -1 until saveScrollPosition records the snapped preview position.
     */
    private var selectedIndex: Int = -1
    /**
     * Last page handed to the view model; clearFiles resets it to 1, and showFiles treats page 1
     * as a fresh load.
     */
    private var page = INITIAL_PAGE
    private lateinit var infoLayout: LinearLayout
     private val job = Job()
     /**
      * Work runs on Main by default. Database reads launch on Dispatchers.IO and then launch again
      * in this scope to get back to Main for adapter updates.
      */
     private val scope = CoroutineScope(Dispatchers.Main + job)
    private var viewCache: HashMap<Any, Any>? = null
    /**
     * Set once FailedImageUploadService is started and cleared by uploadReceiver when the network
     * is up; onThumbnailFetched refuses to start a second upload while it is set.
     */
    private var uploadInProgress: Boolean = false
    /**
     * Absolute path of the file the camera writes into, set by createImageFile and read back when
     * the camera result arrives.
     */
    private var imagePath:String? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_upload, container, false)
        // Registered on each view creation and unregistered in onDestroyView, so the receiver
        // lives exactly as long as the view.
        LocalBroadcastManager.getInstance(myContext).registerReceiver(uploadReceiver, IntentFilter("com.briravia.tweebr.action.NOTIFY_ADDED"))

        infoLayout = view.findViewById(R.id.ll_info)
        uploadButton = view.findViewById(R.id.button_upload)
        recyclerView = view.findViewById(R.id.rv_upload)
        gridLayoutManager = StaggeredGridLayoutManager(GRID_COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL)
        recyclerView.layoutManager = gridLayoutManager
        adapter = UploadAdapter(myContext, this)
        recyclerView.adapter = adapter
        loadingView = view.findViewById(R.id.lav_loading)
        // The factory hands this fragment to the view model as its listener, which is how
        // showFiles, clearFiles and the other callbacks get invoked.
        uploadPicturesViewModel = ViewModelProvider(this, UploadViewModelFactory(activity!!.application, this)).get(UploadViewModel::class.java)


        // The first page is requested right away; its result arrives in showFiles.
        uploadPicturesViewModel.loadFiles(page, PreferenceStore.getContributorName(myContext.applicationContext))
        uploadButton.setOnClickListener {

            // Non-contributors get the profile dialog first. An OK result from the profile screen
            // under REQUEST_CODE_UPDATE_PROFILE then reopens the source dialog.
            if (PreferenceStore.isContributor(myContext.applicationContext)) {

                showImageSourceDialog()
            } else {

                showUpdateProfileDialog()
            }
        }

        return view
    }


    /**
     * Called by the adapter and applies the same contributor gate as the upload button.
     */
    override fun onAddClick() {
        if (PreferenceStore.isContributor(myContext.applicationContext)) {
            showImageSourceDialog()
        } else {
            showUpdateProfileDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Restores the camera file path when the fragment is recreated while the camera app is in
        // front, so the returning result can still find the photo.
        if (savedInstanceState != null && savedInstanceState.containsKey(CAMERA_IMAGE_URI_TAG)) {
            val uriString = savedInstanceState.getString(CAMERA_IMAGE_URI_TAG)
            imagePath = uriString
            Log.e("Saved ImageFilePath", imagePath!!)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (imagePath != null) {
            outState.putString(CAMERA_IMAGE_URI_TAG, imagePath)
        }

    }
    /**
     * Each request code is checked in its own independent if; ImagePicker's check decides for
     * itself whether a result belongs to the picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera result carries no path because the image went to the EXTRA_OUTPUT file.
            // The saved path is wrapped in an array: the empty array is copied to size 1 and the
            // last slot is filled, giving [imagePath].
            val filePaths = emptyArray<String>()
            if (imagePath != null) {
                val result = Arrays.copyOf(filePaths, filePaths.size+1)
                result[result.size-1] = imagePath.toString()
                openUploadDetails(result)
            }

        }
        // Matches results of the picker started in openImagePicker; the picked image paths go on
        // to the details screen just as a camera photo does.
        if(ImagePicker.shouldHandle(requestCode ,resultCode ,data)) {

            val images = ImagePicker.getImages(data)
            val filePaths =  images.map { img -> img.path }

            openUploadDetails(filePaths.toTypedArray())

        }
        // The details screen returns the chosen paths together with title, description and tag
        // arrays; startImageUpload forwards all of them to the service.
        if (requestCode == REQUEST_CODE_UPLOAD && resultCode == Activity.RESULT_OK && data != null) {

            startImageUpload(data)
        }
        if (requestCode == REQUEST_CODE_CHOOSE_PROFILE && resultCode == Activity.RESULT_OK) {

            showImageSourceDialog()
        }
        if (requestCode == REQUEST_CODE_UPDATE_PROFILE && resultCode == Activity.RESULT_OK) {

            showImageSourceDialog()
        }
    }

    /**
     * Both camera grants are required, in the order CAMERA then WRITE_EXTERNAL_STORAGE, as
     * requested in checkCameraPermission. A denial simply leaves the flow without launching
     * anything.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSIONS -> {
                if (grantResults.size == PERMISSION_COUNT && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera()
                }
            }
            REQUEST_CODE_GALLERY_PERMISSION ->{
                if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    openImagePicker()
                }
            }
        }
    }

    /**
     * Keeps the context for use across the fragment; it must be set before onCreateView, which
     * uses it for the receiver and the adapter.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        myContext = context
    }

    /**
     * Hides the loader, appends the page to the grid, and switches between the info layout and the
     * grid. On page one it also prepends locally stored rows.
     */
    override fun showFiles(list: List<AllContFilesData>) {
        if(loadingView.isAnimating) loadingView.pauseAnimation()
        if (loadingView.visibility  == View.VISIBLE) {
            loadingView.visibility = View.GONE
        }
        // On a fresh first page the scroll listeners are cleared before one new endless listener
        // is added, so only one listener ever counts pages and its counters start over.
        if(page == INITIAL_PAGE) { recyclerView.clearOnScrollListeners(); recyclerView.addOnScrollListener(StaggeredEndlessScrollListener(gridLayoutManager, this)) }
            if(list.isNotEmpty()) adapter.addFiles(list)
        val count = adapter.itemCount
        // With zero or one item in the adapter the info layout is shown in place of the grid.
        if(count == 0 || count ==1) loadingView.visibility = View.GONE
        if(count == 0 || count ==1) {
            infoLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        }else{
            infoLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
        Log.e("DataLoaded", "Loaded")

        if (page == INITIAL_PAGE) {
            if(list.isNotEmpty()) {
                // Only a non-empty first page triggers the database read, which runs off the main
                // thread.
                scope.launch(Dispatchers.IO) {


                    val db = TweebrDatabase.getDatabase(activity!!.application).getStickerDao()
                    val data = db.getAll()
                    Log.e("SIZE**********", "" + data.size)
                    val items: MutableList<AllContFilesData> = mutableListOf()

                    for (i in data) {

                        Log.e("PRESIGNED KEY######", i.presignedKey)
                        // Each stored row is copied into a list item; presignedKey goes into
                        // newThumbnail, so the adapter uses that key as the thumbnail for local
                        // rows.
                        val d = AllContFilesData()
                        d.key = i.key
                        d.name = i.name
                        d.tags = i.tags
                        d.status = i.status
                        d.description = i.description
                        d.newThumbnail = i.presignedKey
                        items.add(d)
                    }
                    scope.launch {

                        adapter.prependFiles(items)
                        // Scrolls to the top so the rows just prepended are visible.
                        recyclerView.smoothScrollToPosition(0)

                    }
                }
            }

        }
    }

    override fun onFileClick(list: List<AllContFilesData>, position: Int) {
        showPreviewDialog(list, position)
    }

    /**
     * Opens a full-screen dialog with a horizontal pager over the tapped list. PagerSnapHelper
     * snaps one item per swipe, the scroll listener records the snapped index in selectedIndex,
     * and sharing builds its URL from that index.
     */
    private fun showPreviewDialog(list: List<AllContFilesData>, position: Int) {

        previewItems = list
        val dialog = Dialog(myContext)
        dialog.setContentView(R.layout.dialog_preview)
        val imageView = dialog.findViewById<ImageView>(R.id.image_close)
        val shareLayout = dialog.findViewById<LinearLayout>(R.id.ll_share)
        shareLayout.setOnClickListener {
            trackShareEvent("share")
            uploadPicturesViewModel.shareImageFromUrl(myContext, buildImageUrl())

        }
        imageView.setOnClickListener(CloseClickListener(dialog))
        val recyclerView = dialog.findViewById<RecyclerView>(R.id.rv_preview)
        // Kept as a field because saveScrollPosition needs it to look up the snapped view's
        // position.
        previewLayoutManager = LinearLayoutManager(myContext, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = previewLayoutManager
        snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
        snapHelper!!.attachToRecyclerView(recyclerView)
        val adapter = UploadPreviewAdapter(myContext, list)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(PreviewScrollListener())
        recyclerView.scrollToPosition(position)
        dialog.show()

        val window = dialog.window
        window?.let {
            // Layout params are applied after show; fullScreenLayoutParams copies the window's
            // current attributes and widens both dimensions to match the parent.
            it.attributes = fullScreenLayoutParams(dialog)

            it.setBackgroundDrawableResource(R.color.colorTransparentDialogBg)
        }

        // Dismissing the dialog detaches the preview adapter from its list.
        dialog.setOnDismissListener(PreviewDismissListener(recyclerView))
    }

    /**
     * Joins a base taken from the tweebr.media-cdn system property, or its fallback when unset,
     * with "big/" and the selected item's key; a key "abc" gives base + "big/abc".
     */
    private fun buildImageUrl(): String {

        return System.getProperty("tweebr.media-cdn", "https://media-cdn.example/") + "big/${previewItems!![selectedIndex].key}"
    }

    /**
     * Starts a retry upload only when no upload is running, otherwise shows the in-progress error.
     * The given value is looked up with getByPath, and every stored field of that row is passed to
     * FailedImageUploadService.
     */
    override fun onThumbnailFetched(thumbnail: String) {
        if(!uploadInProgress) {


            showToast(getStringRes(R.string.upload_started_message))

        Log.e("Presigned key", thumbnail )
        val dao = TweebrDatabase.getDatabase(activity!!.application).getStickerDao()
          // The row lookup runs on IO; the inner launch returns to Main to build the intent and
          // start the service.
          scope.launch(Dispatchers.IO) {
               val sticker = dao.getByPath(thumbnail)
              scope.launch {

                val downloadServiceIntent = Intent(myContext, FailedImageUploadService::class.java).apply {
                    putExtra("com.briravia.extra.IMAGE_PATH", sticker.key)
                    putExtra("com.briravia.extra.TITLE", sticker.name)
                    putExtra("com.briravia.extra.DESCRIPTION", sticker.description)
                    putExtra("com.briravia.extra.TAGS", sticker.tags)
                    putExtra("com.briravia.tweebr.extra.CONT_NAME", PreferenceStore.getContributorName(myContext.applicationContext))
                    putExtra("com.briravia.extra.EXTRA_URL", sticker.url)
                    putExtra("com.briravia.extra.PRESIGNEDKEY", sticker.presignedKey)
                    putExtra("com.briravia.extra.AWSKEY", sticker.awsAccessKeyId)
                    putExtra("com.briravia.extra.POLICY", sticker.policy)
                    putExtra("com.briravia.extra.SIGNATURE", sticker.signature)
                    putExtra("com.briravia.extra.GROUPID", sticker.groupId)
                    putExtra("com.briravia.tweebr.extra.PROJECT_ID", sticker.projectId)
                      putExtra("com.briravia.tweebr.extra.IS_PROJECT", sticker.isProjectUpload)

                }
                ContextCompat.startForegroundService(myContext, downloadServiceIntent)
                 // Set only after the service start call, so a call that throws leaves the
                 // fragment free to try again.
                 uploadInProgress = true
            }
        }
        }else{

            showError(R.string.uploading_in_progress)
        }

    }

    override fun onNoConnection() {
        showToast(context!!.resources.getString(R.string.no_internet_connection))
    }

    fun onUploadComplete() {

    }
    /**
     * When online, clears the upload flag, marks a pending refresh and reloads page one. When
     * offline, removes finished items and prepends the rows stored in the database, the same
     * mapping showFiles uses.
     */
    private val uploadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.e("RESPOSE RECEIVED", "received")
            if(NetworkUtils.isNetworkAvailable(myContext)) {
                Log.e("****CAL: BACKED***", "CALLBACKED")

                uploadInProgress = false
                uploadPicturesViewModel.setPendingRefresh(true)

                onUploadComplete()

                uploadPicturesViewModel.loadFiles(1, PreferenceStore.getContributorName(context.applicationContext)!!)
            }else{

                Log.e("****CAL: BACKED***", "NO INTERNET")
                // The grid's adapter is null once onDestroyView has run, and this check keeps the
                // receiver from touching a released grid.
                if (recyclerView.adapter != null) {
                  adapter.removeFinished()

                  scope.launch(Dispatchers.IO) {
                      Log.e("****CAL: BACKED***", "INSIDE")
                      val db = TweebrDatabase.getDatabase(activity!!.application).getStickerDao()
                      val data = db.getAll()

                      val items: MutableList<AllContFilesData> = mutableListOf()

                      for (i in data) {

                          val d = AllContFilesData()
                          d.key = i.key
                          d.name = i.name
                          d.tags = i.tags
                          d.status = i.status
                          d.description = i.description
                          d.newThumbnail = i.presignedKey
                          items.add(d)
                      }
                      scope.launch {

                          adapter.prependFiles(items)
                          recyclerView.smoothScrollToPosition(0)

                      }
                  }
              }

            }
        }
    }

    override fun showError(messageId: Int) {
        showToast(myContext.resources.getString(messageId))

    }

    /**
     * Wraps the local file in a content URI through FileProvider; the authority packageName +
     * ".provider" must match the provider declared for the app, or getUriForFile throws.
     */
    override fun showShareImage(contentUri: String) {
        val image = File(contentUri)


        val uri = FileProvider.getUriForFile(myContext, myContext.packageName+".provider" , image)
        Log.e("uri", "$uri")
        val intentShareFile = Intent(Intent.ACTION_SEND)
         intentShareFile.type = "image/*"
        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri)

        // Lets the chosen app read the content URI without holding storage permission itself.
        intentShareFile.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(intentShareFile, getStringRes(R.string.share_image_using)))
    }
    fun showToast(message: String) {
        Toast.makeText(myContext, message, Toast.LENGTH_SHORT).show()

    }

    /**
     * Resetting page to 1 makes the next onLoadMore2 accept page 2 again and makes showFiles treat
     * the next result as a fresh load.
     */
    override fun clearFiles() {
       adapter.clear()
        page = 1
    }

    /**
     * Only hides the loader, and only when the grid holds zero or one item.
     */
    override fun onUploadFailed() {
        val count = adapter.itemCount
        if(count == 0 || count ==1) loadingView.visibility = View.GONE
        Log.e("No Data", "Nodata")

    }
    fun clearViewCache() {
        viewCache?.clear()
    }
    /**
     * Untitled dialog. OK opens EditProfileActivity with the first-time flag and expects
     * REQUEST_CODE_UPDATE_PROFILE back; cancel just dismisses.
     */
    private fun showUpdateProfileDialog() {

        val dialog = Dialog(myContext)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        dialog.setContentView(R.layout.dialog_update_profile)


        val okButton: Button = dialog.findViewById(R.id.button_ok)
        val cancelButton: Button = dialog.findViewById(R.id.button_cancel)

        okButton.setOnClickListener {
            startActivityForResult(Intent(myContext, EditProfileActivity::class.java).putExtra("com.briravia.tweebr.FIRST_TIME_UPLOAD", true), REQUEST_CODE_UPDATE_PROFILE)
            dialog.dismiss()
        }
        cancelButton.setOnClickListener(CancelClickListener(dialog))


        // Full width and wrap-content height, keeping the window's other attributes such as dim
        // amount.
        dialog.window?.let { window ->
            window.attributes = wrapHeightLayoutParams(dialog)
        }
        dialog.show()
    }

    /**
     * findSnapView returns null when no child is snapped, for example on an empty list;
     * selectedIndex then keeps its previous value.
     */
    private fun saveScrollPosition() {
        val view = snapHelper!!.findSnapView(previewLayoutManager)
        if (view != null) {
            val position = previewLayoutManager.getPosition(view)
            selectedIndex = position
        }
    }

    private fun trackShareEvent(contentName: String) {
        ContentCategories.logContentSelected(myContext.applicationContext, contentName)
    }

    private fun getStringRes (id : Int) = resources.getString (id)

    /**
     * Copies the four string arrays from the details result, plus the stored contributor name,
     * into the service intent. Starting it as a foreground service means the service must call
     * startForeground soon after it starts.
     */
    private fun startImageUpload(data: Intent) {
        showToast(getStringRes(R.string.upload_started_message))
        val uploadServiceIntent = Intent(myContext, ImageUploadService::class.java).apply {
            putExtra("com.briravia.tweebr.extra.SELECTED_IMAGES_PATH", data.getStringArrayExtra("com.briravia.tweebr.extra.SELECTED_IMAGES_PATH"))
            putExtra("com.briravia.tweebr.extra.TITLE", data.getStringArrayExtra("com.briravia.tweebr.extra.TITLE"))
            putExtra("com.briravia.tweebr.extra.DESC", data.getStringArrayExtra("com.briravia.tweebr.extra.DESC"))
            putExtra("com.briravia.tweebr.extra.TAGS", data.getStringArrayExtra("com.briravia.tweebr.extra.TAGS"))
            putExtra("com.briravia.tweebr.extra.CONT_NAME", PreferenceStore.getContributorName(myContext.applicationContext))
        }
        ContextCompat.startForegroundService(myContext, uploadServiceIntent)
    }

    private fun openUploadDetails(imagePath: Array<String>) {
        startActivityForResult(Intent(myContext, UploadDetailsActivity::class.java).putExtra("com.briravia.tweebr.extra.SELECTED_IMAGES_PATH", imagePath), REQUEST_CODE_UPLOAD)
    }

    /**
     * Item 0 is camera, 1 is gallery and 2 is cancel, which matches no branch and only closes the
     * list. Reordering the array means updating the when below.
     */
    private fun showImageSourceDialog() {
        AlertDialog.Builder(myContext)
                .setItems(arrayOf(resources.getString(R.string.camera), resources.getString(R.string.gallery), resources.getString(R.string.cancal))) { _, which ->
                    when (which) {
                        0 -> checkCameraPermission()
                        1 -> checkGalleryPermission()
                    }
                }
                .create()
                .show()
    }

    /**
     * Launches the camera only when both permissions are already granted; otherwise it asks for
     * both and the answer returns through onRequestPermissionsResult.
     */
    private fun checkCameraPermission() {

        if (hasPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            launchCamera() }
        else {
            askPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_CAMERA_PERMISSIONS)
        }
    }

    private fun checkGalleryPermission(){
        if (hasPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))) {

            openImagePicker()
        }else{
            askPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_CODE_GALLERY_PERMISSION)
        }
    }
    /**
     * Runs only when some app can handle the capture intent. The output file is created first so
     * its path is stored before the camera app takes over, and the camera writes the full image to
     * the FileProvider URI passed as EXTRA_OUTPUT.
     */
    private fun launchCamera() {
        val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        if (intentCamera.resolveActivity(myContext.packageManager) != null) {

            try {
                val file = createImageFile()


                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(myContext, "${myContext.packageName}.provider", file))



                    try {
                        startActivityForResult(intentCamera, REQUEST_CODE_CAMERA)
                    }  catch (exception: Exception) {
                    }

            } catch (ex: IOException) {
                // Failing to create the file, or a refused URI grant, ends in an error toast
                // without launching.
                showError(R.string.failed_to_launch_camera)
            } catch (ex: SecurityException) {
                showError(R.string.failed_to_launch_camera)
            }
        }
    }
    /**
     * Multi-select of up to five images, with no camera tile and a flat list instead of folders;
     * results come back through onActivityResult.
     */
    private fun openImagePicker() {
        ImagePicker.create(this).multi().limit(5).showCamera(false).folderMode(false).theme(R.style.AppTheme).start()
    }

    /**
     * Undoes what onCreateView set up: detaches the grid adapter, stops the animation and
     * unregisters the receiver. The isInitialized checks cover views that were never fully
     * assigned.
     */
    override fun onDestroyView() {
        if (::recyclerView.isInitialized) recyclerView.adapter = null
        if (::loadingView.isInitialized) loadingView.cancelAnimation()

        LocalBroadcastManager.getInstance(myContext).unregisterReceiver(uploadReceiver)
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The name is "IMG_", a second-resolution timestamp and "_", and createTempFile adds random
     * digits before ".jpg", so two shots in the same second still get distinct files. If
     * getExternalFilesDir returns null, createTempFile falls back to the default temporary
     * directory.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imagePrefix = "IMG_" + timeStamp + "_"

        val image = File.createTempFile(
                imagePrefix,  /* prefix */
                ".jpg",  /* suffix */
            myContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) /* directory */
        )

        // Stored so onActivityResult and onSaveInstanceState can find the photo after the camera
        // returns.
        imagePath = image.absolutePath


        return image
    }

    /**
     * True only when no listed permission is denied; an empty array yields true.
     */
    private fun hasPermissions(permissions: Array<out String>): Boolean =
            permissions.none { myContext.let { it1 -> ContextCompat.checkSelfPermission(it1, it) } != PackageManager.PERMISSION_GRANTED }

    private fun askPermissions(permissions: Array<String>, requestCode: Int) {
        requestPermissions(permissions, requestCode)
    }

    /**
     * Returns null only when the dialog has no window; otherwise it returns the copied attributes
     * stretched to match the parent in both directions.
     */
    private fun fullScreenLayoutParams(dialog: Dialog): WindowManager.LayoutParams? {
        val params = WindowManager.LayoutParams()
        dialog.window?.let {
            params.copyFrom(dialog.window!!.attributes) // Copy already specified attributes like dim amount
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            return params }
        return null
    }

    private fun wrapHeightLayoutParams(dialog: Dialog): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        dialog.window?.let {
            params.copyFrom(dialog.window!!.attributes) // Copy already specified attributes like dim amount
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        return params
    }

    /**
     * Every scroll event, including during a fling, refreshes selectedIndex, so share always uses
     * the item currently snapped.
     */
    private inner class PreviewScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            saveScrollPosition()
        }
    }

    /**
     * Closes the profile dialog without starting anything.
     */
    private class CancelClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }


    private class CloseClickListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.dismiss()
        }
    }
    /**
     * Detaches the preview list's adapter when the dialog closes, so the adapter and its list are
     * no longer held by the view.
     */
    private class PreviewDismissListener(private val view: RecyclerView) : DialogInterface.OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            view.adapter = null
        }
    }
}
