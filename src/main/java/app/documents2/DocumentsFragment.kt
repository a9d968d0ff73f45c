/*
 * Shows the user's documents in a searchable list and sends each row's menu action to opening,
 * renaming, sharing, deleting or labelling. The view model's filteredDocuments feeds the adapter,
 * and every text change in the search field passes the query to the view model. The label and
 * rename dialogs set keyboard tracking off while they work and back on in their callbacks. Sharing
 * passes a premium check or a counted quota, then builds a PDF from the document folder's files in
 * the background and hands it to a share helper.
 */
package app.documents2

import com.afollestad.materialdialogs.MaterialDialog
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.Analytics
import app.home.BaseFragment
import app.binding.SearchListBinding
import app.document.ListEntry.DocumentEntry
import app.helpers.AppPreferences
import app.helpers.KeyboardHelper
import app.helpers.PremiumGate
import app.mydocs.ui.DocumentViewHolder.MenuAction
import app.pdf.ImagesToPdfConverter
import app.pdf.Result
import app.scanner.shots.ShotSession
import app.ui.extensions.launchAsyncTask
import app.ui.extensions.FileUtilsKt
import app.ui.extensions.showToast
import com.App
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.editor.EditorActivity
import dialogs.LabelDialog
import dialogs.LabelSelectDialog
import dialogs.LabelSelectDialog.LabelDialogType
import dialogs.MessageDialog
import dialogs.RenameDialog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.adapter.DocumentAdapter

class DocumentsFragment : BaseFragment<SearchListBinding>(SearchListBinding::inflate) {

    private val session: ShotSession by inject()
    private val viewModel: DocumentsViewModel by viewModel()
    /**
     * Built on first use, in setupRecyclerView, because it needs the attached activity.
     */
    private val adapter by lazy { DocumentAdapter(requireActivity()) }
    /**
     * Holds the documentSharing counter that shareDocument reads and increments for non-premium
     * users.
     */
    private val quota by lazy { AppPreferences(requireContext()) }
    private val keyboardHelper by lazy { KeyboardHelper(requireContext()) }

    override fun onViewReady() {
        setupViews()
    }

    override fun onDestroyView() {
        // Runs before super.onDestroyView() so etSearch is still reachable when the keyboard is
        // hidden.
        keyboardHelper.hideKeyboard(binding.etSearch)
        super.onDestroyView()
    }

    private fun setupViews() {
        setupRecyclerView()
        observeDocuments()
        setupSearch()
    }

    private fun observeDocuments() {
        viewModel.filteredDocuments.observe(viewLifecycleOwner) {
            // Each emission replaces the adapter's whole list; the observer is tied to the view's
            // lifecycle, so it stops when the view is destroyed.
            adapter.documents = it
        }
    }

    private fun setupRecyclerView() {
        // The callback gets the chosen action and the row's entry; every MenuAction handled here
        // maps to exactly one private method below.
        adapter.setOnClickListener { action, document ->
            when (action) {
                MenuAction.DEFAULT_CLICK -> openEditor(document)
                MenuAction.RENAME -> showRenameDialog(document)
                MenuAction.SHARE -> shareDocument(document)
                MenuAction.DELETE -> confirmDelete(document)
                MenuAction.ADD_LABEL -> showAddLabelDialog(document)
                MenuAction.CHANGE_LABEL -> showChangeLabelDialog(document)
                MenuAction.UNPIN_LABEL -> unpinLabel(document)
            }
        }
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@DocumentsFragment.adapter
        }
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The full current text is sent on each change, so clearing the field sends an
                // empty query.
                viewModel.updateSearchQuery(s.toString())
            }
        })

        // Focus decides the background: gaining focus logs the event and uses the focused
        // drawable, losing it restores the unfocused one.
        binding.etSearch.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                Analytics.logEvent("mydocs_searchField")
            }

            val drawable = if (hasFocus) {
                R.drawable.bg_search_focused
            } else {
                R.drawable.bg_search_unfocused
            }
            binding.etSearch.setBackgroundResource(drawable)
        }

        keyboardHelper.listenForKeyboard(requireView())
        keyboardHelper.visibility.observe(viewLifecycleOwner, Observer {
            // Example: the keyboard opens while a LabelDialog is showing, so the field loses focus
            // instead of taking it; clearFocus also fires the listener above and switches the
            // background back.
            if (it && !LabelDialog.isShowing()) {
                binding.etSearch.requestFocus()
            } else {
                binding.etSearch.clearFocus()
            }
        })
    }

    private fun createProgressDialog(): MaterialDialog {
        // Indeterminate and not cancelable, so it stays up until exportDocument dismisses it in
        // onPostExecute.
        return MaterialDialog.Builder(requireContext())
            .titleColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            .contentColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            .title(getString(R.string.title_export))
            .content(getString(R.string.exporting_msg))
            .cancelable(false)
            .progress(true, 0).build()
    }

    private fun showAddLabelDialog(documentEntry: DocumentEntry) {
        // Tracking is turned back on only inside the selection callback.
        keyboardHelper.tracking = false
        lifecycleScope.launch {
            // The labels are reloaded before the dialog is built, so the dialog gets the
            // current labels.
            val labels = viewModel.loadLabels()
            LabelSelectDialog(
                requireContext(),
                LabelDialogType.ADD_LABEL,
                labels
            ).setOnLabelSelected {
                    Analytics.logEvent("label_addLabel_apply")
                    viewModel.setDocumentLabel(it, documentEntry)
                    keyboardHelper.tracking = true
                }.show()
        }
    }

    private fun showChangeLabelDialog(document: DocumentEntry) {
        keyboardHelper.tracking = false
        lifecycleScope.launch {
            // Same fresh reload as for adding; the document's current label is passed too.
            val labels = viewModel.loadLabels()
            LabelSelectDialog(
                requireContext(),
                LabelDialogType.CHANGE_LABEL,
                labels,
                document.label
            ).setOnLabelSelected {
                    Analytics.logEvent("label_changeLabel_apply")
                    viewModel.setDocumentLabel(it, document)
                    keyboardHelper.tracking = true
                }.show()
        }
    }

    private fun openEditor(document: DocumentEntry) {
        Analytics.logEvent("mydocs_selectDoc")
        // The document goes into the injected ShotSession before the editor starts; the intent
        // carries no extras, so the session is what names the document.
        session.loadDocument(document)
        startActivity(Intent(requireContext(), EditorActivity::class.java))
    }

    private fun confirmDelete(document: DocumentEntry) {
        MessageDialog(requireContext())
            .setIconRes(R.drawable.ic_delete_crect)
            .setTitleRes(R.string.title_delete)
            .setMessageRes(R.string.delete_confirmation_msg)
            .setNegativeTextRes(R.string.cancel)
            .setPositiveTextRes(R.string.title_delete)
            .setPositiveAction {
                // The toast is shown only after removeDocument returns, inside the same coroutine.
                lifecycleScope.launch {
                    viewModel.removeDocument(document)
                    requireContext().showToast(R.string.doc_deleted)
                }
            }
            .show()
    }

    private fun showRenameDialog(document: DocumentEntry) {
        keyboardHelper.tracking = false
        RenameDialog(requireContext()).apply {
            setRenameListener {
                lifecycleScope.launch {
                    // This check runs in its own coroutine and only decides whether the success
                    // event is logged; it does not hold back the rename below.
                    if (!viewModel.isNameTaken(it)) Analytics.logEvent("mydocs_renameDoc_success")
                }
                // The trailing lambda shows the name-exists toast when the view model calls it.
                viewModel.renameDocument(document, it) {
                    requireContext().showToast(R.string.name_exists)
                }
            }
            // Dismissal restores tracking whether or not a new name was accepted.
            setOnDismissListener { keyboardHelper.tracking = true }
            show()
        }
    }

    private fun shareDocument(document: DocumentEntry) {
        // Premium users export directly with no quota change.
        if (App.isPremium()) {
            exportDocument(document)
        } else {
            PremiumGate.INSTANCE.guardDocsSharing(requireActivity(), quota.documentSharing) {
                // Only when the gate reports true is the counter raised and the export run; for
                // example a count of 2 becomes 3. On false nothing happens.
                if (it) {
                    quota.documentSharing += 1
                    exportDocument(document)
                }
            }
        }
    }

    private fun unpinLabel(document: DocumentEntry) {
        viewModel.unpinLabel(document)
    }

    private fun exportDocument(entry: DocumentEntry) {
        // Created before the task starts so onPreExecute can show it and onPostExecute can dismiss
        // it.
        val existingDialog = createProgressDialog()
        val file = entry.file
        // The cache is cleared before the PDF is written. listFiles returns null when the folder
        // can't be listed, which turns into a Result.Error and the failure toast. Files are sorted
        // by path, so page order follows file names, and each is passed as a file URI string.
        lifecycleScope.launchAsyncTask(
            onPreExecute = { existingDialog.show() },
            doInBackground = {
                ImagesToPdfConverter.clearCache(requireContext())
                val uris = (file.listFiles() ?: return@launchAsyncTask Result.Error(
                    NullPointerException()
                )).sorted().map { Uri.fromFile(it).toString() }
                ImagesToPdfConverter(
                    requireContext(),
                    ImagesToPdfConverter.getCacheDirectory(requireContext()),
                    ImagesToPdfConverter.getShareFileName(),
                    uris
                ).createPdf()
            },
            onPostExecute = {
                existingDialog.dismiss()
                when (it) {
                    // On success the share file is looked up by the document folder's name and
                    // passed to the share helper.
                    Result.Success.INSTANCE -> {
                        val shareFile =
                            ImagesToPdfConverter.getShareFile(requireContext(), file.name)
                        FileUtilsKt.sharePdf(shareFile, requireContext())
                    }
                    is Result.Error -> {
                        // Any error, including the unlistable folder above, ends here after the
                        // progress dialog is closed.
                        requireContext().showToast(R.string.can_not_export_msg)
                    }
                }
            }
        )
    }
}
