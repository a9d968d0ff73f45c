/*
 * Pages through the shots held by the injected ShotRecorder and lets the user delete, retake or
 * save them. The pager adapter is built from the recorder's shot list and is told about each
 * removal separately, so both must drop the same index. Retake stores the current page in the
 * recorder and returns to ScannerActivity, and setupPager opens on the recorder's stored position
 * and then clears that selection. Saving writes every shot through the recorder behind a progress
 * dialog. It then opens the documents screen, or hands the shots to ShotSession when a document is
 * loaded, and resets the recorder.
 */
package com.pelveno.new_fles.ui.activity

import ui.adapter.ShotGridAdapter
import app.ads.SupremoAds.INSTANCE as InterstitialAds
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.addCallback
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.pelveno.new_fles.ui.activity.main.MainActivity
import app.binding.PagerPremiumBinding
import com.pelveno.new_fles.R
import dialogs.MessageDialog
import dialogs.TaskProgressDialog
import app.ui.extensions.setOnClickListenerWithProtect
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import editor.shots.ShotRecorder
import app.scanner.shots.ShotSession

class ShotsActivity :
    BaseActivity<PagerPremiumBinding>(PagerPremiumBinding::inflate) {

    /* -----------------------------------------------------------------
     *  Dependencies
     * ----------------------------------------------------------------- */

    private val scanSession: ShotRecorder by inject()
    private val photoStore: ShotSession by inject()

    /**
     * Built lazily from the shot list on first use in setupPager; later removals reach it only
     * through removeAt.
     */
    private val pageAdapter by lazy { ShotGridAdapter(scanSession.getShots()) }

    /* -----------------------------------------------------------------
     *  Lifecycle
     * ----------------------------------------------------------------- */

    override fun setupContent() {
        setupPager()
        setupClickListeners()
    }

    /* -----------------------------------------------------------------
     *  Navigation helpers
     * ----------------------------------------------------------------- */

    private fun continueToScanner() {
        ScannerActivity.start(this)
        finish()
    }

    /**
     * Removes the shot from the session and tells the adapter, which shows the session's list. The
     * photo store holds the loaded document's pages, which the scanned shots join only on save.
     */
    private fun deleteCurrentPhoto() {
        val position = binding.viewPager.currentItem
        // The session is changed first, then the adapter, both at the same index, so pager pages
        // and session shots stay aligned position for position.
        scanSession.removeShotAt(position)
        pageAdapter.removeAt(position)

        // When the last shot is deleted the screen returns to the scanner and finishes; the label
        // update below still runs on the way out.
        if (scanSession.shotsCount() <= 0) {
            continueToScanner()
        }

        // Reads the pager's position after the removal rather than the deleted index, so the label
        // shows wherever the pager now sits against the reduced count.
        updatePageIndicator(binding.viewPager.currentItem)
    }

    private fun exitToScanner() {
        ScannerActivity.start(this)
        finish()
    }

    private fun retakeAndExit() {
        // The page index is handed to the recorder before the scanner opens, which is what sets a
        // retake apart from continuing to the scanner.
        scanSession.activateSelection(binding.viewPager.currentItem)
        ScannerActivity.start(this)
        finish()
    }

    /* -----------------------------------------------------------------
     *  Persistence
     * ----------------------------------------------------------------- */

    private fun saveAllPages() {
        lifecycleScope.launch {
            // Read once at the start and used as the dialog's maximum, so onProgress counts are
            // measured against the shot count at launch; 4 shots give a maximum of 4.
            val total = scanSession.getShots().size
            val progressDialog = TaskProgressDialog(
                this@ShotsActivity,
                getString(R.string.saving_files),
            ).apply {
                setMaxProgress(total)
                show()
            }

            // The completion callback dismisses the dialog first and then decides where the saved
            // shots go.
            scanSession.saveShotsToDocument(
                onProgress = { completed ->
                    progressDialog.setProgress(completed)
                },
                onTaskCompleted = {
                    progressDialog.dismiss()

                    if (!scanSession.isDocumentLoaded()) {
                        // With no document loaded, the documents screen opens, and this activity
                        // then finishes as well.
                        MainActivity.launchDocuments(this@ShotsActivity)
                    } else {
                        // The shots are passed on while the recorder still holds them; the reset
                        // below clears the recorder, so this call must come first.
                        photoStore.addScannedShots(scanSession.getShots())
                        scanSession.markDocumentUnloaded()
                    }

                    scanSession.reset()
                    finish()
                },
            )
        }
    }

    /* -----------------------------------------------------------------
     *  UI interactions
     * ----------------------------------------------------------------- */

    private fun setupClickListeners() {
        binding.imageButton.setOnClickListener { v ->
            handleBackClick(v)
        }

        binding.titleView.setOnClickListener { v ->
            handleDeleteClick(v)
        }

        binding.btnRetake.setOnClickListener { v ->
            handleRetakeClick(v)
        }

        binding.firstLabel.setOnClickListener { v ->
            handleContinueClick(v)
        }

        binding.btnSave.setOnClickListenerWithProtect {
            Analytics.logEvent("slider_save")
            Analytics.logShotCount(scanSession.shotsCount())

            // saveAllPages runs from the lambda passed to the ad call, not directly after the
            // click.
            InterstitialAds.showInterstitial(
                this@ShotsActivity,
                "INTERSTITIAL_PLACEMENT_ID",
            ) {
                saveAllPages()
            }
        }

        // System back goes to the scanner like the toolbar back button instead of just closing
        // this screen.
        onBackPressedDispatcher.addCallback(this) {
            exitToScanner()
        }
    }

    private fun handleBackClick(view: View) {
        Analytics.logEvent("slider_back")
        exitToScanner()
    }

    private fun handleDeleteClick(view: View) {
        Analytics.logEvent("slider_deletePhoto")

        MessageDialog(this@ShotsActivity)
            .setIconRes(R.drawable.delete)
            .setTitleRes(R.string.delete)
            .setMessageRes(R.string.do_you_really_want_to_delete_this_file)
            .setNegativeTextRes(R.string.cancel)
            .setPositiveTextRes(R.string.delete)
            .setPositiveAction { deleteCurrentPhoto() }
            .show()
    }

    private fun handleRetakeClick(view: View) {
        Analytics.logEvent("slider_retakePhoto")

        MessageDialog(this@ShotsActivity)
            .setIconRes(R.drawable.edit_black)
            .setTitleRes(R.string.retake_photo)
            .setMessageRes(R.string.do_you_really_want_to_retake_this_photo)
            .setNegativeTextRes(R.string.cancel)
            .setPositiveTextRes(R.string.retake_photo)
            .setPositiveAction { retakeAndExit() }
            .show()
    }

    private fun handleContinueClick(view: View) {
        Analytics.logEvent("slider_continue")
        continueToScanner()
    }

    /* -----------------------------------------------------------------
     *  UI setup
     * ----------------------------------------------------------------- */

    private fun updatePageIndicator(position: Int) {
        val total = scanSession.shotsCount()
        // The position is zero-based, so the first of 3 shots reads 1/3.
        binding.nextButton.text = "${position + 1}/$total"
    }

    private fun setupPager() {
        binding.viewPager.adapter = pageAdapter

        // Registered before the jump to the stored position, so later page changes, including that
        // jump when it moves the pager, refresh the label.
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                updatePageIndicator(position)
            }
        })

        // Opens on the recorder's stored position and then clears the selection, so it is applied
        // only on this setup.
        binding.viewPager.setCurrentItem(scanSession.getCurrentPosition())
        scanSession.deactivateSelection()
    }

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, ShotsActivity::class.java)
            context.startActivity(intent)
        }
    }
}
