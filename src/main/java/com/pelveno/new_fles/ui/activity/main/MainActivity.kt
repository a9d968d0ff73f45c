/*
 * Runs the app's main screen: a three-page ViewPager2 driven by a bottom navigation bar, a drawer
 * whose header views act as menu entries, a horizontal strip of document labels, and a button that
 * starts a new document from the gallery or the camera. Bottom-nav taps are debounced and go
 * through an interstitial ad before the pager moves. The pager's page callback then syncs the
 * checked menu item, the header text, the sort button and the labels strip, so the header always
 * follows the pager position. setupContent must build the views and listeners before handleIntent,
 * because intent extras select a tab by setting the bottom bar's selected item, which only reaches
 * the pager once that listener exists. Label data comes from MainViewModel through LiveData
 * observers, a completed purchase is written to the database and restarts the app, and the banner
 * is refreshed in onResume.
 */
package com.pelveno.new_fles.ui.activity.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Build
import android.util.Size
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Slide
import androidx.transition.TransitionManager
import androidx.transition.Visibility
import androidx.viewpager2.widget.ViewPager2
import app.ads.SupremoAds.INSTANCE as SupremoAds
import analytics.Analytics
import app.billing.BillingManager
import app.billing.PurchaseEvent
import app.billing.PurchaseListener
import com.App
import com.pelveno.new_fles.R
import com.pelveno.new_fles.ui.activity.BaseBindingActivity
import com.pelveno.new_fles.ui.activity.PremActivity
import com.pelveno.new_fles.ui.activity.ScannerActivity
import com.pelveno.new_fles.ui.activity.SendEmailActivity
import com.pelveno.new_fles.ui.activity.ShotCutActivity
import com.pelveno.new_fles.ui.activity.ShotsActivity
import com.pelveno.new_fles.utils.ImagePicker
import config.ProductConfig
import app.binding.MainActivityBinding
import dialogs.ActionSheetDialog
import dialogs.LabelDeleteDialog
import dialogs.LabelDialog
import dialogs.PhotoOptionsPopup
import dialogs.RateUsDialog
import dialogs.SortingDialog
import dialogs.SpecialOfferDialog
import app.document.DocumentLabel
import app.ui.extensions.animatePress
import app.ui.extensions.dpToPx
import app.ui.extensions.ActivityUtilsKt.restartApp
import app.ui.extensions.setOnClickListenerWithDelay
import app.ui.extensions.setOnClickListenerWithProtect
import app.ui.extensions.showToast
import app.helpers.AdLimitState
import app.helpers.CameraPermission
import app.helpers.KeyboardHelper
import app.helpers.PremiumGate
import app.helpers.ShareHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import adapters.LabelListAdapter
import app.menu.ItemAction
import app.menu.Section
import app.menu.Tab
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import pager.MainPagerAdapter
import app.database.Prem
import editor.shots.ShotRecorder
import theme.ThemeManager
import app.update.InAppUpdateManager as AppUpdateManager
import viewmodel.MainViewModel
import wvo.cr.database.AppDatabase

/**
 * Everything is wired in setupContent, the BaseBindingActivity hook this class overrides.
 */
class MainActivity :
    BaseBindingActivity<MainActivityBinding>(MainActivityBinding::inflate) {

    companion object {
        /**
         * The pager page shown at start and the page the back button returns to.
         */
        private val DEFAULT_TAB: Section = Section.MainSection.INSTANCE
        /**
         * Kept in the companion, so every MainActivity instance shares it. When true, the next
         * accepted bottom-nav selection switches the page without analytics or an interstitial,
         * and then the flag is cleared.
         */
        private var pendingDocumentsTab: Boolean = false

        /* ================= INTENTS ================= */

        fun launchWithDiscount(context: Context, showDiscount: Boolean = false) {
            // No flags are added, so the normal launch mode decides whether a new instance is
            // stacked on top. The extra makes handleIntent show SpecialOfferDialog.
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("EXTRA_OPEN_DISCOUNT", showDiscount)
            }
            context.startActivity(intent)
        }

        /** Back to the main screen, closing the screens above it (a new task when the caller has none). */
        fun start(context: Context, showDiscount: Boolean = false) {
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("EXTRA_OPEN_DISCOUNT", showDiscount)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /** Back to the main screen on its PDF files tab, where an exported PDF is listed. */
        fun reopen(context: Context) {
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("EXTRA_OPEN_PDF_FILES", true)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        /**
         * handleIntent passes true to selectTab for this extra, so the switch skips the ad path in
         * the bottom-nav listener.
         */
        fun launchDocuments(context: Context) {
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("EXTRA_OPEN_DOCUMENTS", true)
            }
            context.startActivity(intent)
        }
        
        /**
         * selectTab gets false for this extra, so the switch takes the normal bottom-nav path with
         * analytics and an interstitial.
         */
        fun launchPdfFiles(context: Context) {
            val intent = Intent(context, MainActivity::class.java).apply {
                putExtra("EXTRA_OPEN_PDF_FILES", true)
            }
            context.startActivity(intent)
        }
    }

    /* ================= DEPENDENCIES ================= */

    private val updateManager by lazy { AppUpdateManager(this) }
    private val themeManager: ThemeManager by inject()
    /**
     * Used only to store the Prem row after a completed purchase.
     */
    private val database: AppDatabase by inject()
    val imagePicker = ImagePicker(this)

    /**
     * Holds the shots of the document being built. It is cleared before each new import or scan.
     */
    private val documentService: ShotRecorder by inject()

    /* ================= STATE ================= */

    private val mainVM: MainViewModel by viewModel()
    /**
     * Created in initBilling and released and nulled in onDestroy.
     */
    private var billingManager: BillingManager? = null

    /**
     * The same list is handed to MainPagerAdapter. Sections are found by matching tab.index
     * against a page position and labelRes against a bottom-nav item id.
     */
    private val tabs = listOf(
        Section.DocumentsSection.INSTANCE,
        Section.MainSection.INSTANCE,
        Section.PdfSection.INSTANCE
    )


    /**
     * Registered as a field initializer because activity-result launchers must be registered
     * before the activity is started. The result only feeds analytics.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        logNotificationPermissionResult(isGranted)
    }
    private val keyboardManager by lazy { KeyboardHelper(this) }

    /**
     * Time of the last bottom-nav tap accepted by the 1000 ms debounce in initBottomNav. Because
     * it starts at 0, the first tap always passes.
     */
    private var lastClickTime: Long = 0

    /* ================= ACTIVITY ================= */

    override fun setupContent() {
        // The notification permission is requested first, then the screen is built, then the
        // intent extras are applied.
        checkAndRequestPermissions()

        initScreen()

        // This call must follow initScreen. selectTab works by setting the bottom bar's selected
        // item, which reaches the pager only through the listener that initBottomNav installs.
        handleIntent()
    }




    /* ================= VIEW PAGER ================= */

    private fun initViewPager() = with(binding) {

        pager.adapter = MainPagerAdapter(this@MainActivity, tabs)
        // Keeps one page on each side alive, so from the middle page both neighbours stay built.
        pager.offscreenPageLimit = 1

        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // A position with no matching Section is ignored.
                val section = tabs.firstOrNull { it.tab.index == position } ?: return

                // 1. Обновляем нижнее меню визуально
                lifecycleScope.launch {
                    val menu = binding.bottomNavigation.menu
                    for (i in 0 until menu.size()) {
                        // Menu item ids are the sections' labelRes values, the same pairing
                        // selectTabFromMenuItem uses in reverse. Checking the item here keeps the
                        // bar in step when the page changes by a swipe or from code.
                        if (menu.getItem(i).itemId == section.labelRes) {
                            withContext(Dispatchers.Main) {
                                menu.getItem(i).isChecked = true
                            }
                        }
                    }
                }

                // 2. Обновляем заголовок и видимость кнопок
                setTitleRes(section.nameRes)
                // Both methods read pager.currentItem, which already holds the new position when
                // onPageSelected runs.
                updateSortButtonVisibility()
                updateDocumentsLabelsVisibility()

            }
        })

        // 3. Устанавливаем стартовую вкладку
        pager.setCurrentItem(DEFAULT_TAB.tab.index, false)
    }


    private fun initScreen(){

        // The update check and PremActivity.PremA run before any views are wired.
        updateManager.checkForUpdate()
        PremActivity.PremA(this)


        // Billing comes first, so the bottom bar's visibility and pay button are set up. The label
        // list follows, then the pager, then the bottom bar, whose listener drives the pager.
        initBilling()
        initRecyclerView()
        initViewPager()
        initBottomNav()

        initClicks()

    }



    private fun importImages(images: List<Bitmap>?) {
        lifecycleScope.launch {

            // A null or empty pick does nothing, so any shots already held are kept.
            if (images.isNullOrEmpty()) return@launch

            // Earlier shots are dropped before the new ones go in, so the new document holds only
            // the picked images.
            documentService.clearShots()
            // Since empty lists return above, this branch means exactly one image, which becomes
            // the preview for the crop screen. Two or more images are stored together and the
            // shots list screen opens.
            if (images.size <= 1) {
                documentService.setPreviewBitmap(images.first())
                ShotCutActivity.start(this@MainActivity)
            } else {
                documentService.addShotsSuspend(images)
                ShotsActivity.start(this@MainActivity)
            }

        }
    }

    private fun selectTab(tab: Tab, openDocuments: Boolean) {
        // Set before the selection change, because the bottom-nav listener reads this flag when
        // that change reaches it.
        pendingDocumentsTab = openDocuments
        val tabSection = tabs.firstOrNull { it.tab == tab } ?: return
        // Setting selectedItemId goes through the bottom-nav listener, so its 1000 ms debounce
        // applies here as well.
        binding.bottomNavigation.selectedItemId = tabSection.labelRes
    }

    fun showPdfFilesTab() {
        // Position 2 is the third entry of tabs, PdfSection. The change runs onPageSelected just
        // as a swipe would.
        binding.pager.currentItem = 2
    }







    private fun openImagePicker() {
        // The callback is set again on each call, replacing any earlier one, before the picker
        // opens.
        imagePicker.setOnImagesPicked { bitmaps ->
            importImages(bitmaps)
        }
        imagePicker.launchPicker()
    }



    /* ================= DRAWER & LISTS ================= */

    private val documentListAdapter by lazy { LabelListAdapter() }



    private fun initRecyclerView() {

        // A tap makes this label the selected one in MainViewModel. The adapter's highlight
        // follows through the selectedLabel observer below.
        documentListAdapter.setOnItemClickListener { documentLable ->
            Analytics.logEvent("label_selectLabel")
            mainVM.selectLabel(documentLable)
        }

        documentListAdapter.setOnItemLongClickListener { documentLable ->



            Analytics.logEvent("label_properties_open")

            val popup = createLabelOptionsPopup(this) { action ->
                when (action) {
                    ItemAction.CHANGE -> showRenameLabelDialog(documentLable)
                    ItemAction.DELETE -> confirmDeleteLabel(documentLable)
                }
            }

            val location = IntArray(2)
            binding.recyclerView.getLocationOnScreen(location)
            // The popup is not yet shown, so its content is measured here at the popup's fixed
            // width with a free height.
            popup.contentView.measure(View.MeasureSpec.makeMeasureSpec(popup.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)

            val popupSize = Size(
                popup.contentView.measuredWidth,
                popup.contentView.measuredHeight
            )


            // Centres the popup over the label strip and puts its bottom edge on the strip's
            // bottom edge. For a strip at x 40, y 300, 1000 wide and 120 tall, and a popup 780 by
            // 400: x = 40 - (780 - 1000) / 2 = 150 and y = 300 - 400 + 120 = 20, so the popup
            // spans y 20 to 420.
            popup.showAtLocation(
                binding.recyclerView,
                Gravity.START or Gravity.TOP,
                location[0] - (popupSize.width - binding.recyclerView.width) / 2,
                location[1] - popupSize.height + binding.recyclerView.height
            )


        }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(
                this@MainActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            adapter = documentListAdapter
        }

        // The observers use the activity as lifecycle owner, so updates stop once it is destroyed.
        mainVM.labels.observe(this) {
            documentListAdapter.submitLabels(it)
        }

        mainVM.selectedLabel.observe(this) {
            documentListAdapter.setSelectedLabel(it)
        }
    }


    private fun showRenameLabelDialog(label: DocumentLabel) {
        Analytics.logEvent("label_rename_open")
        // Tracking is turned off while the dialog is open and restored by the dialog's dismiss
        // listener.
        keyboardManager.tracking = false
        val labelDialog = LabelDialog(this, LabelDialog.DialogType.EDIT_LABEL, label)
        labelDialog.setOnNameSaved { dialog, name ->
                if (mainVM.labelExists(name)) {
                    showToast(R.string.label_name_exists)
                    return@setOnNameSaved
                }
                Analytics.logEvent("label_raname_done")
                mainVM.renameLabel(label, name)

                dialog.dismiss()
            }
            .setOnDismissListener {keyboardManager.tracking = true }
        labelDialog.show()
    }

    private fun confirmDeleteLabel(label: DocumentLabel) {
        Analytics.logEvent("label_deleteLabel")
        // The label is deleted only from the dialog's delete button.
        LabelDeleteDialog(this, label.name)
            .setOnDeleteClickListener {
                mainVM.deleteLabel(label)
            }
            .show()
    }

    /* ================= CALLBACK ================= */

    private fun initClicks() = with(binding) {


        // The drawer's header views act as its menu. Each view's click runs the handler named
        // beside it, whatever the view's own name suggests.
        logoImage.setOnClickListener { onBurgerClicked(it) }
        subtitleText.setOnClickListener { onDarkModeClicked(it) }
        versionText.setOnClickListener { onRateUsClicked(it) }
        dateText.setOnClickListener { onShareClicked(it) }
        titleText.setOnClickListener { onFeedbackClicked(it) }
        statusText.setOnClickListener { onHelpClicked(it) }



        setupPlaceholder()


        // The checks run inside lifecycleScope, so they stop if the activity is destroyed.
        fabCreateDocument.setOnClickListenerWithDelay {
            Analytics.logEvent("tapbar_newDoc")

            lifecycleScope.launch {
                // Premium users get the photo options at once, with no interstitial.
                if (App.isPremium()) {
                    this@MainActivity.setFabVisibility(false)
                } else {
                    // Other users pass through PremiumGate with the guard id from MainViewModel.
                    // If it denies, nothing opens. Otherwise, any ad type other than
                    // AdLimitState.AD makes the chosen option go through an interstitial first.
                    val labelId = mainVM.getGuardId()
                    PremiumGate.INSTANCE.guardMyDocuments(
                        this@MainActivity,
                        labelId
                    ) { allowed, adType ->
                    if (!allowed) return@guardMyDocuments

                    val showAd = adType != AdLimitState.AD
                    setFabVisibility(showAd)
                }
                }

            }
        }



        btnSortingDocuments.setOnClickListenerWithProtect{
            // The dialog only reports the chosen sorting, and the choice is saved in a coroutine.
            SortingDialog(this@MainActivity, mainVM.getSortingVariants())
                .setSortingListener { sortingType ->
                    Analytics.logEvent("mydocs_sort")
                    lifecycleScope.launch {
                        mainVM.saveSorting(sortingType)
                    }
                }.show()
        }

        searchButton.setOnClickListener { onCreateLabelClicked(it) }
        menuButton.setOnClickListener { onLabelTipClicked(it) }

        // This callback stays enabled and handles back itself without calling finish. Away from
        // the main page it jumps there without animation. On the main page it shows RateUsDialog,
        // whose callback opens ActionSheetDialog.
        onBackPressedDispatcher.addCallback(this@MainActivity) {
            if (binding.pager.currentItem != MainActivity.DEFAULT_TAB.tab.index) {
                // Если открыта не основная вкладка - переключаемся на основную
                binding.pager.setCurrentItem(MainActivity.DEFAULT_TAB.tab.index, false)
            } else {
                // Если мы уже на главной вкладке - делаем запрос на оценку
                RateUsDialog.show(this@MainActivity, false, true, true) {
                    val actionSheetDialog = ActionSheetDialog(this@MainActivity)
                    actionSheetDialog.show()
                }
            }
        }


    }

    private fun onBurgerClicked(it: View) = with(binding) {
        Analytics.logEvent("burger_open")
        drawerLayout.openDrawer(GravityCompat.START)
    }

    private fun onLabelTipClicked(view: View) {
        Analytics.logEvent("label_tip_open")
        val popup = createLabelTipPopup(this)

        val location = IntArray(2)
        binding.menuButton.getLocationOnScreen(location)
        // Width is measured as the full window width to match the MATCH_PARENT popup, with a free
        // height.
        popup.contentView.measure(View.MeasureSpec.makeMeasureSpec(window.decorView.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)

        // For a button at x 900 and 120 wide, and a popup 1080 wide and 200 tall: x = 900 - (1080
        // - 120) / 2 = 420, and y is the button's top minus 200 minus 6 dp, which leaves a 6 dp
        // gap.
        val popupSize = Size(
            popup.contentView.measuredWidth,
            popup.contentView.measuredHeight
        )

        // The tip is shown centered above the button
        popup.showAtLocation(
            binding.menuButton,
            Gravity.START or Gravity.TOP,
            location[0] - (popupSize.width - binding.menuButton.width) / 2,
            location[1] - popupSize.height - 6.dpToPx()
        )
    }

    private fun onFeedbackClicked(it: View) = with(binding) {
        Analytics.logEvent("burger_menu_feedback_open")
        // Each drawer handler closes the drawer before acting.
        drawerLayout.closeDrawer(GravityCompat.START)
        startActivity(Intent(this@MainActivity, SendEmailActivity::class.java))
    }

    private fun onDarkModeClicked(it: View) = with(binding) {
        // The event name is chosen from the state before the toggle, so tapping while dark logs
        // the off event.
        if (themeManager.isDarkMode()) {
            Analytics.logEvent("burgermenu_darkmode_off")
        } else {
            Analytics.logEvent("burgermenu_darkmode_on")
        }
        drawerLayout.closeDrawer(GravityCompat.START)
        themeManager.toggleTheme()
        // Moves the pager back to position 1, the main page.
        pager.currentItem = 1
    }

    private fun onRateUsClicked(it: View) = with(binding) {
        Analytics.logEvent("burgermenu_rateUs")
        drawerLayout.closeDrawer(GravityCompat.START)
        RateUsDialog.show(this@MainActivity, false, false, false)
    }

    private fun onShareClicked(it: View) = with(binding) {
        drawerLayout.closeDrawer(GravityCompat.START)
        ShareHelper.INSTANCE.shareApp(this@MainActivity)
    }

    private fun onHelpClicked(it: View) = with(binding) {
        drawerLayout.closeDrawer(GravityCompat.START)
        ShareHelper.INSTANCE.openDocsLink(this@MainActivity)
    }

    private fun onCreateLabelClicked(view: View) {
        keyboardManager.tracking = false
        val labelDialog = LabelDialog(this, LabelDialog.DialogType.CREATE_LABEL)
        labelDialog.setOnNameSaved { dialog, labelName ->

                if (mainVM.labelExists(labelName)) {
                    showToast(R.string.label_name_exists)
                    return@setOnNameSaved
                }
                // On success, the callback scrolls the strip to the adapter's selected position
                // and then closes the dialog.
                mainVM.createLabel(labelName) {
                    // успешное создание
                    binding.recyclerView.smoothScrollToPosition(documentListAdapter.getSelection())
                    dialog.dismiss()
                }
            }
            .setOnDismissListener { keyboardManager.tracking = true }
        labelDialog.show()
    }

    private fun setFabVisibility(withAdTransition: Boolean) = with(binding) {

        // The button animates with 45f while the options popup is open, and the dismiss listener
        // animates it back with 0f.
        fabCreateDocument.animatePress(45f)


        PhotoOptionsPopup(fabCreateDocument)
            .setOnGalleryClickListener {
                Analytics.logEvent("tapbar_newDoc_gallery")

                // When true, the picker is opened from the callback passed with the interstitial
                // call rather than directly. The camera option below follows the same rule.
                if (withAdTransition) {
                    SupremoAds.showInterstitialAd(
                        this@MainActivity,
                         "PDFScanner1_inter2411_1700815675484"
                    ) { openImagePicker() }
                } else {
                    openImagePicker()
                }
            }
            .setOnCameraClickListener {
                Analytics.logEvent("tapbar_newDoc_camera")
                if (withAdTransition) {
                    SupremoAds.showInterstitialAd(
                        this@MainActivity,
                        "PDFScanner1_inter2411_1700815675484"
                    ) { startScanner() }
                } else {
                    startScanner()
                }
            }
            .setOnDismissListener { fabCreateDocument.animatePress(0f) }
            .show()
    }


    private fun updateDocumentsLabelsVisibility() = with(binding) {
        val isDocumentsScreen =
            pager.currentItem == Tab.DOCUMENTS.index
        val targetView = containerDocumentsLabels
        // Просто применяем настройки и запускаем переход
        val slideLeft = Slide(Gravity.START).apply {
            mode = Visibility.MODE_IN
            duration = 300
            addTarget(targetView)
        }
        // The transition must start before the visibility change so that the change is animated.
        // With MODE_IN, only the strip's appearance slides in from the start edge over 300 ms.
        // Hiding is not animated by this Slide.
        TransitionManager.beginDelayedTransition(binding.headerLayout, slideLeft)
        targetView.visibility =
            if (isDocumentsScreen) View.VISIBLE else View.GONE
    }


    private fun updateSortButtonVisibility() = with(binding) {

        val isDocumentsScreen =
            pager.currentItem == Tab.DOCUMENTS.index
        // The sort button shows only on the documents page.
        btnSortingDocuments.visibility =
            if (isDocumentsScreen) View.VISIBLE else View.GONE
    }

    private fun startScanner() {
        // Shots are cleared and the scanner opened only when camera access is allowed. A refusal
        // leaves the existing shots untouched.
        CameraPermission.instance.requestCameraPermission(this@MainActivity) { allowed ->
            if (allowed) {
                documentService.clearShots()
                ScannerActivity.start(this)
            }
        }
    }
    private  fun setupPlaceholder() {

    }


    // Вспомогательный метод для переключения вкладки через меню
    private fun selectTabFromMenuItem(item: MenuItem) {
        // Matches the menu item id against each section's labelRes. An id with no matching section
        // is ignored.
        val selected = tabs.firstOrNull { it.labelRes == item.itemId } ?: return
        binding.pager.setCurrentItem(selected.tab.index, false)
    }

    private fun setTitleRes(@StringRes title: Int) {
        // The section's name is shown in emptyText, which serves as the page title on this screen.
        val locale = applicationContext.resources.getString(title)
        binding.emptyText.text = locale
    }

    private fun createLabelTipPopup(context: Context): PopupWindow {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the root view's layout params are dropped and the popup's
        // own width and height set its size.
        val view = inflater.inflate(R.layout.view_tip_popup, null)

        return PopupWindow(view).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Focusable, so the popup takes touches and the back key while it is shown.
            isFocusable = true
            elevation = 20f
        }
    }



    private fun createLabelOptionsPopup(
        context: Context,
        onClick: (itemAction: ItemAction) -> Unit
    ): PopupWindow {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_properties_popup, null)
        val popup = PopupWindow(view).apply {
            // Fixed at 260 dp wide. The long-click handler measures the content with this width to
            // place the popup.
            width = 260.dpToPx()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            isFocusable = true
            elevation = 20f
        }

        val tvRename = view.findViewById<TextView>(R.id.tvRename)
        val tvDelete = view.findViewById<TextView>(R.id.tvDelete)

        tvRename.setOnClickListener {
            // Each option dismisses the popup before it reports its action.
            popup.dismiss()
            onClick(ItemAction.CHANGE)
        }
        tvDelete.setOnClickListener {
            popup.dismiss()
            onClick(ItemAction.DELETE)
        }

        return popup
    }

    /* ================= BOTTOM NAV ================= */

    private fun initBottomNav() = with(binding) {
        // Accepts at most one tap per 1000 ms. For taps at 5000 and 5600 ms, the first passes and
        // the second returns false, which leaves the previous item selected.
        bottomNavigation.setOnNavigationItemSelectedListener { item ->
            val currentTime = System.currentTimeMillis()


            if (currentTime - lastClickTime > 1000) {
                lastClickTime = currentTime
                // A selection that comes from selectTab with openDocuments true switches the page
                // at once, with no analytics and no interstitial, and then clears the flag.
                if (pendingDocumentsTab) {
                    selectTabFromMenuItem(item)
                    pendingDocumentsTab = false
                    return@setOnNavigationItemSelectedListener true
                }
                when (item.itemId) {
                    R.id.itemDocuments -> Analytics.logEvent("tapbar_myDocs")
                    R.id.itemMain -> Analytics.logEvent("tapbar_main")
                    R.id.itemPdfFiles -> Analytics.logEvent("tapbar_pdfFiles")
                }
                // The pager moves only in the callback handed to the interstitial call. The
                // listener returns true without waiting for it, so the bar marks the tapped item
                // as selected.
                SupremoAds.showInterstitialAd(
                    this@MainActivity,
                    "PDFScanner1_InterButtomTapBar2411_1700815917669"
                ) {
                    selectTabFromMenuItem(item)
                }
                return@setOnNavigationItemSelectedListener true
            }
            false
        }
    }

    /* ================= BILLING ================= */

    private fun initBilling() = with(binding) {

        // The purchase bar is shown only to users who are not premium.
        bottomBar.root.isVisible = !App.isPremium()

        val config = ProductConfig

        billingManager = BillingManager(
            this@MainActivity,
            listOf(config.primaryId),
            listOf(config.secondaryId),
            purchaseListener = object : PurchaseListener {

                override fun onPurchaseUpdated(
                    event: PurchaseEvent,
                    productId: String?,
                    subscriptionType: Int?
                ) {
                    when (event) {
                        // Only a completed purchase is acted on: a Prem row is written in a
                        // coroutine and the app restarts after the insert. All other events are
                        // ignored.
                        PurchaseEvent.PURCHASE_COMPLETE -> {
                            Analytics.logEvent("burgermenu_pay_purchase")
                            lifecycleScope.launch {
                                val prem = Prem(0, false)
                                database.premDao().insert(prem)
                                restartApp(this@MainActivity)
                            }
                        }

                        else -> {}
                    }
                }


            }
        )

        bottomBar.payButton.setOnClickListener { onPayClick(it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released and then nulled, so the ?. call in onPayClick does nothing afterwards.
        billingManager?.release()

        billingManager = null
    }

    override fun onResume() {
        super.onResume()
        // Forwards resume to the update manager, which is created lazily on its first use in
        // initScreen.
        updateManager.onResume()

        try {
            // The banner is skipped for an activity that is closing. Any exception from showing it
            // is printed instead of ending onResume.
            if (!isDestroyed && !isFinishing) {


                   SupremoAds.showDefaultBanner(
                        this,
                        binding.adHolderB,

                           "PDFScanner1_banner2411_1700815334505"
                    )

            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }

        // Synced on every resume, so the switch matches the current theme.
        binding.darkModeSwitch.isChecked = themeManager.isDarkMode()
    }
    private fun onPayClick(view: View) {
        Analytics.logEvent("burgermenu_pay")
        val ageLimit = 1
        SupremoAds.setAgeLimit(ageLimit)
        // Uses ?., so no purchase starts once billing has been released.
        billingManager?.launchPurchase(this@MainActivity, "burger_pay", "")
    }



    /* ================= INTENT ================= */

    private fun handleIntent() {
        intent ?: return

        // The when stops at the first true branch, so if both extras are set only the documents
        // tab opens. Each extra that is used is removed, so the same Intent object does not
        // trigger it twice.
        when {
            intent.getBooleanExtra("EXTRA_OPEN_DOCUMENTS", false) -> {
                selectTab(Tab.DOCUMENTS, true)
                intent.removeExtra("EXTRA_OPEN_DOCUMENTS")
            }
            intent.getBooleanExtra("EXTRA_OPEN_PDF_FILES", false) -> {
                selectTab(Tab.PDF_FILES, false)
                intent.removeExtra("EXTRA_OPEN_PDF_FILES")
            }
        }
        // Set when the onboarding paywall was closed: the special offer, once.
        if (intent.getBooleanExtra("EXTRA_OPEN_DISCOUNT", false)) {
            // Checked separately from the tab extras, so it can combine with either of them.
            SpecialOfferDialog(this).show()
            intent.removeExtra("EXTRA_OPEN_DISCOUNT")
        }

    }


    /* ================= PERMISSIONS ================= */

    private fun checkAndRequestPermissions() {
        val permission = Manifest.permission.POST_NOTIFICATIONS

        // The request is made only from the TIRAMISU API level onwards; on older levels it is
        // skipped.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Analytics.logEvent("popup_notificationsAccess_open")
            SupremoAds.setAgeLimit( 1)
            permissionLauncher.launch(permission)
        }
    }

    private  fun logNotificationPermissionResult(isGranted: Boolean) {
        // Only an analytics event is recorded, and the result changes nothing else on this screen.
        if (isGranted) Analytics.logEvent("popup_notificationsAccess_allow") else
            Analytics.logEvent("popup_notificationsAccess_cancel")
    }

}
