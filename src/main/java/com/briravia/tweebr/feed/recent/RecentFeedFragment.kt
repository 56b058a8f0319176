/*
 * Shows a vertical content feed that switches between the plain recent feed and a search by term
 * or tag, with a full-screen swipeable preview, sharing, likes and follows. User actions and
 * scroll events set the shared fields page, searchTerm, isSearching, isTagSearch and
 * allowPageLoad, then call loadFeed, which sends a request through RecentFeedViewModel. The view
 * model answers through the FeedView callbacks showItems, showSharePath and showError. Each new
 * search or cleared query empties the adapter and blocks paging, then after a short delay resets
 * the endless scroll listener and loads page 1. onAttach must run before onCreateView, because
 * every setup step there reads myContext.
 */
package com.briravia.tweebr.feed.recent

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.briravia.tweebr.R
import com.briravia.tweebr.feed.recent.profile.ContProfileActivity
import com.briravia.tweebr.firebase.ContentCategories
import com.briravia.tweebr.network.NewFeedResponse
import com.briravia.tweebr.network.NewFeedResponse.NewFeedData.File as File2
import com.briravia.tweebr.pagination.LinearEndlessScrollListener
import com.briravia.tweebr.pagination.LoadMoreListener
import com.briravia.tweebr.util.PreferenceStore
import com.briravia.tweebr.util.NetworkUtils
import com.briravia.tweebr.util.ResourceStrings

import java.io.File

class RecentFeedFragment : Fragment(), LoadMoreListener, RecentFeedViewModel.FeedView,
    RecentFeedAdapter.Listener {

    private var recyclerView: RecyclerView? = null
    private var feedAdapter: RecentFeedAdapter? = null
    /**
     * Page number sent with the next request. It is reset to 1 for each new search or cleared
     * query, and otherwise taken from onLoadMore2.
     */
    private var page = 1
    /**
     * Files of the preview that is open now, replaced each time a preview dialog opens.
     */
    private var filesList: List<NewFeedResponse.NewFeedData.File>? = null
    private var endlessScrollListener: LinearEndlessScrollListener? = null
    private var searchView: SearchView? = null
    private lateinit var buttonBack: Button
    private lateinit var lavLoading: LottieAnimationView
    private lateinit var llNoResults: LinearLayout
    private lateinit var imageNoResults: ImageView
    private lateinit var textInfo: TextView
    /**
     * When true, loadFeed calls searchFeed on the view model instead of loadFeed.
     */
    private var isSearching = false
    /**
     * Checked by onLoadMore2. It stays false from the moment the list is cleared until the delayed
     * reset runs, so page requests in that window are ignored.
     */
    private var allowPageLoad = true
    private var searchEditText: EditText? = null
    /**
     * Adapter position of the snapped page in the open preview. -1 means no page has been counted
     * yet, so the first snapped page always counts as a change.
     */
    private var scrollPosition = -1
    private var searchTerm = ""
    /**
     * Selects the searchFeed type: "tags" when true, "term" otherwise. Only onProfileOpened sets
     * it true, and the keyboard search sets it back to false.
     */
    private var isTagSearch = false
    private lateinit var newFeedViewModel: RecentFeedViewModel
    /**
     * Assigned in onAttach.
     */
    private lateinit var myContext: Context


    /**
     * Copies the dialog window's current attributes and sets width and height to MATCH_PARENT.
     * Returns null only when the dialog has no window.
     */
    private  fun createFullScreenParams(dialog: Dialog,
    ): WindowManager.LayoutParams? {
        val params = WindowManager.LayoutParams()
        return if (dialog.window != null) {
            params.copyFrom(dialog.window!!.attributes)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            params
        } else {
            null
        }
    }

    /**
     * Opens a horizontal, snapping pager over filesList, starting at clickedPosition.
     * scrollPosition is reset here so the first page shown is counted as a view.
     */
    private fun showPreviewDialog (filesList: List<File2>, clickedPosition: Int) {
        this.filesList = filesList
        scrollPosition = -1
        val previewDialog : Dialog = Dialog(myContext)
        previewDialog.setContentView(R.layout.dialog_preview)
        val close: ImageView = previewDialog.findViewById(R.id.image_close) as ImageView
        val share = previewDialog.findViewById(R.id.ll_share) as LinearLayout

        share.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                trackEvent("share")
                // Builds the media address from the system property tweebr.media-cdn (or its
                // built-in default), then "t/", then the key of the page snapped now. The view
                // model loads the image and later calls showSharePath.
                newFeedViewModel.loadImage(myContext, System.getProperty("tweebr.media-cdn", "https://media-cdn.example/") + "t/" + filesList[scrollPosition].key)
            }
        })

        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                previewDialog.dismiss()
            }
        })

        val rvPreview = previewDialog.findViewById(R.id.rv_preview) as RecyclerView
        val linearSnapHelper = LinearSnapHelper()
        val layoutManager: LinearLayoutManager = LinearLayoutManager(myContext, LinearLayoutManager.HORIZONTAL, false)
        rvPreview.layoutManager = layoutManager
        // The snap helper centres one page at a time, which lets onScrolled read the current page
        // through findSnapView.
        linearSnapHelper.attachToRecyclerView(rvPreview)
        rvPreview.adapter = PreviewAdapter( myContext, filesList)
        rvPreview.addOnScrollListener(object : RecyclerView.OnScrollListener()
        {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Count a view each time the snapped page changes
                val centerView = linearSnapHelper.findSnapView(layoutManager)
                if (centerView != null) {
                    val pos = layoutManager.getPosition(centerView)
                    if (pos != scrollPosition) {
                        scrollPosition = pos
                        // Adds one view to the shared file object and refreshes the feed adapter
                        // so its row shows the new count; trackView reports the same id. Example:
                        // swiping from page 2 to page 3 changes scrollPosition from 2 to 3 and
                        // adds one view to file 3. Later scroll events while page 3 stays snapped
                        // add nothing.
                        filesList[scrollPosition].views = filesList[scrollPosition].views+1
                        feedAdapter?.refreshItems()
                        newFeedViewModel.trackView(filesList[scrollPosition].id)
                        Log.e("scrolled position", scrollPosition.toString())
                    }
                }
            }
        })
        rvPreview.scrollToPosition(clickedPosition)
        previewDialog.show()
        // createFullScreenParams returns null only when the window is null, and in that case the
        // safe call skips setAttributes.
        previewDialog.window?.setAttributes(createFullScreenParams(previewDialog))
        previewDialog.window?.setBackgroundDrawableResource(R.color.colorTransparentDialogBg)
        previewDialog.setOnDismissListener(object : DialogInterface.OnDismissListener {
            override fun onDismiss(dialog: DialogInterface?) {
                rvPreview.adapter = null

            }

        })
    }

    /**
     * Sends one request for the current page, keyed by the stored Cognito sub: searchFeed when
     * isSearching, otherwise loadFeed. When offline it only shows a toast and leaves the loader
     * and the no-results view unchanged.
     */
    private fun loadFeed () {

        if (NetworkUtils.isOnline(myContext)) {
            lavLoading.visibility = View.VISIBLE
            lavLoading.playAnimation()
            // Loop the loading animation indefinitely
            lavLoading.repeatCount = -1
            llNoResults.visibility = View.GONE
            if (isSearching) {
                val cognitoId: String = PreferenceStore.getCognitoSub(myContext.applicationContext)
                newFeedViewModel.searchFeed(cognitoId, page, searchTerm, if (isTagSearch) "tags" else "term")
            } else {
                val cognitoId: String = PreferenceStore.getCognitoSub(myContext)
                newFeedViewModel.loadFeed(cognitoId, page)
            }
        } else {
            Toast.makeText(myContext, resources.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
    }


    /**
     * Logs a content-selected analytics event with the given label.
     */
    private fun trackEvent(label: String) {
        ContentCategories.logContentSelected(myContext.applicationContext, label)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(
            R.layout.fragment_new_feed,
            container, false
        )
        // The view model is scoped to this fragment and receives it as its FeedView before any
        // request is made, since loadFeed at the end of this method depends on that.
        newFeedViewModel = ViewModelProvider(this).get(RecentFeedViewModel::class.java)
        newFeedViewModel.setView(this)
        recyclerView = view.findViewById(R.id.rv_new_feed)
        buttonBack = view.findViewById(R.id.button_back)
        lavLoading = view.findViewById(R.id.lav_loading)
        llNoResults = view.findViewById(R.id.ll_no_results)
        imageNoResults = view.findViewById(R.id.image_no_results)
        textInfo = view.findViewById(R.id.text_info)
        recyclerView?.let {
            val layoutManager = LinearLayoutManager(myContext, RecyclerView.VERTICAL, false)
            it.layoutManager = layoutManager
            feedAdapter = RecentFeedAdapter(myContext, this)
            it.adapter = feedAdapter
            // The endless scroll listener calls onLoadMore2 with the next page number as the list
            // nears its end.
            endlessScrollListener = LinearEndlessScrollListener(layoutManager, this)
            it.addOnScrollListener(endlessScrollListener!!)
        }
        searchView = view.findViewById(R.id.search_view)
        // search_src_text is the SearchView's inner text field. The editor listener is set on it
        // directly so the keyboard action can start a search.
        searchEditText = searchView!!.findViewById(R.id.search_src_text)
        searchEditText!!.hint = myContext.resources.getString(R.string.searchtext)
        searchEditText!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {

            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // A search runs only for action id 3 and only when online. Returning false lets
                // the default handling of the action continue.
                if (actionId == 3) {
                    if (NetworkUtils.isOnline(myContext)) {
                            searchTerm = searchEditText?.text.toString().trim()
                        if (searchTerm.length > 0) {
                            // A leading '#' is removed, so "#cats" and "cats" send the same term,
                            // still as a plain term search.
                            if (searchTerm.get(0) == '#') {
                                searchTerm = searchTerm.substring(1)
                            }
                        }
                        Log.e("term", searchTerm)
                        isTagSearch = false
                        isSearching = true
                        page = 1
                        // Paging is blocked and the list cleared. After 100 ms the scroll
                        // listener's state is reset, paging is re-enabled and page 1 is loaded.
                        // The same sequence runs when the query is cleared and in onProfileOpened.
                        allowPageLoad = false
                        feedAdapter?.clearItems()

                        // Restart paging once the cleared list has settled
                        Handler().postDelayed({
                            endlessScrollListener?.resetState()
                            allowPageLoad = true
                            loadFeed()
                        }, 100)

                    }
                }
                return false
            }

        })

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(newText: String?): Boolean {
                return false
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                // Clearing the query text (null or empty) while online leaves search mode and
                // reloads the recent feed from page 1. Non-empty text changes do nothing until the
                // keyboard action fires.
                if (newText==null || newText.isEmpty()) {
                    if (NetworkUtils.isOnline(myContext)) {
                        Log.e("empty", "empty")
                        searchTerm = ""
                        isSearching = false
                        page = 1
                        allowPageLoad = false
                        feedAdapter?.clearItems()

                        Handler().postDelayed({
                            endlessScrollListener?.resetState()
                            allowPageLoad = true
                            loadFeed()
                        }, 100)
                    }
                }
                return false
            }
        })

        buttonBack.setOnClickListener {
            // Setting an empty query fires onQueryTextChange with empty text, which restores the
            // recent feed.
            searchView!!.setQuery("", false)
        }
        // Initial load of page 1 of the recent feed.
        loadFeed()
        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.myContext = context
    }

    /**
     * While allowPageLoad is false the request is dropped. Otherwise the listener's page number is
     * adopted and loaded.
     */
    override fun onLoadMore2(page: Int, total: Int) {
        if (allowPageLoad) {
            this.page = page
            Log.e("page count", page.toString())
            loadFeed()
        }
    }

    /**
     * Forwards the action on contentId to the view model; activity is passed through unchanged.
     * onFollowAction works the same way for a user id.
     */
    override fun onItemAction(contentId: Int, activity: String) {
        val cognitoId: String = PreferenceStore.getCognitoSub(myContext.applicationContext)
        newFeedViewModel.likePost(cognitoId, contentId, activity)
    }

    override fun onFollowAction(userId: String, activity: String) {
        val cognitoId: String = PreferenceStore.getCognitoSub(myContext.applicationContext)
        newFeedViewModel.followUser(cognitoId, userId, activity)
    }

    /**
     * Stops the loader and appends the page. The no-results view appears only when the adapter is
     * still empty after appending; an empty page alone only triggers the end-of-list toast.
     * Example: page 3 returns 0 items after 40 are shown, giving only the toast. Page 1 of a
     * search returns 0 items, giving both the empty state and the toast.
     */
    override fun showItems(list: List<NewFeedResponse.NewFeedData>) {
        lavLoading.cancelAnimation()
        lavLoading.visibility = View.GONE
        feedAdapter?.addItems(list as ArrayList<NewFeedResponse.NewFeedData>)
        if (feedAdapter?.getItems()?.size == 0) {
            llNoResults.visibility = View.VISIBLE
            imageNoResults.setImageResource(R.drawable.image_no_search_result)
            buttonBack.visibility = View.VISIBLE
            textInfo.visibility = View.VISIBLE
        }
        if (list.isEmpty()) {
            val message = resources.getString(R.string.thats_all_folks)
            showToast(message)
        }

    }

    override fun onThumbsOpened(filesList: List<File2>, clickedPosition: Int) {
        showPreviewDialog(filesList, clickedPosition)
    }

    fun showToast(message: String) {
        Toast.makeText(myContext, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Wraps the downloaded file in a content URI under the package name plus ".provider" authority
     * and opens a share chooser. The read-permission flag lets the receiving app open that URI.
     */
    override fun showSharePath(path: String) {
         val file = File(path)
        val uri = FileProvider.getUriForFile(
            myContext,
            myContext.getPackageName() + ".provider",
            file)
        Log.e("uri", ""+uri)

        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("image/*")
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(
            Intent.createChooser(
                shareIntent,
                resources.getString(R.string.share_image_using)
            )
        )
    }

    /**
     * Logs the share event and asks the view model to load the image at path, the same route the
     * preview's share button takes.
     */
    override fun onImageOpened(path: String) {
        trackEvent("share")
        newFeedViewModel.loadImage(myContext, path)
    }

    /**
     * errCode is a resource id that ResourceStrings turns into text for the toast.
     */
    override fun showError(errCode: Int) {
        showToast(ResourceStrings.getResourceString(myContext, errCode))
    }

    /**
     * Starts a tag search: it fills the search field with the term and runs the same
     * clear-then-delayed reload as the keyboard search. When offline it shows the no-connection
     * error instead.
     */
    override fun onProfileOpened(term: String) {
        if (NetworkUtils.isOnline(myContext)) {
            isTagSearch = true
            searchTerm = term
            searchEditText?.setText(searchTerm)
            isSearching = true
            page = 1
            allowPageLoad = false
            feedAdapter?.clearItems()

            Handler().postDelayed({
                endlessScrollListener?.resetState()
                allowPageLoad = true
                loadFeed()
            }, 100)

        } else {
            showError(R.string.no_internet_connection)
        }
    }

    override fun onItemClicked(contId: Int) {
        // Opens ContProfileActivity with the content id under the extra key
        // "com.briravia.tweebr.extra.CONT_ID".
        startActivity(Intent(myContext, ContProfileActivity::class.java).putExtra("com.briravia.tweebr.extra.CONT_ID", contId))
    }

    /**
     * Detaches the feed adapter and stops the loader animation before the view hierarchy is
     * destroyed.
     */
    override fun onDestroyView() {
        recyclerView?.adapter = null
        lavLoading.cancelAnimation()
        super.onDestroyView()
    }
}
