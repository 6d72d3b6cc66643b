/*
 * Shows each answer of a poll as one result row with a colour swatch, the vote count, either an
 * image with its description or the answer text, and the answer's share of votes as a percentage.
 * The view holder reads every shown value from the Answer it is given. Assigning a new list to
 * items redraws the whole list.
 */
package com.belraren.zingpoll.ui.poll.result

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belraren.zingpoll.R
import com.belraren.zingpoll.extension.loadImage
import com.belraren.zingpoll.wsclient.wsobjects.Answer
import kotlin.math.roundToInt
import kotlin.properties.Delegates

class ItemVoteResultAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only assigning a new list triggers the full redraw; changes made inside the same list object
     * are not noticed.
     */
    var items: List<Answer>
        by Delegates.observable(emptyList()) { _, _, _ -> notifyDataSetChanged() }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_vote_result, parent, false)
        return VoteResultViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val data = items[position]
        (holder as VoteResultViewHolder).bindData(data)
    }

    inner class VoteResultViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindData(data: Answer) {
            // Rows alternate in shade by position: even rows are white and odd rows use the
            // catskillWhite colour resource.
            if (adapterPosition % 2 == 0) {
                itemView.setBackgroundColor(Color.WHITE)
            } else {
                itemView.setBackgroundResource(R.color.catskillWhite)
            }
            itemView.findViewById<View>(R.id.color_view).setBackgroundColor(data.color)
            // A null vote count is shown as 0.
            itemView.findViewById<TextView>(R.id.count_text_view).text =
                (data.numberOfCurrentVotes ?: 0).toString()
            // Answer type 1 is an image answer
            if (data.answerType == Answer.ANSWER_TYPE_IMAGE) {
                itemView.findViewById<ImageView>(R.id.answer_image_view).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.answer_image_view).loadImage(data.getAnswerContent())
                itemView.findViewById<TextView>(R.id.answer_title).text = data.description
            } else {
                // Text answers hide the image view, so a recycled row that showed an image does
                // not keep it.
                itemView.findViewById<ImageView>(R.id.answer_image_view).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.answer_title).text = data.getAnswerContent()
            }
            // percentChosen is read as a fraction and shown with at most two decimals: 0.33333
            // becomes 3333.3, rounds to 3333, then 33.33%, while 0.5 shows as 50.0%.
            itemView.findViewById<TextView>(R.id.percent_text_view).text =
                "${(data.percentChosen * 10000.0).roundToInt() / 100.0}%"
        }
    }
}
