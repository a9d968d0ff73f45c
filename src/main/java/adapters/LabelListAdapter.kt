/*
 * Shows DocumentLabel items as chips built wholly in code, one TextView each, styled from one
 * ItemResources set chosen for the whole adapter. setItems replaces the list and selectItem marks
 * at most one label; both redraw every row. Taps and long presses go to the listeners set through
 * the setters, and with none set they do nothing. Resources are read when a row binds and
 * listeners when a row is tapped, so a new look shows only on rows bound afterwards.
 */
package adapters

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.document.DocumentLabel
import app.ui.extensions.dpToPx

/**
 * The label chips, in the labels strip of the documents tab and in the label picker: each chip
 * shows its name with the item resources' icon and background, in the colour of its state.
 */
class LabelListAdapter : RecyclerView.Adapter<LabelListAdapter.LabelViewHolder>() {

    private val labels = ArrayList<DocumentLabel>()
    /**
     * The primary look applies unless withItemResources picks another; that method returns the
     * adapter, so it can be chained onto the constructor.
     */
    private var resources: DocumentLabel.ItemResources = DocumentLabel.ItemResources.PrimaryItem.INSTANCE
    private var onItemClick: ((DocumentLabel) -> Unit)? = null
    private var onItemLongClick: ((DocumentLabel) -> Unit)? = null

    fun withItemResources(itemResources: DocumentLabel.ItemResources): LabelListAdapter {
        resources = itemResources
        return this
    }

    fun setItems(items: List<DocumentLabel>) {
        labels.clear()
        // Copies the entries, so later changes to the caller's list show only after the next
        // setItems.
        labels.addAll(items)
        notifyDataSetChanged()
    }

    fun submitLabels(items: List<DocumentLabel>) = setItems(items)

    fun setOnItemClick(listener: (DocumentLabel) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemClickListener(listener: (DocumentLabel) -> Unit) = setOnItemClick(listener)

    fun setOnItemLongClickListener(listener: (DocumentLabel) -> Unit) {
        onItemLongClick = listener
    }

    // Marks this label as the only selected one; null clears the selection.
    fun selectItem(label: DocumentLabel?) {
        // Sets the flag on the label objects themselves, matched by equality, so the objects the
        // caller passed in change too; every label equal to the argument ends up selected.
        labels.forEach { it.isSelected = it == label }
        notifyDataSetChanged()
    }

    fun setSelectedLabel(label: DocumentLabel?) = selectItem(label)

    // Position of the selected label, -1 with none.
    fun getSelection(): Int = labels.indexOfFirst { it.isSelected }.coerceAtLeast(0)

    override fun getItemCount(): Int = labels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LabelViewHolder {
        val view = TextView(parent.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = 6.dpToPx()
            setPadding(12.dpToPx(), 6.dpToPx(), 12.dpToPx(), 6.dpToPx())
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            ).apply { setMargins(4.dpToPx(), 4.dpToPx(), 4.dpToPx(), 4.dpToPx()) }
        }
        return LabelViewHolder(view)
    }

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) = holder.bind(labels[position])

    inner class LabelViewHolder(private val view: TextView) : RecyclerView.ViewHolder(view) {
        fun bind(label: DocumentLabel) {
            view.text = label.name
            view.setBackgroundResource(resources.titleRes)
            view.setCompoundDrawablesWithIntrinsicBounds(resources.iconRes, 0, 0, 0)
            // Selected chips take colorRes and the others descRes; both are colour resource ids.
            val color = if (label.isSelected) resources.colorRes else resources.descRes
            view.setTextColor(ContextCompat.getColor(view.context, color))
            // Mirrors the flag on the view, so state-based drawables can react to it.
            view.isSelected = label.isSelected
            // Set on every bind, so a recycled view reports the label it now shows.
            view.setOnClickListener { onItemClick?.invoke(label) }
            view.setOnLongClickListener {
                onItemLongClick?.invoke(label)
                // Returning true consumes the long press, so no click follows it.
                true
            }
        }
    }
}
