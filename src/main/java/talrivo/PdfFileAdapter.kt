/*
 * Shows a list of PDF path strings as cards and, on a tap, offers a menu to open, delete, rename,
 * print or share the chosen file. Bind, date, delete and rename resolve each path to a File
 * through fileSaverUtil, and after a successful delete or a rename the repository is asked to
 * reload. A companion flag records whether the rename dialog is on screen, and keyboard tracking
 * is paused for as long as it shows. Printing streams the file's bytes unchanged to the print
 * framework through an inner PrintDocumentAdapter.
 */
package talrivo

import com.afollestad.materialdialogs.MaterialDialog
import analytics.Analytics
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardBinding
import app.helpers.KeyboardHelper
import app.ui.extensions.setOnClickListenerWithDelay
import app.ui.extensions.showToast
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.DocumentViewerActivity
import pdf.cache.PdfCacheRepository
import app.files.FileSaverUtil
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Items are path strings, so the list holds no File objects and every use resolves the path again.
 */
class PdfFileAdapter(private val mContext: Context, private val pdfManagerViewModel: PdfCacheRepository, private val fileSaverUtil: FileSaverUtil) : ListAdapter<String, PdfFileAdapter.PdfViewHolder>(PdfDiffCallback()) {

    /**
     * The flag lives in the companion, so one value is shared by every adapter instance; only the
     * rename dialog's show and dismiss listeners change it.
     */
    companion object{
        // true while the rename dialog is showing
        private var dialogOpen = false
        fun isOpen() = dialogOpen

        // The name the PDF tab asks by.
        @JvmStatic
        fun isDialogOpen() = dialogOpen

    }
    /**
     * Tracking is switched off while the rename dialog shows and back on when it is dismissed.
     */
    private val keyboardHelper = KeyboardHelper(mContext)
    override fun onBindViewHolder(holder: PdfViewHolder, position: Int) {
        holder.bind(fileSaverUtil.getFile(getItem(position)))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfViewHolder {
        val binding = CardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PdfViewHolder(binding)
    }

    inner class PdfViewHolder( binding: CardBinding) : RecyclerView.ViewHolder(binding.root) {
        private val rippleLayout = binding.ripple
        private val context = binding.root.context
        private val nameView = binding.name
        private val dateView = binding.date
        fun bind(item: File) {
            nameView.text = item.name ?: ""
            // The date is looked up by position and read from the file's last-modified time, not
            // from the File passed in.
            dateView.text = getDateText(bindingAdapterPosition)
            rippleLayout.setOnClickListenerWithDelay {
                Analytics.logEvent("pdfFiles_select")
                // The position is read when the card is tapped, not when it was bound, so rows
                // that moved since binding still act on their current item.
                showMenu(bindingAdapterPosition, buildMenuLabels())
            }
        }

        // labels in the order handled by showMenu
        private fun buildMenuLabels(): List<String> {
            // showMenu dispatches on the index alone, so reordering this list changes which action
            // each label triggers.
            return listOf(
                    context.getString(R.string.open),
                    context.getString(R.string.delete),
                    context.getString(R.string.rename),
                    context.getString(R.string.print),
                    context.getString(R.string.share), )
        }

    }

    private fun getDateText(position: Int) : String {
        val file = fileSaverUtil.getFile(getItem(position))
        val date = Date(file.lastModified())
        // Locale.US keeps the month/day/year digits the same whatever the device locale is.
        val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        return sdf.format(date)
    }
    /**
     * The tapped label's index picks the action: 0 open, 1 delete, 2 rename, 3 print, 4 share; any
     * other index does nothing.
     */
    private fun showMenu(position: Int, itemList : List<String>): MaterialDialog {
        val dialog = MaterialDialog.Builder(mContext)
            .titleColor(ContextCompat.getColor(mContext, R.color.accent_color))
            .contentColor(ContextCompat.getColor(mContext, R.color.accent_color))
            .title(R.string.choose_action)
            .items(itemList)
            .itemsCallback { _, _, which, _ ->
                when (which) {
                    0 -> openPdf(getItem(position))
                    1 -> deletePdf(getItem(position))
                    2 -> showRenameDialog(position)
                    3 -> printPdf(getItem(position))
                    4 -> sharePdf(getItem(position))
                }
            }
            .build()
        // If the dialog has no window yet the background is simply left as it is.
        dialog.window?.apply {
            setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(mContext,
                R.color.background_dialog)))
        }
        dialog.show()
        return dialog
    }

    /**
     * The id is the row index, so after an insert or a removal the same path gets a different id.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    private fun openPdf(path: String) {
        Analytics.logEvent("pdfFiles_openPDF")
        val i = Intent(mContext, DocumentViewerActivity::class.java)
        // The viewer receives the raw path string under the "file" key.
        i.putExtra("file", path)

        try {
            mContext.startActivity(i)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(mContext, mContext.getString(R.string.ei), Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun deletePdf(path: String) {
        Analytics.logEvent("pdfFiles_delete")
        val file = fileSaverUtil.getFile(path)
        // A path whose file is already gone is ignored: no toast and no reload.
        if (file.exists()) {
            if (file.delete()) {
                Toast.makeText(mContext, mContext.getString(R.string.file_deleted), Toast.LENGTH_LONG).show()
                // The list is reloaded only after a successful delete, so a failed delete leaves
                // the row in place.
                pdfManagerViewModel.reload()
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.unable_to_delete_file), Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun showRenameDialog(position: Int) {
        val materialDialog = MaterialDialog.Builder(mContext)
            .titleColor(ContextCompat.getColor(mContext, R.color.accent_color))
            .contentColor(ContextCompat.getColor(mContext, R.color.accent_color))
            .title(R.string.file_name)
            .content(R.string.hint_exm)
            .dismissListener {
                // Dismissal clears the shared flag and resumes keyboard tracking, undoing what the
                // show listener set.
                dialogOpen = false
                keyboardHelper.tracking = true
            }
            .showListener {
                dialogOpen = true
                keyboardHelper.tracking = false
            }
            .input("Example : abc", null, false) { _, input ->
                val inputText = input.toString().trim()
                // The input is trimmed first, so a name of only spaces counts as empty.
                if (inputText.isEmpty()) {
                    Toast.makeText(mContext, R.string.please_type_name, Toast.LENGTH_LONG).show()
                }else{
                    // The typed name is passed to the repository without the .pdf suffix.
                    if(pdfManagerViewModel.hasCachedFile(inputText)){
                        mContext.showToast(R.string.file_exists)
                    }else{
                        Analytics.logEvent("pdfFiles_rename")
                        val file = fileSaverUtil.getFile(getItem(position))
                        // The new file stays in the same folder and gets ".pdf" appended, e.g.
                        // typing "report" gives report.pdf beside the old file.
                        val newFile =File(file.parent,inputText+".pdf")
                        if (file.exists())
                            // The result of renameTo is not checked, and the reload below runs
                            // whether or not a file was renamed.
                            file.renameTo(newFile)
                        pdfManagerViewModel.reload()
                    }
                }
            }
            .build()
        val window = materialDialog.window
        window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(mContext,
            R.color.background_dialog)))
        // Locale text direction lets the field lay out right-to-left for such locales.
        materialDialog.inputEditText?.textDirection = View.TEXT_DIRECTION_LOCALE
        materialDialog.show()
    }

    private fun sharePdf(pdfpath: String) {
        Analytics.logEvent("pdfFiles_share")
        val i = Intent(Intent.ACTION_SEND)
        i.type = "application/pdf"
        // Here the path is used as given, not resolved through fileSaverUtil.
        val file = File(pdfpath)
        val uri = getUriForFile2(file)
        i.putExtra(Intent.EXTRA_STREAM, uri)
        try {
            mContext.startActivity(Intent.createChooser(i, "Share PDF file"))
        } catch (e: Exception) {
            Toast.makeText(mContext, mContext.getString(R.string.exception_share), Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun getUriForFile2(file: File): Uri {
        // The authority is the package name plus ".provider"; FileProvider throws
        // IllegalArgumentException for a file outside the provider's configured paths.
        return FileProvider.getUriForFile(mContext, mContext.packageName + ".provider", file)
    }

    private fun printPdf(path: String) {
        Analytics.logEvent("pdfFiles_print")
        val printManager = mContext.getSystemService(Context.PRINT_SERVICE) as PrintManager
        try {
            // Passing null attributes lets the print dialog start from its defaults.
            printManager.print("Document", PdfPrintAdapter("Document", path), null)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    private inner class PdfPrintAdapter(private val jobName: String, private val pdfPath: String) : PrintDocumentAdapter() {
        override fun onLayout(oldAttributes: PrintAttributes?,newAttributes: PrintAttributes, cancellationSignal: CancellationSignal?, callback: LayoutResultCallback?, metadata: Bundle?) {
            // A cancelled layout reports cancellation and returns before any document info is
            // built.
            if (cancellationSignal?.isCanceled == true) {callback?.onLayoutCancelled();return }
            // The page count is left unknown because the file is passed through without being
            // parsed.
            val info = PrintDocumentInfo.Builder(jobName).setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build()
            // Reporting the layout as changed makes the framework call onWrite after each layout.
            callback?.onLayoutFinished(info, true)
        }

        override fun onWrite(pages: Array<out PageRange>?, destination: ParcelFileDescriptor?, cancellationSignal: CancellationSignal?, callback: WriteResultCallback?) {
            try {
                // A missing or unreadable file raises an IOException, which is reported through
                // onWriteFailed below.
                val input = FileInputStream(File(pdfPath))
                val output = FileOutputStream(destination?.fileDescriptor)
                // Each read fills at most 16384 bytes, and the loop ends when read returns -1 at
                // end of file.
                val buf = ByteArray(16384)
                var bytesRead: Int
                // Copies the whole file in 16 KiB chunks. The requested page ranges are ignored,
                // which is why ALL_PAGES is reported. Both streams are closed, also on a failure.
                input.use { output.use { while (input.read(buf).also { bytesRead = it } > 0) output.write(buf, 0, bytesRead) } }
                callback?.onWriteFinished(arrayOf(PageRange.ALL_PAGES))

            } catch (e: IOException) { e.printStackTrace(); callback?.onWriteFailed(e.message) }
        }
    }
    /**
     * Both checks compare the path string, so a renamed file shows up as one item removed and
     * another inserted.
     */
    class PdfDiffCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }


}
