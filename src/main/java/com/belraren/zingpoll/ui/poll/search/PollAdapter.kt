/*
 * Shows poll search results in a paged list and reports row taps to the caller. The adapter gets
 * pages of PollSearchItem through submitList, uses DIFF_CALLBACK to work out row changes, creates
 * one PollSearchViewHolder per visible row and fills it in bind. Taps go to the ItemClickListener
 * given to the constructor.
 */
package com.belraren.zingpoll.ui.poll.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.belraren.zingpoll.R
import com.belraren.zingpoll.dto.PollSearchItem

class PollAdapter(private val itemClickListener: ItemClickListener) : PagedListAdapter<PollSearchItem, PollAdapter.PollSearchViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * Rows match only when they are the same instance, so an equal item in a freshly loaded
         * object is treated as a removal plus an insertion. areContentsTheSame is then reached
         * only for identical references.
         */
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<PollSearchItem>() {
            override fun areItemsTheSame(oldItem: PollSearchItem, newItem: PollSearchItem): Boolean {
                return oldItem === newItem
            }

            override fun areContentsTheSame(oldItem: PollSearchItem, newItem: PollSearchItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    interface ItemClickListener {
        fun onItemClicked(item: PollSearchItem)
    }

    /**
     * The views are looked up once when the holder is built. The cast fails if item_search_poll
     * lacks any of these ids or has a non-TextView under one.
     */
    class PollSearchViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleTextView = view.findViewById(R.id.tv_poll_title) as TextView
        private val usernameTextView = view.findViewById(R.id.tv_username) as TextView
        private val timeTextView = view.findViewById(R.id.tv_time) as TextView
        private val votesTextView = view.findViewById(R.id.tv_votes) as TextView
        private val visibilityTextView = view.findViewById(R.id.tv_visibility) as TextView

        fun bind(item: PollSearchItem, clickListener: ItemClickListener) {
            // The listener is reset on every bind, so a recycled row reports the item it now shows
            // and not the one it showed before.
            itemView.setOnClickListener{clickListener.onItemClicked(item)}
            titleTextView.text = item.pollContent
            // A null or blank user name falls back to the guest label.
            usernameTextView.text = if (item.userName.isNullOrBlank()) itemView.context.getString(R.string.guest) else item.userName
            timeTextView.text = item.dateCreate
            votesTextView.text = itemView.resources.getString(R.string.number_of_voters, item.currentNumberOfVoter)
            visibilityTextView.text = itemView.context.getString(if (item.isHiddenResult) R.string.hidden_result else R.string.publish_result)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollSearchViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_search_poll, parent, false)
        return PollSearchViewHolder(view)
    }

    override fun onBindViewHolder(holder: PollSearchViewHolder, position: Int) {
        // getItem returns null for a position whose data has not loaded yet, and such a row is not
        // bound.
        getItem(position)?.let { holder.bind(it, itemClickListener) }
    }
}
