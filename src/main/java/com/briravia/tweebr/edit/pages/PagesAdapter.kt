/*
 * Shows page thumbnails in a RecyclerView, keeps exactly one page flagged as selected, and
 * reorders and removes pages. The adapter holds two lists, pages and primaryIds, which are read at
 * the same index, so entry i of one belongs with entry i of the other. Selection changes clear
 * every flag, set one, and then redraw the whole list.
 */
package com.briravia.tweebr.edit.pages

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.briravia.tweebr.R

import java.util.Collections

class PagesAdapter(private val context: Context) : RecyclerView.Adapter<PagesAdapter.PageHolder>() {

    private val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    val pages = ArrayList<PageModel>()
    /**
     * Read by index together with pages in removeSelected, getIdPairs and getNextId.
     */
    val primaryIds = ArrayList<Int>()

    override fun getItemCount() = pages.size

    //inflate the item view and create its holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = inflateHolder(parent, viewType)

    //bind each item to the parent view
    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: PageHolder, position: Int) {
        // An empty thumbnailData means the image is loaded from thumbnailUrl. Otherwise it is
        // decoded from the inline string.
        if (pages[position].thumbnailData.isEmpty()) {
            Glide.with(holder.imageView.context)
                    .load(pages[position].thumbnailUrl)
                    .into(holder.imageView)
        } else {
            // strip the data URI prefix up to the first comma
            val thumbnailData = (pages[position].thumbnailData.substring(
                    pages[position].thumbnailData.indexOf(",") + 1))
            // Spaces are turned back into '+' before decoding. Flag 0 is Base64.DEFAULT.
            val bytes = android.util.Base64.decode(
                    thumbnailData.replace(" ", "+"), 0)
            Glide.with(holder.imageView.context)
                    .asBitmap()
                    .load(bytes)
                    .into(holder.imageView)
        }
        // Passing 0 clears the highlight that a recycled holder may still carry.
        holder.imageView.setBackgroundResource(
                if (pages[position].isSelected) R.drawable.bg_pages_selected else 0)
        holder.cardView.setOnClickListener {
            Log.e("clicked", "clicked")
            // The position is read at click time, not captured at bind time, so it stays correct
            // after moves.
            selectPage(holder.getAdapterPosition())
        }
    }

    fun inflateHolder(parent: ViewGroup, viewType: Int): PageHolder {
        return PageHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_rv_pages, parent, false))
    }

    /**
     * Adjacent swaps shift the items in between by one. For example, moving from 1 to 3 swaps
     * (1,2) and then (2,3), so the old items 2 and 3 end up at 1 and 2. Only pages is reordered
     * here.
     */
    fun movePage(fromPos: Int, toPos: Int) {
        if (fromPos < toPos) {
            for (i in fromPos until toPos) {
                Collections.swap(pages, i, i + 1)
            }
        } else {
            for (i in fromPos downTo toPos + 1) {
                Collections.swap(pages, i, i - 1)
            }
        }
        notifyItemMoved(fromPos, toPos)
    }

    fun vibrate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            //deprecated in API 26
            vibrator.vibrate(100)
        }
    }

    fun selectPage(position: Int) {
        for (a in pages) a.isSelected = false
        pages[position].isSelected = true
        notifyDataSetChanged()
    }

    /**
     * If several pages are flagged, the last one wins. If none is flagged, index 0 is removed.
     */
    fun removeSelected() {
        var itemToRemove = 0
        for (i in pages.indices) {
            if (pages[i].isSelected) itemToRemove = i
        }
        pages.removeAt(itemToRemove)
        primaryIds.removeAt(itemToRemove)
        // This selects the previous neighbour. Removing index 3 selects 2, and removing index 0
        // selects the new index 0.
        selectPage(if (itemToRemove < 1) itemToRemove else itemToRemove - 1)
    }

    /**
     * With no selected page, this returns 1.
     */
    fun getSelectedId(): Int {
        for (i in pages.indices) {
            if (pages[i].isSelected) return findPrimaryId(pages[i].pageId)
        }
        return 1
    }

    fun getIdPairs() : MutableList<Pair<Int, Int>> {
        val pairs = mutableListOf<Pair<Int, Int>>()
        pages.indices.forEach { pairs.add(Pair(primaryIds[it], pages[it].pageId)) }
        return pairs
    }

    /**
     * With no pages, index -1 is out of range and throws.
     */
    fun getNextId() = primaryIds[pages.size-1] + 1

    /**
     * This returns pageId itself when it appears in primaryIds, and 0 otherwise.
     */
    private fun findPrimaryId(pageId: Int): Int {
        for (i in pages.indices) {
            primaryIds[i]?.let { if (it == pageId) return primaryIds[i]!! }
        }
        return 0
    }

    /**
     * Looks up the child views once per holder so binding can reuse them.
     */
    inner class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.item_image_pages)
        private val textView: TextView = itemView.findViewById(R.id.text_temp)
        val cardView: CardView = itemView.findViewById(R.id.item_cv_pages)
    }

}
