package app.home

import android.content.Intent
import android.graphics.Bitmap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import analytics.Analytics
import app.ads.SupremoAds.INSTANCE as SupremoAds
import app.ads.interstitial.AdUtils
import app.binding.DrawerListBinding
import app.documents.DocumentStore
import app.helpers.AppPreferences
import app.helpers.CameraPermission.instance as CameraPermission
import app.helpers.PremiumGate.INSTANCE as PremiumGate
import app.menu.ImportSource
import app.menu.ListItemType
import app.menu.MainMenuModel
import com.App
import com.pelveno.new_fles.ui.activity.OCRScanerActivity
import com.pelveno.new_fles.ui.activity.QR_ScanerActivity
import com.pelveno.new_fles.ui.activity.ScannerActivity
import com.pelveno.new_fles.ui.activity.ShotCutActivity
import com.pelveno.new_fles.ui.activity.ShotsActivity
import com.pelveno.new_fles.ui.activity.documents.DocumentsActivity
import com.pelveno.new_fles.ui.activity.main.MainActivity
import com.pelveno.new_fles.utils.ImagePicker
import editor.shots.ShotRecorder
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoin
import ui.adapter.MenuAdapter
import wvo.cr.database.AppDatabase

/**
 * The main menu grid — Camera, Gallery, OCR, QR & Barcode, device
 * documents and My Files.
 *
 * Every tile except My Files first shows an interstitial:
 *
 *  - Camera — camera permission → for non-premium users the document
 *    quota gate ([PremiumGate.guardMyDocuments] with `DocumentStore.remaining()`)
 *    → `ScannerActivity`.
 *  - Device files — [DocumentsActivity].
 *  - Gallery — quota gate for non-premium users → `ImagePicker` →
 *    [importImages] (1 photo → ShotCutActivity; 2+ photos → ShotsActivity).
 *  - OCR — camera permission → for non-premium users
 *    [PremiumGate.guardTextRecognition] → [OCRScanerActivity].
 *  - QR & Barcode — camera permission → for non-premium users
 *    [PremiumGate.guardQrBarcode] → [QR_ScanerActivity].
 */
class HomeFragment : BaseFragment<DrawerListBinding>(DrawerListBinding::inflate) {

    /**
     * Koin-resolved database, resolved on first access.
     */
    private val database by lazy { getKoin().get<AppDatabase>() }

    /**
     * Scan session store — cleared before each new capture or import,
     * then filled with the picked images.
     */
    private val scanRepository by lazy { getKoin().get<ShotRecorder>() }

    /**
     * Source of the OCR and QR/barcode purchase flags passed to the
     * premium gates.
     */
    private val purchaseHelper: AppPreferences by lazy {
        // requireContext() runs on first access, so this must first be read while the fragment is
        // attached.
        AppPreferences(requireContext())
    }

    /**
     * Supplies the document count checked by the quota gate.
     */
    private val quotaProvider by lazy { getKoin().get<DocumentStore>() }

    // ---- Tile callbacks ----

    /**
     * Camera tile. After the interstitial, requests the camera permission;
     * premium users go straight to the scanner, others pass the document
     * quota gate first.
     */
    private fun startCameraScan() {
        // Both events are logged on tap, before the ad, whether or not a scan actually starts.
        Analytics.track("creatingDoc_start")
        Analytics.track("creatingDoc_start_FromCamera")
        // The permission request and every gate run inside actionAfterClick, so nothing after the
        // tap happens until the ad callback fires.
        AdUtils.showInterstitialAd(
            SupremoAds,
            requireActivity(),
            "INTERSTITIAL_PLACEMENT_ID_PLACEHOLDER",
            actionAfterClick = {
                CameraPermission.requestCameraPermission(requireActivity()) { granted ->
                    if (!granted) return@requestCameraPermission
                    // When App.isEnabled() is true, the quota gate is skipped entirely.
                    if (App.isEnabled()) {
                        // The session is cleared before the scanner opens so the new capture does
                        // not inherit earlier shots.
                        scanRepository.clearShots()
                        ScannerActivity.start(requireActivity())
                    } else {
                        // The quota lookup suspends, so the gate runs in a coroutine.
                        lifecycleScope.launch {
                            // The second callback argument is ignored; only the allowed flag
                            // decides whether the scanner opens.
                            PremiumGate.guardMyDocuments(
                                requireActivity(),
                                quotaProvider.remaining(),
                                { allowed, _ ->
                                    if (allowed) {
                                        // Same clearing as the ungated path, so both routes start
                                        // the scanner with an empty session.
                                        scanRepository.clearShots()
                                        ScannerActivity.start(requireActivity())
                                    }
                                }
                            )
                        }
                    }
                }
            }
        )
    }

    /**
     * Opens the device documents screen after the interstitial.
     * Not premium-gated.
     */
    private fun openDocuments() {
        // No analytics event is logged for this tile, unlike the camera and gallery tiles.
        AdUtils.showInterstitialAd(
            SupremoAds,
            requireActivity(),
            "INTERSTITIAL_PLACEMENT_ID_PLACEHOLDER",
            actionAfterClick = {
                startActivity(Intent(requireContext(), DocumentsActivity::class.java))
            }
        )
    }

    /**
     * Photo-library picker. Same quota gate as [startCameraScan]; the
     * picker is only launched once the gate allows it.
     */
    private fun pickFromGallery() {
        Analytics.track("creatingDoc_start")
        Analytics.track("creatingDoc_start_FromGallery")
        // The listener is attached before the interstitial, so images picked later go to
        // importImages. If the host is not MainActivity, imagePicker is null, and the tile shows
        // the ad but never opens a picker.
        val imagePicker = (requireActivity() as? MainActivity)?.imagePicker
        imagePicker?.setOnImagesPicked { bitmaps -> importImages(bitmaps) }
        AdUtils.showInterstitialAd(
            SupremoAds,
            requireActivity(),
            "INTERSTITIAL_PLACEMENT_ID_PLACEHOLDER",
            actionAfterClick = {
                if (App.isEnabled()) {
                    imagePicker?.launchPicker()
                } else {
                    // remaining() suspends here as on the camera path, so the gate again runs in
                    // lifecycleScope.
                    lifecycleScope.launch {
                        PremiumGate.guardMyDocuments(
                            requireActivity(),
                            quotaProvider.remaining(),
                            { allowed, _ ->
                                if (allowed) {
                                    imagePicker?.launchPicker()
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * "My Files" tile — switches the host MainActivity to its PDF files tab.
     */
    private fun openMyFiles() {
        (requireActivity() as? MainActivity)?.showPdfFilesTab()
    }

    /**
     * OCR tile — camera permission first, then for non-premium users the
     * text-recognition feature gate.
     */
    private fun checkOcrAccess() {
        AdUtils.showInterstitialAd(
            SupremoAds,
            requireActivity(),
            "INTERSTITIAL_PLACEMENT_ID_PLACEHOLDER",
            actionAfterClick = {
                CameraPermission.requestCameraPermission(requireActivity()) { granted ->
                    if (!granted) return@requestCameraPermission
                    if (App.isEnabled()) {
                        launchOcrScanner()
                    } else {
                        // No coroutine is needed, since hasPurchased is read directly from
                        // purchaseHelper.
                        PremiumGate.guardTextRecognition(
                            requireActivity(),
                            purchaseHelper.ocrScanning,
                            { allowed ->
                                if (allowed) {
                                    launchOcrScanner()
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    /**
     * QR & Barcode tile — camera permission first, then for non-premium
     * users the QR/barcode feature gate.
     */
    private fun checkQrAccess() {
        AdUtils.showInterstitialAd(
            SupremoAds,
            requireActivity(),
            "INTERSTITIAL_PLACEMENT_ID_PLACEHOLDER",
            actionAfterClick = {
                CameraPermission.requestCameraPermission(requireActivity()) { granted ->
                    if (!granted) return@requestCameraPermission
                    if (App.isEnabled()) {
                        launchQrScanner()
                    } else {
                        // Same shape as the OCR gate, but reading the QR/barcode purchase flag.
                        PremiumGate.guardQrBarcode(
                            requireActivity(),
                            purchaseHelper.qrBarcodeScanning,
                            { allowed ->
                                if (allowed) {
                                    launchQrScanner()
                                }
                            }
                        )
                    }
                }
            }
        )
    }

    private fun launchOcrScanner() {
        OCRScanerActivity.launch(requireActivity())
    }

    private fun launchQrScanner() {
        QR_ScanerActivity.start(requireActivity())
    }

    // ---- Menu wiring ----

    /**
     * Sets up the two-column menu grid: `CONTENT`-type items take one
     * span, every other item type spans the full row.
     */
    private fun setupMenu() {
        val items = MainMenuModel.getMenuItems()
        val gridLayoutManager = GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions index the same items list the adapter receives, so both must stay
                    // the same list. Two CONTENT tiles share a row; any other item type fills the
                    // row on its own.
                    return if (items[position].itemType == ListItemType.CONTENT) 1 else 2
                }
            }
        }

        binding.recyclerView.layoutManager = gridLayoutManager
        binding.recyclerView.adapter = MenuAdapter(items, requireActivity()).apply {
            setOnMenuItemClickListener(object : MenuAdapter.OnMenuItemClickListener {
                override fun onMenuItemClick(mainMenuId: ImportSource) {
                    // Any other ImportSource value is ignored, so an unhandled tile does nothing
                    // when tapped.
                    when (mainMenuId) {
                        ImportSource.FROM_CAMERA -> startCameraScan()
                        ImportSource.FROM_GALLERY -> pickFromGallery()
                        ImportSource.OCR -> checkOcrAccess()
                        ImportSource.QR_AND_BARCODE -> checkQrAccess()
                        ImportSource.ON_DEVICE -> openDocuments()
                        ImportSource.MY_FILES -> openMyFiles()
                        else -> Unit
                    }
                }
            })
        }
    }

    // ---- Lifecycle ----

    /**
     * Logs `main_screen_open` on every resume of the main screen.
     */
    override fun onResume() {
        super.onResume()
        // This also fires when returning from any screen started from these tiles, not only on the
        // first open.
        Analytics.track("main_screen_open")
    }

    override fun setupContent() {
        setupMenu()
    }

    // ---- Gallery import pipeline ----

    /**
     * Hands the picked images to the scan session:
     *
     *  1. Empty selection → nothing happens.
     *  2. `clearShots()` so any prior capture session is wiped.
     *  3. 1 bitmap → set as the preview bitmap and open `ShotCutActivity`.
     *  4. 2+ bitmaps → `addShotsSuspend` and open `ShotsActivity`.
     */
    private fun importImages(bitmaps: List<Bitmap>) {
        lifecycleScope.launch {
            // An empty selection returns before clearShots, so any existing scan session is left
            // as it was.
            if (bitmaps.isEmpty()) return@launch
            scanRepository.clearShots()
            if (bitmaps.size == 1) {
                // A single image becomes the preview bitmap rather than a stored shot, and
                // ShotCutActivity opens with it.
                scanRepository.setPreviewBitmap(bitmaps.first())
                ShotCutActivity.start(requireActivity())
            } else {
                // This suspends, so ShotsActivity starts only after every bitmap has been added.
                // For example, three picked photos give three shots and then the list screen.
                scanRepository.addShotsSuspend(bitmaps)
                ShotsActivity.start(requireActivity())
            }
        }
    }
}
