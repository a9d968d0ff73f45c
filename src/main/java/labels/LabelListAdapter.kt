package labels

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TextViewBinding
import app.document.DocumentLabel

/** The horizontal strip of document labels on the main screen; the selected one is marked. */
class LabelListAdapter : RecyclerView.Adapter<LabelListAdapter.LabelViewHolder>() {

    private val labels = ArrayList<DocumentLabel>()
    private var onItemClick: (DocumentLabel) -> Unit = {}
    private var onItemLongClick: (DocumentLabel) -> Unit = {}
    private var selectedLabel: DocumentLabel? = null

    fun setOnItemClickListener(listener: (DocumentLabel) -> Unit) {
        onItemClick = listener
    }

    fun setOnItemLongClickListener(listener: (DocumentLabel) -> Unit) {
        onItemLongClick = listener
    }

    fun submitLabels(list: List<DocumentLabel>) {
        labels.clear()
        labels.addAll(list)
        markSelection()
    }

    fun setSelectedLabel(label: DocumentLabel?) {
        selectedLabel = label
        markSelection()
    }

    /** The adapter position of the selected label, or 0 when none is selected. */
    fun getSelection(): Int = labels.indexOfFirst { it.isSelected }.coerceAtLeast(0)

    private fun markSelection() {
        labels.forEach { it.isSelected = it.name == selectedLabel?.name }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LabelViewHolder(TextViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = labels.size

    override fun onBindViewHolder(holder: LabelViewHolder, position: Int) {
        val label = labels[position]
        holder.binding.root.apply {
            text = label.name
            isSelected = label.isSelected
            setOnClickListener { onItemClick(label) }
            setOnLongClickListener {
                onItemLongClick(label)
                true
            }
        }
    }

    class LabelViewHolder(val binding: TextViewBinding) : RecyclerView.ViewHolder(binding.root)
}
