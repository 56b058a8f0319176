/*
 * Binds a vertical feed in which each row shows a contributor's avatar, name, relative post time
 * and follow toggle, plus a horizontally paged strip of that entry's files with titles, tags, view
 * and like counts. RecentFeedAdapter owns the list of entries and binds each into a
 * FeedViewHolder. Each holder owns its own ThumbAdapter, which receives the entry's file list on
 * every bind, and a PageIndicatorDecoration that draws page dots under the strip. Every tap is
 * reported through Listener. Follow and like taps also change the shared entry objects in place
 * and then trigger a rebind, so the screen shows the new state.
 */
package com.briravia.tweebr.feed.recent

import android.annotation.SuppressLint
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.briravia.tweebr.R
import com.briravia.tweebr.network.NewFeedResponse
import com.briravia.tweebr.util.DimensionUtils
import com.briravia.tweebr.util.PreferenceStore
import com.briravia.tweebr.util.ResourceStrings

/**
 * The context is used for inflating layouts, looking up strings and converting dp to pixels. The
 * listener receives every user action. Neither is replaced after construction.
 */
class RecentFeedAdapter(
    private val context: Context,
    private val callback: Listener
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The binding code, the click handlers and getItems all use this same list. It only grows
     * through addItems or empties through clearItems, while click handlers change its entries in
     * place.
     */
    private val items: ArrayList<NewFeedResponse.NewFeedData> = ArrayList()
    /**
     * Read once at construction, so a later change to the stored name is not picked up by this
     * adapter. A null value becomes an empty string, which the follow-button rule treats as having
     * no current user.
     */
    private val currentUserId: String = PreferenceStore.getContributorName(context.applicationContext) ?: ""

    /**
     * onFollowAction receives "follow" or "unfollow", and onItemAction receives "like" or
     * "unlike". In onThumbsOpened, selected is the tapped thumb's index within the list passed
     * with it.
     */
    interface Listener {
        fun onItemClicked(contributorId: Int)
        fun onProfileOpened(username: String)
        fun onThumbsOpened(thumbs: List<NewFeedResponse.NewFeedData.File>, selected: Int)
        fun onImageOpened(url: String)
        fun onFollowAction(username: String, action: String)
        fun onItemAction(id: Int, action: String)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createFeedViewHolder(parent, viewType)
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds FeedViewHolder, whatever the view
     * type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindFeedItem(holder as FeedViewHolder, position)
    }

    /**
     * Every visual change in a row, including follow state, comes from re-running this method
     * after notifyItemChanged. Click handlers therefore change the entry data first and then
     * notify.
     */
    @SuppressLint("SetTextI18n")
    fun bindFeedItem(holder: FeedViewHolder, position: Int) =
        with(holder) {

            Glide.with(profileImage.context)
                .load(items[position].contributor.profileImage)
                .apply(RequestOptions().circleCrop())
                .into(profileImage)

            // A recycled holder keeps its ThumbAdapter, so this call replaces the previous entry's
            // files with the ones for this position.
            thumbAdapter.setThumbs(items[position].files)

            // The button is hidden only when a current user is known and authored this entry. With
            // no stored name, it shows on every row.
            followButton.visibility =
                if (currentUserId.isEmpty() || currentUserId != items[position].contributor.userName) View.VISIBLE
            else View.GONE

            followButton.setImageResource(
                if (items[position].isFollowing) R.drawable.ic_following
            else R.drawable.ic_follow
            )

            followButton.setBackgroundResource(
                if (items[position].isFollowing) R.drawable.bg_new_feed_following
            else R.drawable.bg_new_feed_follow
            )

            // The action string reflects the state before the tap: a followed contributor yields
            // "unfollow". The flag is flipped right after the callback.
            followButton.setOnClickListener {

                // A negative value from adapterPosition means the holder is no longer attached to a position,
                // so the click is ignored instead of indexing items.
                if (adapterPosition >= 0) {

                    callback.onFollowAction(
                        items[adapterPosition].contributor.userName,
                        if (items[adapterPosition].isFollowing) "unfollow" else "follow"
                    )

                    // Every entry by the same userName is flipped and rebound, not just the tapped
                    // one. For example, if rows 1, 4 and 7 share an author, all three switch icons
                    // together.
                    run loop@{ items.forEachIndexed { i, item ->

                        if (item.contributor.userName == items[position].contributor.userName) {

                            items[i].isFollowing = !items[i].isFollowing
                            notifyItemChanged(i)
                        }
                    }}

                    notifyItemChanged(adapterPosition)
                }
            }

            // With ago 5 and timeUnit "minutes", this yields "5 ", then the localized minutes
            // string, then a space and the localized "ago" string.
            detailsText.text =
                "${items[position].time.ago} " +
                "${getTimeUnitText(items[position].time.timeUnit)} " +
                ResourceStrings.getResourceString(context, R.string.ago)

            contentName.text =
                "${items[position].contributor.firstName} " +
                items[position].contributor.lastName

            // The avatar and the name report the same contributor id, read at click time through
            // adapterPosition.
            profileImage.setOnClickListener {
                if (adapterPosition >= 0) {
                    callback.onItemClicked(items[adapterPosition].contributor.id)
                }
            }

            contentName.setOnClickListener {
                if (adapterPosition >= 0) {
                    callback.onItemClicked(items[adapterPosition].contributor.id)
                }
            }
        }

    /**
     * Appends to the existing entries and does not replace them. The whole list is then redrawn,
     * not just the new range.
     */
    fun addItems(value: ArrayList<NewFeedResponse.NewFeedData>) {
        items.addAll(value)
        notifyDataSetChanged()
    }

    fun createFeedViewHolder(parent: ViewGroup, viewType: Int): FeedViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_rv_new_feed, parent, false)
        return FeedViewHolder(itemView)
    }

    /**
     * Rebinds every row from the current entries without touching the list, so in-place edits to
     * entries become visible.
     */
    fun refreshItems() {
        notifyDataSetChanged()
    }

    /**
     * Returns the adapter's own backing list, not a copy, so later addItems or clearItems calls
     * are reflected in it.
     */
    fun getItems(): List<NewFeedResponse.NewFeedData> {
        return items
    }

    /**
     * The list is emptied before notifying, so the rebind sees zero items.
     */
    fun clearItems() {

        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Only these exact lowercase singular and plural strings are translated. Any other value,
     * including an empty string, is shown unchanged.
     */
    private fun getTimeUnitText(unit: String): String {
        return when(unit) {
            "seconds" -> context.resources.getString(R.string.seconds)
            "second" -> context.resources.getString(R.string.second)
            "minutes" -> context.resources.getString(R.string.minutes)
            "minute" -> context.resources.getString(R.string.minute)
            "hours" -> context.resources.getString(R.string.hours)
            "hour" -> context.resources.getString(R.string.hour)
            "days" -> context.resources.getString(R.string.days)
            "day" -> context.resources.getString(R.string.day)
            "months" -> context.resources.getString(R.string.months)
            "month" -> context.resources.getString(R.string.month)
            "years" -> context.resources.getString(R.string.years)
            "year" -> context.resources.getString(R.string.year)
            else -> unit
        }
    }

    /**
     * As an inner class, it shares the outer context and callback, so thumb taps reach the same
     * Listener as feed taps.
     */
    inner class ThumbAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Stays null until setThumbs is first called, and getItemCount reports 0 in that case.
         */
        private var thumbs: List<NewFeedResponse.NewFeedData.File>? = null

        override fun getItemCount(): Int {
            return thumbs?.size ?: 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createThumbViewHolder(parent, viewType)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindThumbItem(holder as ThumbViewHolder, position)
        }

        @SuppressLint("SetTextI18n")
        fun bindThumbItem(holder: ThumbViewHolder, position: Int) = with(holder) {

            // Inside this block, the lambda parameter items shadows the outer feed list. Every
            // items reference below therefore means this row's files, not feed entries.
            thumbs?.let { items ->

                titleText.text = items[position].name

                // The base address comes from the tweebr.media-cdn system property when it is set,
                // with a built-in default otherwise. The "t/" path plus the file key selects the
                // thumbnail, and a bundled loader drawable shows while it loads.
                Glide.with(thumbImage.context)
                    .load(System.getProperty("tweebr.media-cdn", "https://media-cdn.example/") + "t/${items[position].key}")
                    .thumbnail(Glide.with(thumbImage.context)
                        .load(R.drawable.image_gif_loader_slider))
                    .into(thumbImage)

                // Passes the whole file list along with the tapped index, so the receiver can page
                // through every file of the entry.
                thumbImage.setOnClickListener {
                    if (adapterPosition >= 0) {
                        callback.onThumbsOpened(items, adapterPosition)
                    }
                }

                likesText.text =
                    "${items[position].likes} " +
                    ResourceStrings.getResourceString(context, R.string.likes)

                viewsText.text =
                    "${items[position].views} " +
                    ResourceStrings.getResourceString(context, R.string.views)

                // The animation is never played on bind. It is set to a fixed frame that depends
                // on liked, so recycled views do not replay it.
                if (items[position].liked == 0) {
                    likeAnimation.frame = 0
                } else {
                    likeAnimation.frame = 48
                }

                // With zero repeats, a played animation runs once and stops.
                likeAnimation.repeatCount = 0

                // The empty branch clears text that a recycled holder may still show from a tagged
                // file.
                if (items[position].tags.isNotEmpty()) {

                    tagsText.text = buildTagText(items[position].tags)
                    tagsText.movementMethod = LinkMovementMethod.getInstance()

                } else {
                    tagsText.text = ""
                }

                // The file's liked flag and like count are updated before the callback. The
                // visible count text only changes when the row is rebound.
                likeAnimation.setOnClickListener {

                    if (adapterPosition >= 0) {

                        if (items[adapterPosition].liked == 0) {

                            items[adapterPosition].liked = 1
                            items[adapterPosition].likes++

                            callback.onItemAction(items[adapterPosition].id, "like")

                            // Rebinding after the animation finishes refreshes the likes text and
                            // leaves the view on the liked frame that bindThumbItem sets.
                            likeAnimation.addAnimatorListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    notifyItemChanged(adapterPosition)
                                    likeAnimation.cancelAnimation()
                                }
                            })

                            likeAnimation.playAnimation()

                        } else {

                            // An unlike skips any animation: the view is reset to frame 0 and the
                            // row is rebound at once.
                            items[adapterPosition].liked = 0
                            items[adapterPosition].likes--

                            callback.onItemAction(items[adapterPosition].id, "unlike")

                            likeAnimation.frame = 0
                            likeAnimation.repeatCount = 0

                            notifyItemChanged(adapterPosition)
                        }
                    }
                }

                // Uses the same base address as the thumbnail but the "big/" path for the file
                // key.
                shareButton.setOnClickListener {
                    if (adapterPosition >= 0) {
                        callback.onImageOpened(System.getProperty("tweebr.media-cdn", "https://media-cdn.example/") + "big/${items[adapterPosition].key}")
                    }
                }
            }
        }

        /**
         * Empty tags are skipped. For example, ["cat", "", "dog"] becomes " #cat #dog", with a
         * leading space and no trailing one.
         */
        private fun joinTags(tags: List<String>): String {

            val result = StringBuilder()

            tags.forEach {

                if (it.isNotEmpty()) {
                    result.append(" #$it")
                }
            }

            return result.toString()
        }

        /**
         * The span offsets assume exactly the layout joinTags produces, advancing only over
         * non-empty tags. For ["cat", "", "dog"] the spans cover 0–5 (" #cat") and 5–10 (" #dog").
         */
        private fun buildTagText(tags: List<String>): CharSequence {

            val tagText = joinTags(tags)
            val spannable = SpannableStringBuilder(tagText)
            var start = 0

            tags.forEachIndexed { i, item ->

                if (item.isNotEmpty()) {

                    // Each tag occupies " #" plus its own text
                    val spanLength = item.length + 2
                    val end = start + spanLength

                    spannable.setSpan(
                        object : ClickableSpan() {

                            override fun onClick(widget: View) {

                                // The span looks up its own range in the widget's text at click
                                // time rather than capturing the tag, then strips the two leading
                                // characters.
                                val spanned = (widget as TextView).text as Spanned
                                val span = spanned.subSequence(spanned.getSpanStart(this), spanned.getSpanEnd(this))
                                // Dropping the space and the '#' leaves "name", the username
                                // passed on.
                                val username = span.subSequence(2, span.length).toString()

                                callback.onProfileOpened(username)
                            }

                            // Removes the default underline of clickable text. Other drawing
                            // attributes are left as the TextView sets them.
                            override fun updateDrawState(ds: TextPaint) {
                                ds.isUnderlineText = false
                            }

                        },
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    start += item.length + 2
                }
            }

            return spannable
        }

        /**
         * Any previous list is dropped, and the whole strip is rebound.
         */
        fun setThumbs(value: List<NewFeedResponse.NewFeedData.File>) {
            thumbs = value
            notifyDataSetChanged()
        }

        fun createThumbViewHolder(parent: ViewGroup, viewType: Int): ThumbViewHolder {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_rv_item_feed, parent, false)
            return ThumbViewHolder(itemView)
        }

        /**
         * A speed of 2 makes the like animation play at twice its normal rate.
         */
        inner class ThumbViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            val thumbImage: ImageView = itemView.findViewById(R.id.image_item_thumb)
            val titleText: TextView = itemView.findViewById(R.id.text_item_title)
            val tagsText: TextView = itemView.findViewById(R.id.text_item_tags)
            val viewsText: TextView = itemView.findViewById(R.id.text_item_views)
            val likesText: TextView = itemView.findViewById(R.id.text_item_likes)
            val likeAnimation: LottieAnimationView = itemView.findViewById(R.id.lav_item_like)
            val shareButton: ImageView = itemView.findViewById(R.id.image_item_share)

            init {
                likeAnimation.speed = 2f
            }
        }
    }

    /**
     * Each holder builds its thumb strip once. Later binds only swap the file list through
     * thumbAdapter.
     */
    inner class FeedViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        val profileImage: ImageView = itemView.findViewById(R.id.image_item_profile)
        val detailsText: TextView = itemView.findViewById(R.id.text_item_details)
        val contentName: TextView = itemView.findViewById(R.id.text_item_cont_name)
        val followButton: ImageView = itemView.findViewById(R.id.image_item_follow)

        private val thumbList: RecyclerView = itemView.findViewById(R.id.rv_item_feed)
        private val snapHelper = PagerSnapHelper()
        val thumbAdapter = ThumbAdapter()

        /**
         * The PagerSnapHelper settles the horizontal strip on one thumb per swipe. The indicator's
         * baseline sits 200 dp down, converted to pixels for this device.
         */
        init {
            thumbList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            snapHelper.attachToRecyclerView(thumbList)
            thumbList.adapter = thumbAdapter
            thumbList.addItemDecoration(PageIndicatorDecoration(DimensionUtils.dpToPixels(context, 200f)))
        }
    }

    /**
     * Draws one rounded bar per item below the strip's content. The bar for the first visible item
     * is filled, and the others are outlined.
     */
    inner class PageIndicatorDecoration(
        private val indicatorY: Float
    ) : RecyclerView.ItemDecoration() {

        /**
         * Worked example: with width 1000 and 3 items, the spacing is 100 and drawing starts at x
         * = 350. That gives bars spanning 360–450, 460–550 and 560–650, each 10 pixels tall.
         */
        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(canvas, parent, state)

            val adapter = parent.adapter ?: return
            val itemCount = adapter.itemCount
            val indicatorSize = 10f
            val indicatorSpacing = parent.width / 10f

            val layoutManager = parent.layoutManager as LinearLayoutManager
            val currentPosition = layoutManager.findFirstVisibleItemPosition()
            // While nothing is laid out, the position is negative and no indicator is drawn.
            if (currentPosition < 0) return // Ensure valid position

            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = Color.WHITE
            // Centers a row that is itemCount spacings wide. With many items it can start at a
            // negative x and overflow both edges.
            var startX = (parent.width - itemCount * indicatorSpacing) / 2

            for (i in 0 until parent.adapter!!.itemCount) {
                paint.style = if (i == currentPosition) Paint.Style.FILL else Paint.Style.STROKE
                if (i != currentPosition) paint.strokeWidth = 2f // Outline effect for inactive items

                // Each bar is inset 10 pixels from the left of its slot and spans indicatorY − 25
                // to indicatorY − 15, with an 8-pixel corner radius.
                canvas.drawRoundRect(
                    startX + indicatorSize,
                    indicatorY - indicatorSize * 2.5f,
                    startX + indicatorSpacing,
                    indicatorY - indicatorSize * 1.5f,
                    indicatorSize * 0.8f,
                    indicatorSize * 0.8f,
                    paint
                )
                startX += indicatorSpacing // Move to next position
            }
        }
    }
}
