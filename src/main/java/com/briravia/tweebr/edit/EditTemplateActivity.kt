package com.briravia.tweebr.edit

import android.Manifest
import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.inputmethodservice.Keyboard
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.workDataOf
import com.esafirm.imagepicker.features.ImagePicker
import com.briravia.tweebr.BaseActivity
import com.briravia.tweebr.R
import com.briravia.tweebr.adapter.LanguageAdapter
import com.briravia.tweebr.database.MultiPageEntity
import com.briravia.tweebr.database.PageByIdTuple
import com.briravia.tweebr.edit.keyboard.CustomKeyboardView
import com.briravia.tweebr.edit.keyboard.KeyboardActionCallback
import com.briravia.tweebr.edit.keyboard.KeyboardActionForwarder
import com.briravia.tweebr.edit.pages.PagesActivity
import com.briravia.tweebr.edittemplategallery.AddTextActivity
import com.briravia.tweebr.edittemplategallery.BitmapLoader
import com.briravia.tweebr.edittemplategallery.GalleryActivity
import com.briravia.tweebr.firebase.ContentCategories
import com.briravia.tweebr.photoeditor.PhotoEraseActivity
import com.briravia.tweebr.storage.ImageSaveTask
import com.briravia.tweebr.storage.PdfSaveTask
import com.briravia.tweebr.util.PreferenceStore
import com.briravia.tweebr.util.RandomStrings
import com.briravia.tweebr.views.CustomEditText
import com.briravia.tweebr.work.OfflineWorker
import com.yalantis.ucrop.UCrop
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONObject

class EditTemplateActivity : BaseActivity(),
    AdapterView.OnItemSelectedListener,
    EditViewModel.PageListener,
    JsiListener,
    KeyboardActionCallback,
    CustomEditText.OnTouchUpListener {

    /**
     * Reload button, spinner and label on the loading overlay; they switch to an error state when
     * the page reports that the template failed to load.
     */
    private lateinit var buttonReload: Button
    private lateinit var pbLoading: ProgressBar
    private lateinit var textLoading: TextView
    /**
     * Non-cancelable dialog that is reused for every progress message; showProgress and
     * dismissProgressDialog are the only places it opens and closes it.
     */
    private lateinit var progressDialog: ProgressDialog

    /**
     * Chooses the loader branch in loadTemplate. 1 loads an SVG from the API, 3 a meme, 4 a
     * sticker only, and 5 multiple pages; any other value opens a saved design. It is replaced by
     * an intent extra in onCreate.
     */
    private var templateType = 1
    private var languageId = 1
    /**
     * Set from the intent, with 100 as the default. It is copied into savedTemplateId, and into
     * userDesignId when loadTemplate takes its saved-design branch.
     */
    private var templateId = 0
    private var userDesignId = 0
    /**
     * -1 means no heading style was picked. The head, sub and body buttons set it to 1, 2 or 3,
     * and the done button maps those to font sizes 65, 45 and 25, or to the literal null.
     */
    private var selectedTextFormat = -1

    private var svgPath: String? = null
    private var shareImageTask: ImageSaveTask? = null
    /**
     * Block named by the last "mims" URL; it is sent back with the cropped image in
     * setMimsBackground.
     */
    private var blockId: String? = null
    /**
     * Size reported by the page for the meme slot, with decimals truncated. It sets the crop
     * aspect ratio.
     */
    private var memeWidth: Int = 0
    private var memeHeight: Int = 0

    private var pdfSaveTask: PdfSaveTask? = null

    /**
     * Filled only when templateType is 5. Entry i pairs with entry i of multiPageThumbUrls, and
     * loadPagesFromUrls turns it into page i + 1.
     */
    private var multiPageSvgUrls: Array<String>? = null
    private var multiPageThumbUrls: Array<String>? = null
    /**
     * Page ids start at 1, matching the ids built in loadPagesFromUrls. The value changes only
     * when PagesActivity returns a different id.
     */
    private var selectedPageId = 1

    /**
     * Counts the steps of pdfProgressRunnable. It is reset to 0 when the page asks for a PDF, so
     * the first step adds page 1.
     */
    private var pdfPageIndex = 0
    /**
     * Set by onPagesLoaded just before the first PDF step is posted; the runnable dereferences it
     * with !!.
     */
    private var pages: List<PageByIdTuple>? = null

    /**
     * SupervisorJob, so one failed child coroutine does not cancel the others. Cancelling it in
     * onDestroy also stops image work still running in addImageFromEditor.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private var isOffline = false
    /**
     * Starts as templateId and is replaced by the id passed to onPageDeleted. updateData and the
     * offline worker's input both use it.
     */
    private var savedTemplateId: Int = 0
    /**
     * Becomes true only in onPageDeleted. Without it, scheduleOfflineSave queues nothing when the
     * screen closes.
     */
    private var workScheduled: Boolean = false
    /**
     * Name of the unique WorkManager job and of the saved record. Online sessions get 25 random
     * alphanumerics; offline sessions take the name stored with the design, so a new job replaces
     * the earlier one.
     */
    private var uniqueName: String = ""
    /**
     * Kept so that onRequestPermissionsResult can resume the download after the user grants
     * storage access.
     */
    private var pendingDownloadUrl: String? = null

    /**
     * Indexed by spinner position. updateKeyboardForLanguage and headingLabels follow the same
     * order, so all three must stay aligned.
     */
    private val languageCodes: Array<String> = arrayOf(
        "en-IN", "hi-IN", "mr-IN", "bn-IN", "ta-IN", "te-IN", "kn-IN"
    )
    /**
     * The page can set this to any string through the "keyboard" URL parameter; findLanguageIndex
     * falls back to position 0 when the value is not listed.
     */
    private var languageCode: String? = languageCodes[0]

    private lateinit var editViewModel: EditViewModel
    private var webView: WebView? = null
    private lateinit var javaScriptInterface: EditorJsInterface
    private lateinit var flEditText: FrameLayout
    private lateinit var spinnerLanguage: Spinner
    private lateinit var editText: CustomEditText
    private lateinit var textHead: TextView
    private lateinit var textSub: TextView
    private lateinit var textBody: TextView
    private lateinit var keyboardView: CustomKeyboardView
    private lateinit var animSlideUp: Animation
    private lateinit var clLoading: ConstraintLayout

    /**
     * Created with no looper argument, so it uses the looper of the thread building the activity.
     * Posted PDF steps therefore run on the UI thread, where they may touch the dialog and the
     * WebView.
     */
    private val handler = Handler()

    // Feeds the pages one by one into the PDF, then triggers the download after the last one
    private val pdfProgressRunnable = Runnable {
        // The counter is incremented first, which makes it 1-based. With 3 pages, steps 1 to 3 add
        // pages[0] to pages[2], and step 4 (size + 1) fires the download. Each later step is
        // posted when the page reports "pdf_added".
        pdfPageIndex++
        val pageList = pages!!
        if (pdfPageIndex == pageList.size + 1) {
            Log.e("download url", "javascript:app.\$children[0].\$children[0].\$children[0].fireDownloadPdf()")
            webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].fireDownloadPdf()")
        } else {
            progressDialog.setMessage(resources.getString(R.string.preparing_pdf) + pdfPageIndex)
            // The page's SVG markup is placed between JSON quotes as it is, while the file path is
            // Base64-encoded before it goes in.
            val loadUrl = "javascript:app.\$children[0].\$children[0].\$children[0].addToPdf( {\"svg_data\" : \"" +
                    pageList[pdfPageIndex - 1].svgData +
                    "\" ,  \"svg_file_path\" : \"" +
                    base64Encode(pageList[pdfPageIndex - 1].svgUrl) + "\"})"
            webView?.loadUrl(loadUrl)
            Log.e("svg url", loadUrl)
        }
    }

    /**
     * Also called when the URL handler moves the spinner with setSelection. It refreshes the
     * heading glyphs, takes languageCode from languageCodes and switches keyboards.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        setTextHeadingLabels(position)
        languageCode = getSelectedLanguageCode()
        updateKeyboardForLanguage()
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

    private fun showSoftKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(editText, 0)
    }

    /**
     * Turning off showSoftInputOnFocus keeps the system keyboard from reappearing when the text
     * field regains focus while the custom keyboard is in use. The hide call runs only if some
     * view has focus.
     */
    private fun hideSoftKeyboard() {
        editText.showSoftInputOnFocus = false
        val view = this.currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Resets all three buttons before marking one; passing null leaves none highlighted.
     */
    private fun highlightTextFormat(view: TextView?) {
        textHead.setBackgroundResource(R.drawable.bg_text_format)
        textSub.setBackgroundResource(R.drawable.bg_text_format)
        textBody.setBackgroundResource(R.drawable.bg_text_format)
        view?.setBackgroundResource(R.drawable.bg_text_format_selected)
    }

    /**
     * All three heading buttons show the same glyph for the chosen language; position must be
     * within headingLabels, which has one entry per languageCodes entry.
     */
    private fun setTextHeadingLabels(position: Int) {
        textHead.text = headingLabels[position]
        textSub.text = headingLabels[position]
        textBody.text = headingLabels[position]
    }

    private fun getSelectedLanguageCode(): String {
        return languageCodes[spinnerLanguage.selectedItemPosition]
    }

    /**
     * Linear search; a null or unlisted code gives 0, which selects the first language.
     */
    private fun findLanguageIndex(): Int {
        for (i in languageCodes.indices) {
            if (languageCode == languageCodes[i]) return i
        }
        return 0
    }

    private fun setupWebViewClient() {
        // Read once, when the client is created; later preference changes reach the page only
        // after setupWebViewClient runs again.
        val cognitoSub = PreferenceStore.getCognitoSub(applicationContext)
        webView?.webViewClient = object : WebViewClient() {
            // Runs after each finished page load, so a reload repeats the whole setup. The order
            // is environment, then language, then template loading, then the user identity.
            override fun onPageFinished(view: WebView, url: String) {
                webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].setEnv('production')")
                webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].setLangFromApp($languageId)")
                loadTemplate()
                webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].setCognito('$cognitoSub')")
                super.onPageFinished(view, url)
            }

            // Every check below is a separate if, so one URL can match several branches. Returning
            // true for every URL means the WebView never navigates away from the editor page.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // Stores the edited page under the current selectedPageId. It does so only when
                // both the SVG and the image parameters are present; parsing errors are ignored.
                if (url.contains("tweebr://update_page/")) {
                    val uri = Uri.parse(url)
                    try {
                        val svgData = uri.getQueryParameter("svg_data")
                        val image = uri.getQueryParameter("image_data")
                        if (image != null && svgData != null) {
                            editViewModel.replaceData(selectedPageId, svgData, image)
                        }
                    } catch (e: Exception) {
                    }
                }
                // Hands the current page's SVG to the view model and opens the progress dialog.
                // The page-by-page PDF sequence begins from index 0 once onPagesLoaded posts the
                // runnable.
                if (url.contains("tweebr://download_pdf/")) {
                    val uri = Uri.parse(url)
                    try {
                        val svgData = uri.getQueryParameter("svg_data")
                        if (svgData != null) {
                            pdfPageIndex = 0
                            editViewModel.getSvgData(selectedPageId, svgData)
                            showProgress("preparing..")
                        }
                    } catch (e: Exception) {
                    }
                }
                // Each acknowledgment from the page posts the next PDF step, so pages are added
                // strictly one at a time.
                if (url == "tweebr://pdf_added=true") {
                    handler.post(pdfProgressRunnable)
                }
                if (url == "tweebr://close_loader=true") {
                    clLoading.visibility = View.GONE
                }
                if (url == "tweebr://template_not_loaded=true") {
                    pbLoading.visibility = View.INVISIBLE
                    buttonReload.visibility = View.VISIBLE
                    textLoading.text = resources.getString(R.string.failed_loading_template)
                }
                // The sizes arrive as decimal text and are truncated, so "320.7" becomes 320. If a
                // parameter is missing, the exception is printed, but the picker still opens with
                // whatever values were already set.
                if (url.contains("tweebr://mims/")) {
                    val uri = Uri.parse(url)
                    try {
                        blockId = uri.getQueryParameter("block_id")
                        memeHeight = uri.getQueryParameter("img_height")!!.toDouble().toInt()
                        memeWidth = uri.getQueryParameter("width")!!.toDouble().toInt()
                        Log.e("memeHeight", "" + memeHeight)
                        Log.e("memeWidth", "" + memeWidth)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Request code 7 resumes in onRequestPermissionsResult. Below API 23
                    // permissions are granted at install, so the request is only made on M and
                    // later.
                    if (hasPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                        launchImagePicker()
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        askPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), 7)
                    }
                }
                // This runs for every intercepted URL, not only for one scheme. languageCode is
                // changed only when the URL carries both a "keyboard" and a "text" parameter.
                val uri = Uri.parse(url)
                try {
                    val keyboard = uri.getQueryParameter("keyboard")
                    val text = uri.getQueryParameter("text")
                    if (keyboard != null && text != null) {
                        languageCode = keyboard
                        flEditText.visibility = View.VISIBLE
                        highlightTextFormat(textBody)
                        editText.setText(text)
                        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        // Moving the spinner calls onItemSelected if the position changes, which
                        // overwrites languageCode with the spinner's code and shows the matching
                        // keyboard.
                        spinnerLanguage.setSelection(findLanguageIndex())
                        // Places the cursor after the loaded text.
                        editText.setSelection(editText.text!!.toString().length)
                    }
                } catch (e: Exception) {
                    Log.e("failed", "failed")
                }
                if (url == "tweebr://add_text=true") {
                    // Request codes 4, 3 and 2 are routed to their handlers in onActivityResult.
                    startActivityForResult(Intent(this@EditTemplateActivity, AddTextActivity::class.java), 4)
                }
                if (url == "tweebr://close=true") {
                    // Goes through onBackPressed, so open keyboards or panels close first and the
                    // confirmation dialog still applies.
                    onBackPressed()
                }
                if (url == "tweebr://android_gallery=true") {
                    val intent = Intent(this@EditTemplateActivity, GalleryActivity::class.java)
                    startActivityForResult(intent, 3)
                }
                if (url == "tweebr://android_object=true") {
                    startActivityForResult(Intent(this@EditTemplateActivity, StickersActivity::class.java), 2)
                }
                return true
            }
        }
    }

    /**
     * Branches are tested in order, so isOffline wins over templateType. A type-5 template without
     * URLs falls through to the saved-design branch. Called from onPageFinished and from the
     * reload button.
     */
    private fun loadTemplate() {
        when {
            isOffline -> editViewModel.getCurrentOfflineData(templateId)
            templateType == 1 -> {
                webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].loadSvgFromApi('$templateId', '$languageId','${base64Encode(svgPath)}')")
                Log.e("svg encoded", "javascript:app.\$children[0].\$children[0].\$children[0].loadSvgFromApi('$templateId', '$languageId','${base64Encode(svgPath)}')")
            }
            templateType == 3 -> webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].loadMims($languageId,'${base64Encode(svgPath)}')")
            templateType == 4 -> webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].loadStickerOnly('${base64Encode(svgPath)}')")
            // Shows the first page right away with empty SVG data, then registers every page with
            // the view model.
            templateType == 5 && multiPageSvgUrls != null -> {
                val urls = multiPageSvgUrls!!
                val url = "javascript:app.\$children[0].\$children[0].\$children[0].multiPageLoad({\"svg_file_path\": \"" +
                        base64Encode(urls[0]) + "\",\"svg_data\": \"\"})"
                webView?.loadUrl(url)
                loadPagesFromUrls()
            }
            else -> {
                webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].loadSvgTemplateFromApi('$templateId')")
                // In this branch the incoming id is a user design's id, which later saves send
                // along as userDesignId.
                userDesignId = templateId
                if (intent.getBooleanExtra("com.briravia.tweebr.extra.IS_DUPLICATE", false)) {
                    webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].setDuplicate()")
                }
            }
        }
    }

    /**
     * Loads one stored page into the editor. The file path is Base64-encoded; the SVG data is
     * inserted as it is between the JSON quotes.
     */
    override fun onPageLoaded(pageByIdTuple: PageByIdTuple) {
        Log.e("svg url", pageByIdTuple.svgUrl ?: "")
        Log.e("svg data", pageByIdTuple.svgData ?: "")
        val loadUrl = "javascript:app.\$children[0].\$children[0].\$children[0].multiPageLoad({\"svg_file_path\": \"" +
                base64Encode(pageByIdTuple.svgUrl) + "\",\"svg_data\": \"" +
                pageByIdTuple.svgData + "\"})"
        webView?.loadUrl(loadUrl)
        Log.e("urllll", loadUrl)
    }

    /**
     * Builds page entities with 1-based ids and positions, so URL 0 becomes page 1 at position 1.
     * It requires multiPageThumbUrls to have at least as many entries as the SVG URLs.
     */
    private fun loadPagesFromUrls() {
        val multiPageEntities = mutableListOf<MultiPageEntity>()
        val urls = multiPageSvgUrls!!
        for (i in urls.indices) {
            multiPageEntities.add(MultiPageEntity(i + 1, i + 1, multiPageThumbUrls!![i], urls[i], "", ""))
        }
        Log.e("size", urls.size.toString())
        editViewModel.addInitialData(multiPageEntities)
    }

    /**
     * Dismissing before showing lets the same dialog be reopened with a new message.
     */
    fun showProgress(message: String) {
        if (progressDialog.isShowing) progressDialog.dismiss()
        progressDialog.setMessage(message)
        progressDialog.show()
    }

    /**
     * Position 0 uses the system keyboard and returns early. Positions 1 to 6 load an XML key
     * layout into the custom keyboard and hide the system one. Any other position leaves keys
     * null.
     */
    private fun updateKeyboardForLanguage() {
        var keys: Keyboard? = null
        when (spinnerLanguage.selectedItemPosition) {
            0 -> {
                keyboardView.visibility = View.GONE
                showSoftKeyboard()
                editText.requestFocus()
                return
            }
            1 -> keys = Keyboard(this, R.xml.kbd_hin1)
            2 -> keys = Keyboard(this, R.xml.kbd_mar1)
            3 -> keys = Keyboard(this, R.xml.kbd_ben1)
            4 -> keys = Keyboard(this, R.xml.kbd_tam1)
            5 -> keys = Keyboard(this, R.xml.kbd_tel1)
            6 -> keys = Keyboard(this, R.xml.kbd_knd1)
        }
        showKeyboardView()
        keyboardView.visibility = View.VISIBLE
        keyboardView.keyboard = keys
        hideSoftKeyboard()
    }

    /**
     * Results come back under request code 1, with at most 3 candidates, and the first candidate
     * is appended to the text field. Devices without a recognizer get a toast instead.
     */
    private fun startSpeechRecognition() {
        try {
            val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, languageCode)
            intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, packageName)
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_WEB_SEARCH)
            intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 3)
            startActivityForResult(intent, 1)
        } catch (e: ActivityNotFoundException) {
            showToast("Sorry! Your device doesn't support speech input")
        }
    }

    private fun askPermissions(permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    /**
     * All-or-nothing: one missing permission returns false, and an empty array returns true.
     */
    private fun hasPermissions(permissions: Array<String>): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Detaches the WebView from the root layout, unregisters the "Android" interface, stops its
     * work and destroys it. Nulling the field afterwards turns every later webView?. call into a
     * no-op.
     */
    private fun destroyWebView() {
        val rootLayout = findViewById<FrameLayout>(R.id.fl_root)
        rootLayout.removeAllViews()
        webView?.removeJavascriptInterface("Android")
        webView?.clearHistory()
        webView?.clearCache(true)
        webView?.loadUrl("about:blank")
        webView?.onPause()
        webView?.removeAllViews()
        webView?.destroyDrawingCache()
        webView?.pauseTimers()
        webView?.destroy()
        webView = null
    }

    /**
     * The page decides between insert and update. "new" stores a fresh record under uniqueName,
     * and any other value updates the record savedTemplateId. Files are written under filesDir.
     */
    override fun onSave(smallThumb: String, bigThumb: String, saveAs: String, templateName: String, width: Int, height: Int, jsonData: String, type: String) {
        Log.e("unique name", uniqueName)
        Log.e("save as", saveAs)
        Log.e("type", "template type:$type")
        Log.e("template name", "template name $templateName")
        Log.e("template id", "template id $templateId")
        Log.e("user design id", "user id $userDesignId")
        Log.e("cognito", "cognito ${PreferenceStore.getCognitoSub(applicationContext)}")
        Log.e("width", width.toString())
        Log.e("height", height.toString())
        val path = filesDir
        if (saveAs == "new") {
            editViewModel.saveData(path, uniqueName, smallThumb, bigThumb, saveAs, templateId, userDesignId, templateName, width, height, jsonData, type)
        } else {
            editViewModel.updateData(path, savedTemplateId, uniqueName, smallThumb, bigThumb, saveAs, templateId, userDesignId, templateName, width, height, jsonData, type)
        }
    }

    /**
     * Records the returned id and sets workScheduled, so closing the screen queues the upload. It
     * then returns the ids to the caller and tells the page that the save succeeded.
     */
    override fun onPageDeleted(id: Int) {
        savedTemplateId = id
        workScheduled = true
        val data = Intent()
        data.putExtra("com.briravia.tweebr.extra.IS_OFFLINE", isOffline)
        data.putExtra("com.briravia.tweebr.extra.MY_DESIGN_ID", userDesignId)
        data.putExtra("com.briravia.tweebr.extra.DB_ID", savedTemplateId)
        setResult(RESULT_OK, data)
        val responseJson = JSONObject()
        responseJson.put("status", true)
        responseJson.put("message", "successfully saved")
        webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].androidSaveCallback('" + responseJson + "')")
    }

    /**
     * Runs only from onDestroy and only after a completed save. REPLACE under uniqueName means
     * repeated closes of the same design keep a single pending job, which waits for any network
     * connection and retries with linear backoff starting at the minimum delay.
     */
    private fun scheduleOfflineSave() {
        if (workScheduled) {
            Log.e("work", "scheduled")
            val inputData = workDataOf("com.briravia.tweebr.extra.TEMPLATE_ID" to savedTemplateId)
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
            val saveWorker = OneTimeWorkRequestBuilder<OfflineWorker>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .setBackoffCriteria(BackoffPolicy.LINEAR, WorkRequest.MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
                .build()
            WorkManager.getInstance(applicationContext).enqueueUniqueWork(
                uniqueName,
                ExistingWorkPolicy.REPLACE,
                saveWorker
            )
        }
    }

    /**
     * With the system keyboard chosen it is shown again. Otherwise the custom keyboard is made
     * visible without the slide animation.
     */
    override fun onTouchUp() {
        if (spinnerLanguage.selectedItemPosition == 0) {
            showSoftKeyboard()
        } else {
            keyboardView.visibility = View.VISIBLE
        }
    }

    /**
     * Single selection without the camera; the result is recognised through
     * ImagePicker.shouldHandle in onActivityResult.
     */
    private fun launchImagePicker() {
        ImagePicker.create(this)
            .single()
            .showCamera(false)
            .folderMode(true)
            .theme(R.style.AppTheme)
            .start()
    }

    private fun showToast(message: String) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Null passes through, and in the string templates that build JavaScript a null prints as the
     * text null. DEFAULT flags are used for every call here.
     */
    private fun base64Encode(url: String?): String? {
        if (url == null) return null
        val data = url.toByteArray(StandardCharsets.UTF_8)
        return Base64.encodeToString(data, Base64.DEFAULT)
    }

    private fun logFirebaseEvent(eventName: String) {
        ContentCategories.logContentSelected(applicationContext, eventName)
    }

    /**
     * Inserts at selectionEnd and ignores any selected range. Example: "abcd" with the cursor at 2
     * and input "x" becomes "abxcd", and the cursor moves to 3.
     */
    @SuppressLint("SetTextI18n")
    override fun commitText(text: CharSequence) {
        val cursorPos = editText.selectionEnd
        val before = editText.text.toString()
        val after: String
        if (cursorPos < before.length) {
            after = before.substring(0, cursorPos)
            editText.setText(after + text + before.substring(cursorPos))
        } else {
            editText.setText(before + text)
        }
        editText.setSelection(cursorPos + 1)
    }

    /**
     * Routes keys such as delete through the activity, so they reach the focused text field.
     */
    override fun sendKeyEvent(event: KeyEvent) {
        dispatchKeyEvent(event)
    }

    /**
     * label is used as an XML keyboard resource id, which lets a key switch to another layout
     * page.
     */
    override fun switchKeyboard(label: Int) {
        keyboardView.keyboard = Keyboard(this, label)
    }

    /**
     * Animates only when the keyboard is fully gone, so a keyboard that is already visible is not
     * slid in again.
     */
    private fun showKeyboardView() {
        if (keyboardView.visibility == View.GONE) {
            keyboardView.showWithAnimation(animSlideUp)
        }
    }

    // Crops away the fully transparent rows and columns around the image content
    private fun trimTransparentBorders(sourceBitmap: Bitmap): Bitmap {
        var firstX = 0
        var firstY = 0
        var lastX = sourceBitmap.width
        var lastY = sourceBitmap.height
        // One ARGB int per pixel, in row-major order with stride equal to the width, so pixel (x,
        // y) is at x + y * width. Only the value 0 counts as empty. If every pixel is 0, no loop
        // breaks and the full bitmap is returned.
        val pixels = IntArray(sourceBitmap.width * sourceBitmap.height)
        sourceBitmap.getPixels(pixels, 0, sourceBitmap.width, 0, 0, sourceBitmap.width, sourceBitmap.height)
        loop@ for (x in 0 until sourceBitmap.width) {
            for (y in 0 until sourceBitmap.height) {
                if (pixels[x + y * sourceBitmap.width] != 0) {
                    firstX = x
                    break@loop
                }
            }
        }
        // The later scans start from the bounds already found, which shrinks the area searched.
        loop@ for (y in 0 until sourceBitmap.height) {
            for (x in firstX until sourceBitmap.width) {
                if (pixels[x + y * sourceBitmap.width] != 0) {
                    firstY = y
                    break@loop
                }
            }
        }
        loop@ for (x in sourceBitmap.width - 1 downTo firstX) {
            for (y in sourceBitmap.height - 1 downTo firstY) {
                if (pixels[x + y * sourceBitmap.width] != 0) {
                    lastX = x
                    break@loop
                }
            }
        }
        loop@ for (y in sourceBitmap.height - 1 downTo firstY) {
            for (x in sourceBitmap.width - 1 downTo firstX) {
                if (pixels[x + y * sourceBitmap.width] != 0) {
                    lastY = y
                    break@loop
                }
            }
        }
        return Bitmap.createBitmap(sourceBitmap, firstX, firstY, lastX - firstX, lastY - firstY)
    }

    /**
     * Decoding, trimming and PNG compression run on the IO dispatcher. The inner launch uses the
     * scope's Main dispatcher, because the WebView must be called on the UI thread. PNG keeps the
     * transparency left after trimming.
     */
    private fun addImageFromEditor(data: Intent) {
        scope.launch(Dispatchers.IO) {
            val finalPath = data.getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH")
            if (finalPath != null) {
                try {
                    Log.e("CROPPED PATH", finalPath)
                    val newBitmap = BitmapLoader().loadBitmap(finalPath, 900, 900)
                    val trimmedBitmap = trimTransparentBorders(newBitmap)
                    val stream = ByteArrayOutputStream()
                    trimmedBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                    val base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                    scope.launch {
                        webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].loadImageFromApp('$base64')")
                    }
                } catch (e: Exception) {
                    Log.e("failed", "Failed to add image, please try again..")
                }
            }
        }
    }

    /**
     * A local path is decoded with requested bounds of 900 by 900 and sent as JPEG Base64. Without
     * a path, the Base64 URL goes to the image loader, or to the shape loader when IS_STICKER is
     * set.
     */
    private fun loadImageFromIntent(data: Intent) {
        val imagePath = data.getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH")
        if (imagePath != null) {
            try {
                val newBitmap = BitmapLoader().loadBitmap(imagePath, 900, 900)
                val stream = ByteArrayOutputStream()
                newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                val base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].loadImageFromApp('$base64')")
            } catch (e: Exception) {
                showToast("Failed to add image, please try again..")
            }
        } else {
            if (!data.getBooleanExtra("com.briravia.tweebr.extra.IS_STICKER", false)) {
                webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].loadUrlImageFromApp('" +
                        base64Encode(data.getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_URL")) + "')")
            } else {
                webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].loadSvgShape('" +
                        base64Encode(data.getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_URL")) + "')")
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The picker check runs independently of the request-code branches below. A picked image
        // is opened in the crop screen, whose result returns with request code 69.
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            val image = ImagePicker.getFirstImageOrNull(data)
            if (image != null) {
                val sourceUri = Uri.fromFile(File(image.path))
                // The crop always writes the same cache file, so each crop overwrites the previous
                // one.
                val outputUri = Uri.fromFile(File(cacheDir, ".png"))
                // The aspect ratio follows the meme slot, so a 600 by 300 slot crops at 2:1, and
                // the output is capped at 500 by 500.
                UCrop.of(sourceUri, outputUri)
                    .withAspectRatio(memeWidth.toFloat(), memeHeight.toFloat())
                    .withMaxResultSize(500, 500)
                    .start(this@EditTemplateActivity)
            }
        }
        // 69 is the request code that UCrop.start uses. The cropped image is sent back to the
        // block recorded from the last "mims" URL.
        if (requestCode == 69) {
            if (resultCode == RESULT_OK) {
                val resultUri = UCrop.getOutput(data!!)
                if (resultUri != null) {
                    try {
                        val bitmap = BitmapFactory.decodeStream(contentResolver.openInputStream(resultUri))
                        Log.e("BitmapWIDTH", "" + bitmap.width)
                        Log.e("BitmapHEIGHT", "" + bitmap.height)
                        val stream = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        val base64 = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                        webView?.loadUrl("javascript:app.\$children[0].\$children[0].\$children[0].setMimsBackground('$blockId', '$base64')")
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            when (requestCode) {
                // Appends the best recognition result and moves the cursor to the end.
                1 -> if (resultCode == RESULT_OK && data != null) {
                    val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                    editText.setText(editText.text!!.toString() + result!![0])
                    editText.setSelection(editText.text!!.toString().length)
                }
                2 -> if (data != null) {
                    loadImageFromIntent(data)
                }
                // Every gallery result goes through PhotoEraseActivity under request code 6. The
                // network flag is false only when a local path came back.
                3 -> if (data != null) {
                    val imagePath = data.getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH")
                    val intent: Intent = if (imagePath != null) {
                        Intent(applicationContext, PhotoEraseActivity::class.java)
                            .putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH", imagePath)
                            .putExtra("com.briravia.tweebr.extra.IS_NETWORK_URL", false)
                    } else if (!data.getBooleanExtra("com.briravia.tweebr.extra.IS_STICKER", false)) {
                        Intent(applicationContext, PhotoEraseActivity::class.java)
                            .putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH", data.getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_URL"))
                            .putExtra("com.briravia.tweebr.extra.IS_NETWORK_URL", true)
                    } else {
                        Intent(applicationContext, PhotoEraseActivity::class.java)
                            .putExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_PATH", data.getStringExtra("com.briravia.tweebr.extra.SELECTED_IMAGE_URL"))
                            .putExtra("com.briravia.tweebr.extra.IS_NETWORK_URL", true)
                    }
                    startActivityForResult(intent, 6)
                }
                // A missing type defaults to 3; the type picks the two numeric arguments of
                // addText, and any type other than 1 to 3 sends nothing.
                4 -> if (resultCode == RESULT_OK && data != null) {
                    val type = data.getIntExtra("com.briravia.tweebr.extra.TEXT_TYPE", 3)
                    // Escaped so the text stays inside the quoted JavaScript string
                    val text = data.getStringExtra("com.briravia.tweebr.extra.TEXT")
                        ?.replace("\\", "\\\\")?.replace("'", "\\'")
                    var url: String? = null
                    when (type) {
                        1 -> url = "javascript:app.\$children[0].\$children[0].\$children[0].addText(35,10,'$text','')"
                        2 -> url = "javascript:app.\$children[0].\$children[0].\$children[0].addText(25,60,'$text','')"
                        3 -> url = "javascript:app.\$children[0].\$children[0].\$children[0].addText(15,110,'$text','')"
                    }
                    if (url != null) webView?.loadUrl(url)
                }
                // The page is fetched only when PagesActivity returns an id different from the
                // current one.
                5 -> if (resultCode == RESULT_OK && data != null) {
                    val selectedId = data.getIntExtra("com.briravia.tweebr.extra.SELECTED_ID", selectedPageId)
                    if (selectedId != selectedPageId) {
                        selectedPageId = selectedId
                        Log.e("page position", selectedPageId.toString())
                        editViewModel.getPageById(selectedPageId)
                    }
                }
                // The erased image is then trimmed and added to the editor.
                6 -> if (resultCode == RESULT_OK && data != null) {
                    addImageFromEditor(data)
                }
            }
        }
    }

    /**
     * The authority must match the FileProvider entry in the manifest. The read grant lets the
     * receiving app open the content URI.
     */
    private fun shareImage(path: String?) {
        if (path != null) {
            Log.e("Path3", path)
            val file = File(path)
            val imageUri = FileProvider.getUriForFile(applicationContext,
                packageName + ".provider", file)
            Log.e("uri", "" + imageUri)
            val shareImageIntent = Intent(Intent.ACTION_SEND)
            shareImageIntent.type = "image/*"
            shareImageIntent.putExtra(Intent.EXTRA_STREAM, imageUri)
            shareImageIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(shareImageIntent, getString(R.string.share_image_using)))
        }
    }

    /**
     * Opens the page list at the current page; the choice comes back under request code 5.
     */
    override fun onDataChanged() {
        startActivityForResult(Intent(this, PagesActivity::class.java)
            .putExtra("com.briravia.tweebr.extra.SELECTED_ID", selectedPageId), 5)
    }

    /**
     * Layered back handling: first the custom keyboard closes, then the text panel, and only then
     * is the user asked to close the editor.
     */
    override fun onBackPressed() {
        when {
            keyboardView.visibility == View.VISIBLE -> keyboardView.visibility = View.GONE
            flEditText.visibility == View.VISIBLE -> flEditText.visibility = View.GONE
            else -> {
                AlertDialog.Builder(this)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setTitle(resources.getString(R.string.closing_editor))
                    .setMessage(resources.getString(R.string.sure_to_close_editor))
                    .setPositiveButton(resources.getString(R.string.yes), DialogInterface.OnClickListener { _, _ -> finish() })
                    .setNegativeButton(resources.getString(R.string.no), null)
                    .show()
            }
        }
    }

    /**
     * Intent extras are read before the view model and the client are set up. The WebView client
     * is installed before index.html loads, so its onPageFinished can start loadTemplate. The
     * reload listener uses pbLoading, which is only assigned a few lines later but is needed only
     * at click time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        setContentView(R.layout.activity_edit_templates)
        languageId = PreferenceStore.getLangId(applicationContext)
        templateId = intent.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_ID", 100)
        Log.e("id", templateId.toString())
        savedTemplateId = templateId
        templateType = intent.getIntExtra("com.briravia.tweebr.extra.TEMPLATE_TYPE", 1)
        isOffline = intent.getBooleanExtra("com.briravia.tweebr.extra.IS_OFFLINE", false)
        // Offline sessions get their name from the stored design through the observer below.
        if (!isOffline) {
            uniqueName = RandomStrings.randomAlphanumeric(25)
        }
        if (templateType == 5) {
            multiPageSvgUrls = intent.getStringArrayExtra("com.briravia.tweebr.extra.MULTI_PAGE_SVG_URLS")
            multiPageThumbUrls = intent.getStringArrayExtra("com.briravia.tweebr.extra.MULTI_PAGE_THUMB_URLS")
        }
        // The factory receives this activity, which is how the view model's page callbacks reach
        // it.
        editViewModel = ViewModelProvider(this, ViewModelFactory(application, this))
            .get(EditViewModel::class.java)
        clLoading = findViewById(R.id.fl_loading)
        buttonReload = findViewById(R.id.button_reload)
        buttonReload.setOnClickListener {
            pbLoading.visibility = View.VISIBLE
            buttonReload.visibility = View.INVISIBLE
            textLoading.text = resources.getString(R.string.loading_template)
            loadTemplate()
        }
        pbLoading = findViewById(R.id.pb_loading)
        textLoading = findViewById(R.id.text_loading)
        progressDialog = ProgressDialog(this)
        progressDialog.setCancelable(false)
        svgPath = intent.getStringExtra("com.briravia.tweebr.extra.SVG_PATH")
        flEditText = findViewById(R.id.fl_edit_text)
        // Consumes clicks on the text panel background
        flEditText.setOnClickListener { }
        spinnerLanguage = findViewById(R.id.spinner_language)
        val languageNames = LanguageAdapter.languageNames
        // The names must be in the same order as languageCodes, because positions are shared.
        spinnerLanguage.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, languageNames)
        val callback = this
        editText = findViewById(R.id.edit_text)
        editText.setCallback(callback)
        textHead = findViewById(R.id.text_head)
        textHead.setOnClickListener {
            selectedTextFormat = 1
            highlightTextFormat(textHead)
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
        }
        textSub = findViewById(R.id.text_sub)
        textSub.setOnClickListener {
            highlightTextFormat(textSub)
            selectedTextFormat = 2
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        }
        textBody = findViewById(R.id.text_body)
        textBody.setOnClickListener {
            highlightTextFormat(textBody)
            selectedTextFormat = 3
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        val imageClose = findViewById<View>(R.id.image_close)
        imageClose.setOnClickListener {
            hideSoftKeyboard()
            flEditText.visibility = View.GONE
            keyboardView.visibility = View.GONE
        }
        keyboardView = findViewById(R.id.keyboardView)
        // Turns off the pop-up preview of pressed keys. Key actions are forwarded back to this
        // activity's KeyboardActionCallback methods.
        keyboardView.isPreviewEnabled = false
        keyboardView.setOnKeyboardActionListener(KeyboardActionForwarder(this))
        animSlideUp = AnimationUtils.loadAnimation(this, R.anim.slide_from_bottom)
        webView = findViewById(R.id.web_view)
        // JavaScript must be enabled, since every command to the editor is a "javascript:" URL.
        webView?.settings?.javaScriptEnabled = true
        webView?.resumeTimers()
        webView?.settings?.domStorageEnabled = true
        webView?.settings?.setRenderPriority(WebSettings.RenderPriority.HIGH)
        webView?.settings?.cacheMode = WebSettings.LOAD_NO_CACHE
        webView?.webChromeClient = WebChromeClient()
        val appCacheDir = applicationContext.cacheDir
        val appCachePath = appCacheDir.absolutePath
        webView?.settings?.setAppCachePath(appCachePath)
        webView?.settings?.databaseEnabled = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        javaScriptInterface = EditorJsInterface(this)
        // The name "Android" must match the one removed in destroyWebView and the one the page
        // script calls.
        webView?.addJavascriptInterface(javaScriptInterface, "Android")
        webView?.settings?.pluginState = WebSettings.PluginState.ON
        spinnerLanguage.onItemSelectedListener = this
        val imageSpeak = findViewById<View>(R.id.image_voice)
        imageSpeak.setOnClickListener {
            keyboardView.visibility = View.GONE
            startSpeechRecognition()
        }
        val imageTick = findViewById<View>(R.id.image_done)
        // Hides both input panels and sends the text as Base64, so quotes and line breaks cannot
        // break the JavaScript call. The language code and font size are passed along, with the
        // literal null when no style was chosen.
        imageTick.setOnClickListener {
            flEditText.visibility = View.GONE
            keyboardView.visibility = View.GONE
            val text = editText.text!!.toString()
            val base64 = Base64.encodeToString(text.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
            val finalText = "javascript:app.\$children[0].\$children[0].\$children[0].setTextFromApp('" +
                    base64 + "' , '" + languageCode + "', "
            val fontSize = when (selectedTextFormat) {
                1 -> "65"
                2 -> "45"
                3 -> "25"
                else -> "null"
            }
            webView?.loadUrl("$finalText$fontSize)")
        }
        setupWebViewClient()
        // The two checks are independent. Data URLs are saved as images under request code 8, and
        // PDF responses are read through the blob script under request code 9. The URL is stored
        // first so a permission prompt can resume it.
        webView?.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            pendingDownloadUrl = url
            if (url.startsWith("data:")) {
                if (hasPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    saveDataUrlImage(url)
                } else {
                    askPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 8)
                }
            }
            if (mimeType == "application/pdf") {
                Log.e("PDF", url)
                Log.e("PDF mime type", mimeType)
                if (hasPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    webView?.loadUrl(EditorJsInterface.Companion.buildBlobScript(url))
                } else {
                    askPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 9)
                }
            }
        })
        // Restores an offline design. Taking its stored work name and design id means later saves
        // and the offline job reuse them.
        editViewModel.currentDesignData.observe(this, Observer<CurrentOfflineData> { currentOfflineData ->
            Log.e("current data", "observer")
            uniqueName = currentOfflineData.offlineSaveEntity.uniqueWorkName
            userDesignId = currentOfflineData.offlineSaveEntity.userDesignId
            val url = "javascript:app.\$children[0].\$children[0].\$children[0].loadTemplateFromApp('" +
                    currentOfflineData.offlineSaveEntity.templateName + "', '" +
                    currentOfflineData.offlineSaveEntity.templateType + "', '" +
                    base64Encode(currentOfflineData.jsonString) + "')"
            webView?.loadUrl(url)
            Log.e("offline", "url : $url")
        })
        // Starting the editor page triggers onPageFinished, which loads the chosen template.
        webView?.loadUrl("file:///android_asset/dist/index.html")
        logFirebaseEvent("edit")
    }

    /**
     * The job is cancelled first so pending image work stops. The WebView is destroyed before the
     * offline job is queued. Removing the posted runnable keeps queued PDF steps from running
     * after destroy.
     */
    override fun onDestroy() {
        job.cancel()
        dismissProgressDialog()
        System.runFinalization()
        Runtime.getRuntime().gc()
        System.gc()
        destroyWebView()
        scheduleOfflineSave()
        cancelPdfTask()
        if (shareImageTask != null) {
            if (!shareImageTask!!.isCancelled) shareImageTask!!.cancel(true)
        }
        handler.removeCallbacks(pdfProgressRunnable)
        super.onDestroy()
    }

    private fun cancelPdfTask() {
        if (pdfSaveTask != null) {
            if (!pdfSaveTask!!.isCancelled) pdfSaveTask!!.cancel(true)
        }
    }

    fun dismissProgressDialog() {
        if (progressDialog.isShowing) progressDialog.dismiss()
    }

    /**
     * Each code resumes the action that asked for permission: 8 saves the pending data URL, 9
     * starts the PDF blob script, and 7 opens the image picker. Only the first grant result is
     * checked.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 8 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingDownloadUrl!!.startsWith("data:")) {
                saveDataUrlImage(pendingDownloadUrl!!)
            }
        }
        if (requestCode == 9 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            webView?.loadUrl(EditorJsInterface.Companion.buildBlobScript(pendingDownloadUrl!!))
        }
        if (requestCode == 7) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchImagePicker()
            }
        }
    }

    /**
     * The task is kept in a field so onDestroy can cancel it. Its result path is offered to other
     * apps through the share sheet.
     */
    private fun saveDataUrlImage(dataUrl: String) {
        shareImageTask = ImageSaveTask(object : ImageSaveTask.SaveListener {
            override fun onResult(path: String?) {
                shareImage(path)
            }
        })
        shareImageTask!!.execute(dataUrl)
    }

    /**
     * Cancels any earlier PDF task before starting a new one. The progress dialog closes only from
     * this task's completion callback.
     */
    override fun onBase64Received(base64Data: String) {
        progressDialog.setMessage(resources.getString(R.string.downloading_pdf))
        cancelPdfTask()
        pdfSaveTask = PdfSaveTask {
            progressDialog.dismiss()
            showToast(resources.getString(R.string.pdf_downloaded))
        }
        pdfSaveTask!!.execute(base64Data)
    }

    /**
     * pdfPageIndex was reset when the PDF request arrived, so the first posted step adds page 1.
     */
    override fun onPagesLoaded(pageByIdTuples: List<PageByIdTuple>) {
        pages = pageByIdTuples
        handler.post(pdfProgressRunnable)
    }

    /**
     * One heading glyph per spinner position, in the same order as languageCodes.
     */
    companion object {
        @JvmStatic
        val headingLabels = arrayOf("A", "\u0905", "\u0933", "\u0985", "\u0b85", "\u0c05", "\u0c85")
    }
}
