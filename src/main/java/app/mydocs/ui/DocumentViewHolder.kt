/*
 * Binds one document entry to a list card and turns its taps into callbacks. bind fills in the
 * title, date, preview and optional label, then wires up the row tap and the overflow button. The
 * button builds a popup menu through showMenu, places it over itself and shows it. Each menu
 * choice is logged and passed to the listener as a MenuAction together with the entry.
 */
package app.mydocs.ui

import android.content.Context
import android.graphics.PorterDuff
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import analytics.Analytics.logEvent
import app.binding.CardItemBinding
import com.pelveno.new_fles.R
import app.document.DocumentAction
import app.document.DocumentLabel
import app.document.ListEntry
import app.ui.extensions.dpToPx
import app.ui.extensions.setOnClickListenerWithDelay

class DocumentViewHolder(
    binding: CardItemBinding,
    private val listener: ((DocumentViewHolder.MenuAction, ListEntry.DocumentEntry) -> Unit)?,
) : RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context
    private val imageView = binding.imageView
    private val titleView = binding.titleView
    private val dateView = binding.dateView
    private val imageButton = binding.imageButton
    private val subtitleView = binding.subtitleView

    /**
     * Listeners are set anew on each call, so a recycled holder never reports the entry it showed
     * before.
     */
    fun bind(itemModel: ListEntry.DocumentEntry) {
        titleView.setText(itemModel.name)
        dateView.setText(itemModel.formattedDate)
        imageView.clipToOutline = true
        itemView.isLongClickable = true
        itemView.setOnClickListenerWithDelay {
            listener?.invoke(MenuAction.DEFAULT_CLICK, itemModel)
        }
        imageView.setImageBitmap(itemModel.previewBitmap)
        // The subtitle shows the label's name and is hidden when the entry has no label.
        val hasLabel = itemModel.label != null
        subtitleView.visibility = if (hasLabel) View.VISIBLE else View.GONE
        subtitleView.setText(itemModel.label?.name)
        imageButton.setOnClickListenerWithDelay {
            logEvent("mydocs_contextMenu")
            // Each menu choice is logged under its own event name and forwarded as the matching
            // MenuAction; any action without a branch here is ignored.
            val popup = showMenu(context, itemModel.label, imageButton) { action ->
                when (action) {
                    DocumentAction.RENAME -> {
                        logEvent("mydocs_contextMenu_renameDoc")
                        listener?.invoke(MenuAction.RENAME, itemModel)
                    }
                    DocumentAction.ADD_LABEL -> {
                        logEvent("mydocs_contextMenu_addLabel")
                        listener?.invoke(MenuAction.ADD_LABEL, itemModel)
                    }
                    DocumentAction.CHANGE_LABEL -> {
                        logEvent("mydocs_contextMenu_changeLabel")
                        listener?.invoke(MenuAction.CHANGE_LABEL, itemModel)
                    }
                    DocumentAction.SHARE -> {
                        logEvent("mydocs_contextMenu_shareDoc")
                        listener?.invoke(MenuAction.SHARE, itemModel)
                    }
                    DocumentAction.UNPIN_LABEL -> {
                        logEvent("mydocs_contextMenu_unpinLabel")
                        listener?.invoke(MenuAction.UNPIN_LABEL, itemModel)
                    }
                    DocumentAction.DELETE -> {
                        logEvent("mydocs_contextMenu_deleteDoc")
                        listener?.invoke(MenuAction.DELETE, itemModel)
                    }
                    else -> {
                        /* no-op */
                    }
                }
            }
            // Centres the popup horizontally on the button and puts its bottom edge on the
            // button's bottom edge. For a 48 px button at (500, 1200) and a 780 x 600 px popup, x
            // = 500 - (780 - 48) / 2 = 134 and y = 1200 - 600 + 48 = 648.
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            val popupSize = android.util.Size(
                popup.contentView.measuredWidth,
                popup.contentView.measuredHeight
            )
            val x = location[0] - (popupSize.width - it.width) / 2
            val y = location[1] - popupSize.height + it.height
            popup.showAtLocation(it, Gravity.TOP or Gravity.START, x, y)
        }
    }

    /**
     * Builds the menu popup but does not show it, choosing its rows by whether the entry has a
     * label, and reports the chosen row through onClick.
     */
    private fun showMenu(
        context: Context,
        label: DocumentLabel?,
        button: ImageButton,
        onClick: (action: DocumentAction) -> Unit,
    ): PopupWindow {
        // The button stays in the primary colour while the menu is open; the dismiss listener
        // below sets it back to the muted colour.
        button.setColorFilter(ContextCompat.getColor(context, R.color.mydocs_primary), PorterDuff.Mode.SRC_IN)
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val popupView = inflater.inflate(R.layout.file_manager_menu, null)
        val popupWindow = PopupWindow(popupView)
        popupWindow.width = 260.dpToPx()
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.isFocusable = true
        popupWindow.elevation = 20F
        val btnRename: TextView = popupView.findViewById(R.id.btn_rename)
        val btnAddLabel: TextView = popupView.findViewById(R.id.btn_add_label)
        val btnChangeLabel: TextView = popupView.findViewById(R.id.btn_change_label)
        val btnShare: TextView = popupView.findViewById(R.id.btn_share)
        val btnUnpin: TextView = popupView.findViewById(R.id.btn_unpin)
        val btnDelete: TextView = popupView.findViewById(R.id.btn_delete)
        // Without a label only Add label is offered; with one, Change label and Unpin replace it.
        // Rename, Share and Delete stay in both cases.
        if (label == null) {
            btnChangeLabel.visibility = View.GONE
            btnUnpin.visibility = View.GONE
        } else {
            btnAddLabel.visibility = View.GONE
        }
        // Measured once its rows are chosen, so the caller can place the popup by its size before it
        // is shown
        popupView.measure(View.MeasureSpec.makeMeasureSpec(260.dpToPx(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        // Every row closes the popup before reporting its action, so the menu is already closing
        // when the listener reacts.
        btnRename.setOnClickListener {
            popupWindow.dismiss()
            onClick(DocumentAction.RENAME)
        }
        btnAddLabel.setOnClickListener {
            popupWindow.dismiss()
            onClick(DocumentAction.ADD_LABEL)
        }
        btnChangeLabel.setOnClickListener {
            popupWindow.dismiss()
            onClick(DocumentAction.CHANGE_LABEL)
        }
        btnShare.setOnClickListener {
            popupWindow.dismiss()
            onClick(DocumentAction.SHARE)
        }
        btnUnpin.setOnClickListener {
            popupWindow.dismiss()
            onClick(DocumentAction.UNPIN_LABEL)
        }
        btnDelete.setOnClickListener {
            popupWindow.dismiss()
            onClick(DocumentAction.DELETE)
        }
        // Runs however the popup closes, whether by a row tap or otherwise, so the button tint is
        // always restored.
        popupWindow.setOnDismissListener {
            button.setColorFilter(ContextCompat.getColor(context, R.color.muted_text), PorterDuff.Mode.SRC_IN)
        }
        return popupWindow
    }

    /**
     * Actions sent to the listener: DEFAULT_CLICK comes from tapping the row, and each of the
     * others comes from its matching menu row.
     */
    enum class MenuAction {
        DEFAULT_CLICK,
        ADD_LABEL,
        CHANGE_LABEL,
        RENAME,
        SHARE,
        UNPIN_LABEL,
        DELETE,
    }
}
