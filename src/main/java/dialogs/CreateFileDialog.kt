/*
 * Builds its whole layout in code in onCreate, so the views exist only once the dialog has been
 * created. The Create listener is read only when the button is pressed, so it may be set before or
 * after showing. Cancel, the back key and a touch outside all go through cancel.
 */
package dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.pdf.ImageScale
import app.pdf.ImagesToPdfConverter
import app.pdf.PageSize
import app.ui.extensions.dpToPx
import com.pelveno.new_fles.R

/**
 * Asks for the name, page size and image scale of a PDF to make. Create hands on the file name (cut
 * to 30 characters, with ".pdf") and the choices, and leaves the dialog open for the caller to
 * close; Create is enabled only with a name.
 */
class CreateFileDialog(context: Context) : Dialog(context) {

    /**
     * Null until a listener is set; a Create press with none set does nothing.
     */
    private var onCreate: ((String, PageSize, ImageScale) -> Unit)? = null
    private lateinit var nameInput: EditText
    private lateinit var pageSizes: Spinner
    private lateinit var imageScales: Spinner

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    fun setOnCreateListener(listener: (String, PageSize, ImageScale) -> Unit): CreateFileDialog {
        onCreate = listener
        return this
    }

    /**
     * Another name for setOnCreateListener.
     */
    fun onSave(listener: (String, PageSize, ImageScale) -> Unit): CreateFileDialog = setOnCreateListener(listener)

    // Runs whenever the dialog closes, after a create too.
    fun setOnDismissListener(listener: () -> Unit): Dialog {
        // Returns the plain Dialog type, so calls chained after it cannot reach this class's own
        // setters.
        super.setOnDismissListener(DialogInterface.OnDismissListener { listener() })
        return this
    }

    // Runs only when the dialog is closed without a create.
    fun onCancel(listener: () -> Unit): Dialog {
        super.setOnCancelListener(DialogInterface.OnCancelListener { listener() })
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val padding = 20.dpToPx()
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        content.addView(TextView(context).apply {
            setText(R.string.create_file_title)
            textSize = 18f
        })
        nameInput = EditText(context).apply {
            setHint(R.string.create_file_name_hint)
            inputType = InputType.TYPE_CLASS_TEXT
            setSingleLine()
        }
        content.addView(nameInput)
        // The spinners start on A4 and FIT_WIDTH_OR_HEIGHT, placed at their positions in the
        // converter's lists.
        pageSizes = chooser(ImagesToPdfConverter.getPageSizes(), PageSize.A4)
        imageScales = chooser(ImagesToPdfConverter.getImageScales(), ImageScale.FIT_WIDTH_OR_HEIGHT)
        content.addView(label(R.string.create_file_page_size))
        content.addView(pageSizes)
        content.addView(label(R.string.create_file_image_scale))
        content.addView(imageScales)
        val buttons = LinearLayout(context).apply { gravity = Gravity.END }
        buttons.addView(Button(context).apply {
            setText(android.R.string.cancel)
            // cancel() runs the onCancel listener and then dismisses, which runs the dismiss
            // listener.
            setOnClickListener { cancel() }
        })
        val createButton = Button(context).apply {
            setText(R.string.create_file_create)
            // Starts disabled because the field starts empty and the watcher only reacts to later
            // edits.
            isEnabled = false
            setOnClickListener {
                onCreate?.invoke(
                    ImagesToPdfConverter.toPdfFileName(nameInput.text.toString().trim()),
                    pageSizes.selectedItem as PageSize,
                    imageScales.selectedItem as ImageScale,
                )
            }
        }
        buttons.addView(createButton)
        content.addView(buttons)
        nameInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Blank counts as empty, so a name of only spaces keeps Create disabled, and the
                // trimmed name is never empty.
                createButton.isEnabled = !s.isNullOrBlank()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Full width, with the height fitted to the content.
        setContentView(content, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    private fun label(text: Int) = TextView(context).apply {
        setText(text)
        setPadding(0, 12.dpToPx(), 0, 0)
    }

    private fun <T> chooser(items: List<T>, selected: T) = Spinner(context).apply {
        adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, items)
        // Selects the default by its index in items, matched with equals.
        setSelection(items.indexOf(selected))
    }
}
