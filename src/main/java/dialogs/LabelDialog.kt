/*
 * Dialog that collects a label name, either for a new label or for renaming an existing
 * DocumentLabel. setupViews first fills the title, the button text and any existing name by type,
 * then installs the input filters and finally the listeners, so the name set in edit mode does not
 * reach the text watcher. Typing re-evaluates the save button state, and saving hands the dialog
 * and the current text to the caller's callback. A companion flag shared by every instance records
 * whether a label dialog is open between show and dismiss.
 */
package dialogs

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.withResumed
import com.pelveno.new_fles.R
import analytics.Analytics
import app.binding.InputFormBinding
import app.document.DocumentLabel
import app.helpers.KeyboardHelper
import kotlinx.coroutines.launch

class LabelDialog(
    context: Context,
    private val dialogType: DialogType,
    private val label: DocumentLabel? = null
) : BindingDialog<InputFormBinding>(
    context,
    R.style.CustomDialog,
    InputFormBinding::inflate
) {

    enum class DialogType {CREATE_LABEL, EDIT_LABEL}

    private val keyboard: KeyboardHelper = KeyboardHelper(context)
    /**
     * Set through setOnNameSaved; if it is never set, pressing save does nothing beyond the
     * analytics call.
     */
    private var onNameSaved: ((LabelDialog, String) -> Unit)? = null

    init {
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

    override fun setupDialog() {
        window?.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        setupViews()
    }

    override fun show() {
        labelDialogVisible = true
        super.show()
    }
    override fun dismiss() {
        // The keyboard is hidden before super.dismiss, while the binding still holds the field.
        keyboard.hideKeyboard(binding.etName)
        super.dismiss()
        labelDialogVisible = false
    }

    fun setOnNameSaved(onNameSaved: (LabelDialog, String) -> Unit): LabelDialog {
        this.onNameSaved = onNameSaved
        return this
    }
    private fun setupViews() {
        setupForType()
        setupNameFilter()
        setupListeners()
    }
    private fun setupForType() {
        when (dialogType) {
            DialogType.CREATE_LABEL -> fillCreateFields()
            DialogType.EDIT_LABEL -> fillEditFields()
        }
    }
    private fun fillCreateFields() {
        Analytics.log("label_createLabel_open")
        updateButtonState("")
        binding.title.text = context.getString(R.string.create_label_title)
        binding.saveButton.text = context.getString(R.string.create)
    }
    /**
     * setText runs before setupListeners attaches the watcher, so the save button state is set
     * explicitly here from the stored name; when label is null the field stays empty and this
     * method leaves the button state as it was.
     */
    private fun fillEditFields() {
        label?.let { label ->
            binding.etName.setText(label.name)
            updateButtonState(label.name)
        }
        binding.title.text = context.getString(R.string.edit_label)
        binding.saveButton.text = context.getString(R.string.save)
    }
    /**
     * Any non-empty name enables saving: "" disables the button, "a" enables it.
     */
    private fun updateButtonState(name: String) {
        if (name.length >= 1) enableSaveButton() else disableSaveButton()
    }
    private fun enableSaveButton() {
        binding.saveButton.apply {
            isEnabled = true
            isClickable = true
            setBackgroundResource(R.drawable.bg_button)
            setTextColor(ContextCompat.getColor(context, R.color.gray200))
        }
    }
    private fun disableSaveButton() {
        binding.saveButton.apply {
            isEnabled = false
            isClickable = false
            setBackgroundResource(R.drawable.bg_button_light_gray)
            setTextColor(ContextCompat.getColor(context, R.color.gray700))
        }
    }
    private fun setupNameFilter() {
        val lenFilter = InputFilter.LengthFilter(10)
        val filter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            stripInvalidChars(source, start, end, dest, dstart, dend)
        }
        // Filters run in array order, so the cap of 10 characters is applied to the incoming text
        // before whitespace is removed; pasting "ab cd" into an empty field yields "abcd".
        binding.etName.filters = arrayOf(lenFilter,filter)
    }
    // Removes whitespace from the entered text
    private fun stripInvalidChars(
        source: CharSequence, sourceStart: Int,
        sourceEnd: Int, dest: Spanned,
        destStart: Int, destEnd: Int
    ): CharSequence {
        return source.toString().filter { char -> !char.isWhitespace() }
    }

    private fun setupListeners() {
        binding.etName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateButtonState(s.toString())
            }
        })
        binding.cancelButton.setOnClickListener {
            dismiss()
        }
        binding.saveButton.setOnClickListener {
            // In create mode label is null, and null never equals the field text, so the save
            // event is logged on every press; in edit mode it is logged only when the name has
            // changed.
            if (label?.name != binding.etName.text.toString()) {
                Analytics.log("label_createLabel_save")
            }
            // The dialog is not dismissed here; the callback receives it so the caller decides
            // when to close it.
            onNameSaved?.invoke(this, binding.etName.text.toString())
        }
    }

    companion object {
        private var labelDialogVisible = false;
        fun isDialogVisible(): Boolean = labelDialogVisible

        // The name the documents screen asks by.
        fun isShowing(): Boolean = labelDialogVisible
    }
}
