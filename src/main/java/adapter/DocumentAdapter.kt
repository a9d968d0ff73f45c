/*
 * Feeds a RecyclerView from one list that holds File entries and other objects. getItemViewType
 * sends each File to a FileViewHolder, which reports taps through onClick, and every other entry
 * to a BannerAdViewHolder built with the activity. setFiles replaces the whole list and redraws
 * every row.
 */
package adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardBinding
import app.binding.FrameBinding
import app.mydocs.ui.BannerAdViewHolder
import app.mydocs.ui.FileViewHolder
import java.io.File

/**
 * The device's PDF files, one row each; any other entry of the list (the view model's ad marker)
 * is a banner row.
 */
class DocumentAdapter(private val activity: Activity, private val onClick: (File) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds File rows and banner markers together, typed Any so that both fit.
     */
    private val files = ArrayList<Any>()

    fun setFiles(list: List<*>) {
        files.clear()
        // Null entries are dropped, so positions count only what is kept: [a, null, b] gives two
        // rows.
        list.filterNotNullTo(files)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (files[position] is File) TYPE_FILE else TYPE_BANNER

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_FILE) {
            FileViewHolder(CardBinding.inflate(inflater, parent, false), onClick)
        } else {
            BannerAdViewHolder(FrameBinding.inflate(inflater, parent, false), activity)
        }
    }

    override fun getItemCount(): Int = files.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only file rows are bound here; banner holders take nothing from the list.
        if (holder is FileViewHolder) holder.bind(files[position] as File)
    }

    private companion object {
        const val TYPE_FILE = 0
        const val TYPE_BANNER = 1
    }
}
