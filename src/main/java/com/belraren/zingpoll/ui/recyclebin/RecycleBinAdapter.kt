/*
 * Lists deleted polls in a paged RecyclerView and forwards restore and delete taps to a listener.
 * The diff callback matches polls by id and compares their contents by equality, so a reloaded
 * page rebinds only the rows that changed. Each view holder keeps the listener that was set when
 * it was created.
 */
package com.belraren.zingpoll.ui.recyclebin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.belraren.zingpoll.R
import com.belraren.zingpoll.extension.bindView
import com.belraren.zingpoll.extension.createDateUTC
import com.belraren.zingpoll.wsclient.wsobjects.Poll

class RecycleBinAdapter : PagedListAdapter<Poll, RecycleBinAdapter.RecycleBinViewHolder>(CALLBACK) {
    companion object {
        val CALLBACK: DiffUtil.ItemCallback<Poll> = object : DiffUtil.ItemCallback<Poll>() {
            override fun areItemsTheSame(oldItem: Poll, newItem: Poll): Boolean {
                // A reloaded Poll is the same item when it has the same poll id.
                return oldItem.pollId == newItem.pollId
            }

            // Relies on Poll's equality, so any changed field causes the row to be rebound.
            override fun areContentsTheSame(oldItem: Poll, newItem: Poll): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * Both methods default to doing nothing, so a listener overrides only the action it handles.
     */
    interface ActionListener {
        fun onRestore(poll: Poll) {}
        fun onDelete(poll: Poll) {}
    }

    /**
     * Read only when a holder is created, so set it before rows appear; later changes don't reach
     * existing holders.
     */
    var actionListener: ActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecycleBinViewHolder {
        return RecycleBinViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recycle_bin_poll, parent, false),
            actionListener
        )
    }

    override fun onBindViewHolder(holder: RecycleBinViewHolder, position: Int) {
        // getItem can return null while that position isn't loaded yet, and the row is then left
        // as it was.
        getItem(position)?.let { holder.bind(it) }
    }

    class RecycleBinViewHolder(view: View, private val listener: RecycleBinAdapter.ActionListener? = null) : RecyclerView.ViewHolder(view) {

        private val pollTextView: TextView by bindView(R.id.tv_poll)
        private val createDateTextView: TextView by bindView(R.id.tv_create_date)

        private val restoreImageView: ImageView by bindView(R.id.iv_restore)
        private val deleteImageView: ImageView by bindView(R.id.iv_delete)


        fun bind(poll: Poll) {
            pollTextView.text = poll.pollContent
            createDateTextView.text = poll.createDateUTC()

            // Reset on each bind so a recycled row reports the poll it shows now, not its earlier
            // one.
            restoreImageView.setOnClickListener {
                listener?.onRestore(poll)
            }
            deleteImageView.setOnClickListener {
                listener?.onDelete(poll)
            }
        }
    }
}
