/*
 * Shows a PDF named by the launching intent and, on the edit action, renders its pages into saved
 * documents before returning to the main screen. onCreate builds the progress dialog, starts the
 * viewer, wires the two buttons and reads the source tag. The viewer records the file that the
 * page export later reads. The edit click logs an event by source, then exports at once when
 * App.isEnabled() is true, or else only after PremiumGate allows it for the current document
 * count. The export renders and saves pages off the main thread and posts progress and navigation
 * back to it.
 */
package com.pelveno.new_fles.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.binding.PdfPageBinding
import app.documents.DocumentStore
import app.helpers.PdfPageRenderer.instance as PdfPageRenderer
import app.helpers.PremiumGate.INSTANCE as PremiumGate
import app.ui.extensions.TextViewUtilsKt.enableMarquee
import com.App
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.main.MainActivity
import dialogs.ProgressDialog
import utils.UriPathUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import analytics.Analytics
import java.io.File
import java.io.IOException

class DocumentViewerActivity: BaseActivity<PdfPageBinding>(PdfPageBinding::inflate) {
    /**
     * Set by setupPdfView before the edit button is enabled; loadPages reads it with !!, so it
     * must be set before any export.
     */
    private var documentFile: File? = null
    private var progressDialog: ProgressDialog? = null

    private fun loadPages() {
        lifecycleScope.launch {
            progressDialog?.show()
            progressDialog?.updateProgress(0, 0)

            withContext(Dispatchers.IO) {
                val outputPath = settings.newDocumentPath()

                try {
                    val pageList = PdfPageRenderer.renderPdfPages(documentFile!!)

                    // With no pages, nothing is saved and no navigation happens.
                    if (pageList.isEmpty()) return@withContext

                    pageList.forEachIndexed { index, bitmap ->
                        settings.saveBitmap(outputPath, bitmap)

                        val file = File(outputPath)
                        settings.saveDocument(file, null)

                        // Progress counts from one: with 3 pages the dialog gets (1, 3) after the
                        // first page and (3, 3) after the last.
                        withContext(Dispatchers.Main) {
                            progressDialog?.updateProgress(index + 1, pageList.size)
                        }
                    }

                    withContext(Dispatchers.Main) {
                        val intent = Intent(this@DocumentViewerActivity, MainActivity::class.java)
                        // Clearing the task leaves the new MainActivity as the only screen in it,
                        // and the boolean extra is set for it to read.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("EXTRA_OPEN_DOCUMENTS", true)
                        startActivity(intent)
                    }
                } catch (ex: IOException) {
                    // Only read and permission failures are caught here; each shows its message
                    // and closes this screen.
                    ex.printStackTrace()
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@DocumentViewerActivity, ex.localizedMessage, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                } catch (sex: SecurityException) {
                    sex.printStackTrace()
                    withContext(Dispatchers.Main) {
                        Toast.makeText(this@DocumentViewerActivity, sex.localizedMessage, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            }
        }
    }

    private val repository: DocumentStore by inject()

    /**
     * Holds the SOURCE extra as text; when the extra is absent, toString on null gives the text
     * "null", which takes the else branch in onEditClick.
     */
    private var source: String = ""

    private fun setupClickListeners() {
        binding.button.setOnClickListener(::onEditClick)
        binding.imageView.setOnClickListener(::onBackClick)
    }

    private fun onEditClick(v: View) {

        when(source){
            "DOCUMENT_ACTIVITY" -> {
                Analytics.logEvent("mypdf_pdf_edit")
            }
            else ->{
                Analytics.logEvent("pdfFiles_pdf_edit")
            }
        }

        lifecycleScope.launch {
            // When App.isEnabled() is true, the count lookup and the gate are both skipped.
            if (App.isEnabled()) {
                loadPages()
                return@launch
            }

            // The current document count goes to the gate, which reports through the callback
            // whether export may go ahead; a refusal does nothing here.
            val count = repository.countDocuments()
            PremiumGate.guardMyDocuments(this@DocumentViewerActivity, count) { allowed, _ ->
                if (allowed) {
                    loadPages()
                }
            }
        }
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun setupPdfView() {
        lifecycleScope.launch {
            try {
                // Kept off until load has been called, so a click cannot reach loadPages before
                // documentFile is set.
                binding.button.isEnabled = false

                // The "file" extra wins over the intent data; with neither, intent.data!! throws,
                // the catch below handles it and the button stays disabled.
                val filePath = intent.getStringExtra("file") ?: UriPathUtils.getPath(this@DocumentViewerActivity, intent.data!!)
                val file = File(filePath)

                documentFile = file
                Log.d("PDFInfo", "Path:$filePath")

                // The listener gets a zero-based page, so page 0 of 12 is passed on as 1 of 12.
                binding.pdfView
                    .fromFile(file)
                    .swipeHorizontal(false)
                    .spacing(10)
                    .defaultPage(0)
                    .onPageChange { page, total -> updatePageText(page + 1, total) }
                    // A file that cannot be read fails after load returns: the edit button is
                    // disabled again, and the failure is logged and shown.
                    .onError { ex ->
                        binding.button.isEnabled = false
                        Log.e("PDFInfo", "Cannot open the document", ex)
                        Toast.makeText(this@DocumentViewerActivity, R.string.ocr_error, Toast.LENGTH_SHORT).show()
                    }
                    .load()

                binding.button.isEnabled = true
            } catch (ex: Throwable) {
                // A failure leaves the edit button disabled, and is logged and shown.
                Log.e("PDFInfo", "Cannot open the document", ex)
                Toast.makeText(this@DocumentViewerActivity, R.string.ocr_error, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun updatePageText(current: Int, total: Int) {
        binding.titleView.text = getString(R.string.current_document).format(current, total)
    }

    private fun setupTitle() {
        // The title comes only from the "file" extra, so a document opened through intent data
        // gets a null title.
        val filePath = intent.getStringExtra("file")
        val file = filePath?.let { File(it) }

        binding.tvTitle.text = file?.name
        enableMarquee(binding.tvTitle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Created before the viewer and listeners are set up, so loadPages finds it ready.
        progressDialog = ProgressDialog(this)
        setupPdfView()
        setupClickListeners()
        setupTitle()
        source = (intent.getStringExtra("SOURCE") as String?).toString()
    }
}
