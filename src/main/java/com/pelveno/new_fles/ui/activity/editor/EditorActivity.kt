/*
 * Drives the page editor for a scanned document: a ViewPager2 of the session's pages, a snapping
 * horizontal strip of photo filters, and an overflow panel with crop, sign, restore, delete,
 * rotate, add-page and save actions. Page data lives in the Koin-provided ShotSession; each action
 * changes the session at the pager's current item and then tells the pager adapter to rebind that
 * page. Saving as PDF first flushes the session's pages to disk, then converts the session
 * directory's files in a background task. Other screens (scanner, sign, swap) are launched from
 * here, and onResume re-syncs the pager with the session's position afterwards.
 */
package com.pelveno.new_fles.ui.activity.editor

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ads.SupremoAds.INSTANCE as AdManager
import ui.adapter.FilterAdapter
import ui.adapter.ShotListAdapter
import analytics.Analytics
import com.afollestad.materialdialogs.MaterialDialog
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.BaseActivity
import com.pelveno.new_fles.ui.activity.ScannerActivity
import com.pelveno.new_fles.ui.activity.SignActivity
import com.pelveno.new_fles.ui.activity.SwapShotActivity
import com.pelveno.new_fles.ui.activity.main.MainActivity
import contract.CropImageContract
import databinding.ActivityEditorBinding
import dialogs.CreateFileDialog
import dialogs.MessageDialog
import dialogs.SaveOptionsDialog
import dialogs.TaskProgressDialog
import app.files.findChildByName
import app.ui.extensions.launchAsyncTask
import app.ui.extensions.openAppSettings
import app.ui.extensions.setTintColor
import app.ui.extensions.showToast as showToastResource
import kotlinx.coroutines.launch
import app.scanner.shots.PhotoFilter as ImageFilter
import app.scanner.shots.ShotSession
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import app.pdf.ImageScale
import app.pdf.ImagesToPdfConverter
import app.pdf.PageSize
import permission.PermissionBuilder
import editor.shots.ShotRecorder
import app.helpers.ImageSaver
import app.helpers.ImageUtils
import app.helpers.PremiumGate
import pdf.cache.PdfCacheRepository

/**
 * Screen that edits one ShotSession's pages; setupContent wires the views and onResume re-reads
 * the session each time the screen returns.
 */
class EditorActivity : BaseActivity<ActivityEditorBinding>(ActivityEditorBinding::inflate) {
    companion object {
        /**
         * Shared by every instance because it lives in the companion: set true when a filter is
         * applied, then consumed once by exportPdf to log the photo-effect event.
         */
        private var photoEffectPending = false
    }

    /**
     * Both the session and the recorder come from Koin on first use, so every screen that gets
     * them from Koin sees the same page state.
     */
    private val documentStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ShotSession>() }
    private val photoManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<ShotRecorder>() }
    /**
     * The adapter is built over the session's shots list, so session changes only show after one
     * of its refresh or update calls.
     */
    private val pagerAdapter by lazy { ShotListAdapter(documentStore.shots) }
    /**
     * The swap screen reorders pages elsewhere; only a RESULT_OK return rebuilds the pager from
     * the session.
     */
    private val swapShotLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            pagerAdapter.refreshShots()
        }
    }
    /**
     * One thumbnail per filter in ImageFilter.all(); index 0 is what restorePage and
     * setupThumbnails select as the starting filter.
     */
    private val thumbnailAdapter = FilterAdapter(ImageFilter.all())
    /**
     * The same snap helper both centres the strip on a filter and reports which filter view is
     * centred when scrolling stops.
     */
    private val snapHelper = PagerSnapHelper()
    /**
     * Its cached-file count is handed to PremiumGate before a PDF save may start.
     */
    private val exportModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<PdfCacheRepository>()
    }
    private val imageSaver by lazy {
        ImageSaver(this@EditorActivity)
    }
    /**
     * The result arrives as a file, or null when cropping produced none; the decoded bitmap
     * replaces the page at the pager's position when the result comes back, not at launch time.
     */
    private val cropLauncher = registerForActivityResult(CropImageContract(settings)) { file ->
            if (file == null) {
                return@registerForActivityResult
            }
            // A file that fails to decode leaves the page untouched.
            val bitmap = ImageUtils.instance.decodeBitmapFile(file) ?: return@registerForActivityResult
            val position = binding.pager.currentItem
            documentStore.replaceBitmap(position, bitmap)
            pagerAdapter.refreshShotAt(position)
        }
    /**
     * Created in setupViews, so checkPermissionAndSave must not run before setupContent.
     */
    private lateinit var permissionBuilder: PermissionBuilder

    /**
     * The button names do not match their actions, so each listener's analytics event and call are
     * what identify it.
     */
    private fun bindClickListeners() {
        // The system back gesture and the back button both go through confirmExit, so unsaved
        // changes are checked either way.
        onBackPressedDispatcher.addCallback {
            confirmExit()
        }
        binding.backButton.setOnClickListener {
            Analytics.logEvent("fileEditor_back")
            confirmExit()
        }
        binding.btnMore.setOnClickListener {
            toggleMoreOptions()
        }
        binding.dateText.setOnClickListener {
            Analytics.logEvent("fileEditor_rotatePhoto")
            rotateCurrentPhoto()
        }
        binding.titleText.setOnClickListener {
            Analytics.logEvent("fileEditor_addNewPhoto")
            addNewPhoto()
        }
        binding.sizeText.setOnClickListener {
            Analytics.logEvent("fileEditor_savePDF")
            Analytics.logPageCount(documentStore.shotCount)
            // The save dialog opens only when the gate's callback reports true; on false nothing
            // more happens here.
            PremiumGate.INSTANCE.guardPdfFiles(
                this,
                exportModel.countCachedFiles()
            ) { hasPremiumOrCredit ->
                if (hasPremiumOrCredit) {
                    showSaveDialog()
                }
            }
        }
        binding.headerText.setOnClickListener {
            hideMoreOptions()
            showRestoreDialog()
        }
        binding.pageCountText.setOnClickListener {
            hideMoreOptions()
            showDeleteDialog()
        }
        binding.subtitleText.setOnClickListener {
            Analytics.logEvent("fileEditor_crop")
            hideMoreOptions()
            cropCurrentPage()
        }
        binding.pathText.setOnClickListener {
            Analytics.logEvent("fileEditor_sign")
            hideMoreOptions()
            openSignScreen()
        }
        binding.nameText.setOnClickListener {
            Analytics.logEvent("saveJPG_tap")
            hideMoreOptions()
            checkPermissionAndSave()
        }
        binding.shareButton.setOnClickListener {
            swapShotLauncher.launch(Intent(this, SwapShotActivity::class.java))
        }
    }

    /**
     * Shows "page/count"; for example position 2 with 5 shots gives "3/5", and NO_POSITION gives
     * "1/5".
     */
    private fun updatePageIndicator(position: Int) {
        val count = documentStore.shotCount
        val page = when {
            position == RecyclerView.NO_POSITION -> 1
            count == 1 -> 1
            else -> position + 1
        }
        binding.emptyText.text = "$page/$count"
    }

    /**
     * Builds an indeterminate spinner that cannot be dismissed by the user; exportPdf dismisses it
     * in doFinish.
     */
    private fun createProgressDialog(): MaterialDialog {
        return MaterialDialog
            .Builder(this)
            .titleColor(ContextCompat.getColor(this, R.color.black))
            .contentColor(ContextCompat.getColor(this, R.color.black))
            .title(getString(R.string.creating))
            .content(getString(R.string.please_wait))
            .cancelable(false)
            .progress(true, 0)
            .build()
    }

    // Opens the scanner to add pages to this document at the current position
    private fun addNewPhoto() {
        val position = binding.pager.currentItem
        val recorder = photoManager
        val scanMode = documentStore.scanMode
        val shotFiles = documentStore.shotFiles
        // Without a session directory there is nowhere for new pages to go, so the scanner is not
        // opened.
        val directory = documentStore.directory ?: return
        // The recorder gets the document's mode, files and directory so the scanner works on this
        // document; onDestroy checks isDocumentLoaded to keep the session alive meanwhile.
        recorder.loadDocument(scanMode, shotFiles, directory, position)
        documentStore.setInsertPosition(position)
        ScannerActivity.start(this)
    }

    /**
     * Removes the page from the session first; the adapter and indicator are then updated from it.
     */
    private fun deleteCurrentPage() {
        val position = binding.pager.currentItem
        documentStore.removeShot(position)
        // With no pages left the (now empty) session is saved in a coroutine, and the screen
        // closes after the toast.
        if (documentStore.shots.isEmpty()) {
            lifecycleScope.launch {
                documentStore.saveShots()
                this@EditorActivity.showToastResource(R.string.pages_deleted)
                finish()
            }
        } else {
            // The adapter removes only the one item, and the indicator then reads the pager's
            // current item after the removal has shifted it.
            pagerAdapter.removeShotAt(position)
            updatePageIndicator(binding.pager.currentItem)
        }
    }

    private fun checkPermissionAndSave() {
        // From Android 13 on, WRITE_EXTERNAL_STORAGE is no longer granted to apps, so the save
        // options open without a request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            showSaveVariantDialog()
        } else {
            AdManager.setAgeLimit(1)
            permissionBuilder
                .withPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withCallback(
                    object : PermissionBuilder.PermissionCallback {
                        override fun onRationale() {
                        }

                        // A denial sends the user to the app's system settings; onRationale does
                        // nothing.
                        override fun onDenied() {
                            this@EditorActivity.openAppSettings()
                        }

                        override fun onGranted() {
                            showSaveVariantDialog()
                        }
                    },
                )
                .execute()
        }
    }

    /**
     * PAGE saves only the current page's bitmap under the directory name; DOCUMENT saves every
     * bitmap into a folder of that name; any other choice does nothing.
     */
    private fun showSaveVariantDialog() {
        SaveOptionsDialog(this) { variant ->
                when (variant) {
                    SaveOptionsDialog.SaveScope.PAGE -> {
                        val dialog = TaskProgressDialog(this, getString(R.string.saving_photo))
                        dialog.show()
                        imageSaver.saveBitmap(
                            context = this,
                            bitmap = documentStore.getShotBitmap(binding.pager.currentItem),
                            title = documentStore.directoryName,
                            onProgress = { dialog.setProgress(it) },
                            onFinish = {
                                Analytics.logEvent("saveJPG_done")
                                dialog.dismiss()
                            },
                        )
                    }

                    SaveOptionsDialog.SaveScope.DOCUMENT -> {
                        val dialog = TaskProgressDialog(this, getString(R.string.saving_photos))
                        val shots = documentStore.bitmaps
                        // The progress maximum is the number of bitmaps, so each onProgress value
                        // counts saved images.
                        dialog.setMaxProgress(shots.size)
                        dialog.show()
                        imageSaver.saveBitmaps(
                            context = this,
                            bitmaps = shots,
                            folderName = documentStore.directoryName,
                            onProgress = { dialog.setProgress(it) },
                            onFinish = {
                                Analytics.logEvent("saveJPG_done")
                                dialog.dismiss()
                            },
                        )
                    }

                    else -> {}
                }
            }.show()
    }

    /**
     * The panel's visibility is the only state, so the button tint is always set together with it
     * by show and hide.
     */
    private fun toggleMoreOptions() {
        if (binding.rootMoreOptions.visibility == View.VISIBLE) {
            hideMoreOptions()
        } else {
            showMoreOptions()
        }
    }

    /**
     * Rotation is stored in the session, and updateShot rebinds that page so the pager shows it.
     */
    private fun rotateCurrentPhoto() {
        val position = binding.pager.currentItem
        documentStore.rotateShot(position)
        pagerAdapter.updateShot(position)
    }

    /**
     * Resets the page in the session, rebinds it, selects the first filter and then moves the
     * strip to the filter the reset page now has.
     */
    private fun restorePage() {
        Analytics.logEvent("fileEditor_restore")
        val position = binding.pager.currentItem
        documentStore.refreshShot(position)
        pagerAdapter.refreshShotAt(position)
        applyFilterAt(0)
        scrollThumbnailsTo(position)
    }

    private fun exportPdf(
        filename: String,
        pdfPageSize: PageSize,
        pdfImageScale: ImageScale,
    ) {
        // The name check and the output both use the configured save folder.
        val outputDir = settings.saveFolder()
        // A name like "Scan.pdf" is looked up as a child named "Scan"; if one exists the export
        // stops with a toast and no dialog is shown.
        val existing = outputDir.findChildByName(filename.removeSuffix(".pdf"))
        if (existing != null) {
            applicationContext.showToastResource(R.string.name_exists)
            return
        }
        // Logged at most once per pending filter change, since the flag is cleared here.
        if (photoEffectPending) {
            photoEffectPending = false
            Analytics.logEvent("fileEditor_applyPhotoEffect")
        }
        val progress = createProgressDialog()
        // doBefore shows the spinner, doAfter builds the PDF from the session directory, and
        // doFinish dismisses it and returns to the main screen.
        launchAsyncTask(
            lifecycleScope,
            doBefore = { progress.show() },
            doAfter = {
                val cacheDir = documentStore.directory ?: return@launchAsyncTask
                val children = cacheDir.listFiles()?.sorted() ?: return@launchAsyncTask
                val paths = ArrayList<String>()
                var index = 0
                while (index < children.size) {
                    // One URI string per file in the session directory, in page order (the page
                    // files are named to sort that way).
                    paths += Uri.fromFile(children[index]).toString()
                    // List.sorted on File orders by path name, which is what makes list order
                    // match page order.
                    index++
                }
                ImagesToPdfConverter(
                        applicationContext,
                        outputDir.path,
                        filename,
                        paths,
                        pdfPageSize,
                        pdfImageScale,
                    ).createPdf()
            },
            doFinish = {
                progress.dismiss()
                showToastResource(R.string.file_saved_successfully)
                MainActivity.reopen(this)
                finish()
            },
        )
    }

    /**
     * onCancel runs when the dialog is cancelled; confirmExit passes finish so that cancelling
     * still leaves the screen.
     */
    private fun showSaveDialog(onCancel: () -> Unit = {}) {
        // exportPdf reads page files straight from the session directory, so in-memory edits must
        // be written out before any save is offered.
        documentStore.flushShotsToDisk()
        // The onSave lambda is created before the dialog value exists, so it dismisses through
        // this reference, which is assigned right after.
        var dialogRef: Dialog? = null
        val dialog = CreateFileDialog(this)
            .onSave { filename, pdfPageSize, pdfImageScale ->
                Analytics.logEvent("fileEditor_createPDF_create")
                dialogRef?.dismiss()
                // The export starts only in the ad call's completion callback.
                AdManager.showInterstitialAd(
                    activity = this@EditorActivity,
                    adUnitId = "PDFScanner1_Inter_EditDoc_Save2411_1700816035933",
                ) {
                    exportPdf(filename, pdfPageSize, pdfImageScale)
                }
            }
            .onCancel(onCancel)
        dialogRef = dialog
        dialog.show()
    }

    /**
     * Hands the current page's bitmap to the crop contract; cropLauncher writes the result back.
     */
    private fun cropCurrentPage() {
        val position = binding.pager.currentItem
        val bitmap = documentStore.getShotBitmap(position)
        cropLauncher.launch(bitmap)
    }

    /**
     * The session records the page to sign so the sign screen can find it; onResume later reloads
     * the pager.
     */
    private fun openSignScreen() {
        val position = binding.pager.currentItem
        documentStore.selectShot(position)
        SignActivity.start(this)
    }

    /**
     * With no unsaved changes the screen closes at once; otherwise the user chooses between
     * discarding and saving.
     */
    private fun confirmExit() {
        if (!documentStore.hasChanges) {
            finish()
            return
        }
        MessageDialog(this)
            .setIconRes(R.drawable.ic_warning)
            .setTitleRes(R.string.save_changes)
            .setMessageRes(R.string.changes_not_saved_warning)
            .setNegativeTextRes(R.string.no)
            .setPositiveTextRes(R.string.save)
            .setCloseVisible(true)
            .setNegativeAction {
                finish()
            }
            .setPositiveAction {
                // After choosing save, cancelling the file dialog still finishes the screen.
                showSaveDialog { finish() }
            }
            .show()
    }

    /**
     * Sets up the horizontal filter strip; a filter is applied when a scroll comes to rest, and
     * the first one is applied at the end.
     */
    private fun setupThumbnails() {
        val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.layoutManager = manager
        binding.recyclerView.adapter = thumbnailAdapter
        snapHelper.attachToRecyclerView(binding.recyclerView)
        // Pads only the first and last items so either can sit in the middle of the screen.
        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildViewHolder(view).bindingAdapterPosition
                if (position == 0 || position == state.itemCount - 1) {
                    val itemWrapWidth = resources.getDimension(R.dimen.filters_image_size_wraper).toInt()
                    val itemWidth = resources.getDimension(R.dimen.filters_image_size).toInt()
                    // For example a 1080 px wide screen, a 100 px wrapper and an 80 px image give
                    // 540 - 50 - 80 = 410 px of padding.
                    val centerOffset = (Resources.getSystem().displayMetrics.widthPixels / 2) - (itemWrapWidth / 2) - itemWidth
                    if (position == 0) {
                        outRect.left = centerOffset
                    } else {
                        outRect.right = centerOffset
                    }
                }
            }
        })
        // Filters change only when a scroll settles, so one fling applies one filter instead of
        // every one it passes.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val snapView = snapHelper.findSnapView(manager) ?: return
                    val snapPosition = manager.getPosition(snapView)
                    applyFilterAt(snapPosition)
                }
            }
        })
        // Gives the page shown first the filter at index 0.
        applyFilterAt(0)
    }

    /**
     * The filter goes to the page the pager shows when this is called, read before the selection
     * callback runs.
     */
    private fun applyFilterAt(index: Int) {
        val position = binding.pager.currentItem
        // The selected item is cast to ImageFilter because the adapter's callback type is broader;
        // the flag marks a pending effect for exportPdf.
        thumbnailAdapter.selectFilter(index) { filter ->
            photoEffectPending = true
            pagerAdapter.updateShot(position, filter as ImageFilter)
        }
    }

    /**
     * Makes the strip show the filter already stored on the page at this position.
     */
    private fun scrollThumbnailsTo(position: Int) {
        val filter = documentStore.getShot(position).filter
        val filterIndex = thumbnailAdapter.indexOf(filter)
        thumbnailAdapter.selectFilter(filterIndex)
        binding.recyclerView.scrollToPosition(filterIndex)
        // Centring waits for a post because the item view is missing until the strip has laid out
        // after scrollToPosition.
        binding.recyclerView.post {
            centerThumbnail(filterIndex)
        }
    }

    /**
     * Returns quietly when there is no layout manager, no view at the index, or no snap distance.
     */
    private fun centerThumbnail(index: Int) {
        val layoutManager = binding.recyclerView.layoutManager ?: return
        val view = layoutManager.findViewByPosition(index) ?: return
        // The snap helper gives the x and y distance that would centre the view; zero on both
        // means it is already centred.
        val snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view) ?: return
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            binding.recyclerView.scrollBy(snapDistance[0], snapDistance[1])
        }
    }

    /**
     * Each page change updates the "n/count" text and moves the filter strip to that page's
     * filter.
     */
    private fun setupPager() {
        binding.pager.apply {
            adapter = pagerAdapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    Analytics.logEvent("fileEditor_switchPhoto")
                    updatePageIndicator(position)
                    scrollThumbnailsTo(position)
                }
            })
        }
        // The tweak is posted so it runs after the pager has built its inner RecyclerView.
        scheduleRecyclerTweak()
    }

    /**
     * The restore action sits on the negative button, which carries the restore label, while the
     * positive button is "no".
     */
    private fun showRestoreDialog() {
        MessageDialog(this)
            .setIconRes(R.drawable.ic_restore)
            .setTitleRes(R.string.restore_title)
            .setMessageRes(R.string.restore_photo)
            .setNegativeTextRes(R.string.restore)
            .setPositiveTextRes(R.string.no)
            .build()
            .setNegativeAction {
                // Only the negative action is set, so the "no" button just closes the dialog.
                restorePage()
            }
            .show()
    }

    /**
     * The highlighted tint marks the open panel; hideMoreOptions resets it.
     */
    private fun showMoreOptions() {
        binding.rootMoreOptions.visibility = View.VISIBLE
        binding.btnMore.setTintColor(R.color.colorPrimary)
    }

    private fun hideMoreOptions() {
        binding.rootMoreOptions.visibility = View.GONE
        binding.btnMore.setTintColor(R.color.default_icon_color)
    }

    /**
     * As with restore, the negative button carries the delete label and performs it, and "no" only
     * closes the dialog.
     */
    private fun showDeleteDialog() {
        MessageDialog(this)
            .setIconRes(R.drawable.ic_trash)
            .setTitleRes(R.string.delete_title)
            .setMessageRes(R.string.delete_photo)
            .setNegativeTextRes(R.string.delete)
            .setPositiveTextRes(R.string.no)
            .build()
            .setNegativeAction {
                // The event is logged before the page is removed, including when the removed page
                // is the last one.
                Analytics.logEvent("fileEditor_delete")
                deleteCurrentPage()
            }
            .show()
    }

    /**
     * Runs tweakRecyclerScroll once the pager is attached and laid out.
     */
    private fun scheduleRecyclerTweak() {
        binding.pager.post {
            tweakRecyclerScroll()
        }
    }

    // Sets a private field of the pager's inner RecyclerView via reflection
    private fun tweakRecyclerScroll() {
        // A missing field or blocked access is only printed, so the pager keeps its normal
        // behaviour on failure.
        try {
            val recyclerViewField = ViewPager2::class.java.getDeclaredField("mRecyclerView")
            recyclerViewField.isAccessible = true
            val recyclerView = recyclerViewField.get(binding.pager) as RecyclerView
            val touchSlopField = RecyclerView::class.java.getDeclaredField("mTouchSlop")
            touchSlopField.isAccessible = true
            // The inner RecyclerView's touch slop is replaced with 10.
            touchSlopField.setInt(recyclerView, 10)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * permissionBuilder is made first because click handlers use it, and the pager is set up
     * before the strip because applyFilterAt reads the pager.
     */
    private fun setupViews() {
        permissionBuilder = PermissionBuilder(this)
        setupPager()
        setupThumbnails()
        bindClickListeners()
    }

    /**
     * Any exception from refreshing is caught and dropped, so a failed refresh does not crash
     * onResume.
     */
    private fun refreshOnResume() = runCatching {
        pagerAdapter.refreshShots()
        val position = documentStore.position
        // The session position can differ after the scanner or sign screens; the jump is posted
        // and has no animation, and the indicator is updated along with it.
        if (position != binding.pager.currentItem) {
            binding.pager.post {
                binding.pager.setCurrentItem(position, false)
                updatePageIndicator(position)
            }
        }
    }

    /**
     * The session is cleared only when the recorder has no document loaded, so a document handed
     * to the scanner by addNewPhoto is not cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!photoManager.isDocumentLoaded()) {
            documentStore.clear()
        }
    }

    /**
     * Each return to this screen reloads the pages, including after the scanner, sign and crop
     * flows.
     */
    override fun onResume() {
        super.onResume()
        refreshOnResume()
    }

    /**
     * The BaseActivity content hook; all view wiring happens here.
     */
    override fun setupContent() {
        setupViews()
    }
}
