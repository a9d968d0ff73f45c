/*
 * Screen that lists cached PDF files, filters them by search text and builds a new PDF from images
 * the user picks. Tapping the title opens the image picker, either directly or through
 * PremiumGate's callback when it answers true. Picked URIs collect in imageUris and open
 * CreateFileDialog, whose confirm callback runs CreatePdfAction in the lifecycle scope, with
 * ShowProgressAction before it and OnPdfCreatedCallback after. The file list flows from the
 * PdfCacheRepository view model's results LiveData into the adapter. The keyboard helper's
 * visibility LiveData drives search-field focus, and its tracking is paused while the create
 * dialog is up.
 */
package app.home;

import com.pelveno.new_fles.R;
import analytics.Analytics;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;

import app.ads.SupremoAds;
import com.afollestad.materialdialogs.MaterialDialog;
import app.binding.ContentPanelBinding;
import app.helpers.KeyboardHelper;
import app.helpers.PremiumGate;
import app.pdf.ImageScale;
import app.pdf.PageSize;
import app.ui.extensions.ContextActionsKt;
import app.ui.extensions.CoroutineExtensionsKt;

import com.App;

import dialogs.CreateFileDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import pdf.cache.PdfCacheRepository;
import talrivo.PdfFileAdapter;

import app.files.FileSaverUtil;

public final class PdfFilesFragment extends BaseFragment {

    /**
     * Lazy holders. The repository is synchronized; the view model uses no locking, so it must be
     * read from one thread only. The adapter and the keyboard helper call requireContext, so they
     * must first be read after the fragment is attached.
     */
    private final Lazy repository;
    private final Lazy viewModel;
    private final Lazy adapter;
    /**
     * Folder where new PDFs are written, fetched once at construction.
     */
    private File pdfFile;
    /**
     * Image URI strings picked for the next PDF. They are appended by the picker result and
     * cleared when the create dialog closes without creating or when creation finishes.
     */
    private ArrayList imageUris;
    private ActivityResultLauncher pickImageLauncher;
    private final Lazy keyboardHelper;

    public PdfFilesFragment() {
        // BindingInflater produces ContentPanelBinding, the type the binding casts below assume.
        super(BindingInflater.INSTANCE);
        this.repository = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new RepositoryProvider(this, null, null));
        // FragmentProvider(this) makes this fragment the ViewModelStore owner, so the model is
        // scoped to the fragment rather than its activity.
        this.viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new ViewModelProvider(this, null, new FragmentProvider(this), null, null));
        final class AdapterFactory extends Lambda implements Function0 {
            AdapterFactory() {
                super(0);
            }

            @Override
            public final PdfFileAdapter invoke() {
                Context context = PdfFilesFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                PdfCacheRepository cache = PdfFilesFragment.getViewModel(PdfFilesFragment.this);
                FileSaverUtil saver = PdfFilesFragment.this.getRepository();
                return new PdfFileAdapter(context, cache, saver);
            }
        }
        this.adapter = LazyKt.lazy(new AdapterFactory());
        // Forces the repository lazy here, so Koin must be ready before the fragment is
        // constructed.
        this.pdfFile = getRepository().getPdfFolder();
        this.imageUris = new ArrayList();
        // AndroidX requires activity-result launchers to be registered before the fragment is
        // created, which is why this happens in the constructor and not when the button is tapped.
        ActivityResultLauncher launcher = registerForActivityResult(
            new androidx.activity.result.contract.ActivityResultContracts.GetMultipleContents(),
            result -> onImagesPicked(this, (List<Uri>) result)
        );
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.pickImageLauncher = launcher;
        final class KeyboardHelperFactory extends Lambda implements Function0 {
            KeyboardHelperFactory() {
                super(0);
            }

            @Override
            public final KeyboardHelper invoke() {
                Context context = PdfFilesFragment.this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new KeyboardHelper(context);
            }
        }
        this.keyboardHelper = LazyKt.lazy(new KeyboardHelperFactory());
    }

    /**
     * Handles the picker's result: every URI is appended as a string, then the create dialog
     * opens. An empty selection, as on cancel, only shows a toast.
     */
    private static final void onImagesPicked(PdfFilesFragment fragment, List list) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNull(list);
        if (!list.isEmpty()) {
            for (Uri uri : (List<Uri>) list) {
                fragment.imageUris.add(uri.toString());
            }
            fragment.showDialogIfNotEmpty();
        } else {
            Context context = fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            ContextActionsKt.showToast(context, R.string.no_images_selected);
        }
    }

    /**
     * Static accessors used by the callback classes in this package to reach private state;
     * getImageUris returns the field's own list.
     */
    public static final ActivityResultLauncher getPickImageLauncher(PdfFilesFragment fragment) {
        return fragment.pickImageLauncher;
    }

    public static final File getPdfFile(PdfFilesFragment fragment) {
        return fragment.pdfFile;
    }

    public static final ArrayList getImageUris(PdfFilesFragment fragment) {
        return fragment.imageUris;
    }

    public static final PdfCacheRepository getViewModel(PdfFilesFragment fragment) {
        return fragment.getViewModel();
    }

    /**
     * Results come back through the results LiveData observed in setupRecyclerView, not through a
     * return value.
     */
    private final void loadFiles() {
        getViewModel().reload();
    }

    /**
     * Keeps the dialog from opening with nothing to convert.
     */
    private final void showDialogIfNotEmpty() {
        if (this.imageUris.isEmpty()) {
            return;
        }
        showCreateDialog();
    }

    private final PdfFileAdapter getAdapter() {
        return (PdfFileAdapter) this.adapter.getValue();
    }

    private final FileSaverUtil getRepository() {
        return (FileSaverUtil) this.repository.getValue();
    }

    private final KeyboardHelper getKeyboardHelper() {
        return (KeyboardHelper) this.keyboardHelper.getValue();
    }

    /**
     * Progress dialog shown while the PDF is built. It is non-cancelable and shows indeterminate
     * progress, so it stays until OnPdfCreatedCallback dismisses it.
     */
    private final MaterialDialog createProgressDialog() {
        MaterialDialog progressDialog = new MaterialDialog.Builder(requireContext())
                .titleColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                .contentColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                .title(getString(R.string.creating))
                .content(getString(R.string.please_wait))
                .cancelable(false)
                .progress(true, 0)
                .build();
        Intrinsics.checkNotNullExpressionValue(progressDialog, "build(...)");
        return progressDialog;
    }

    private final PdfCacheRepository getViewModel() {
        return (PdfCacheRepository) this.viewModel.getValue();
    }

    /**
     * Wires the list in order: layout manager and adapter, then an observer on the view model's
     * results, then an initial reload and the search setup. Observing with the view lifecycle
     * owner ties the observer to the view, so a recreated view adds a fresh observer and the old
     * one does not linger.
     */
    private final void setupRecyclerView() {
        ((ContentPanelBinding) this.getBinding()).recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        ((ContentPanelBinding) this.getBinding()).recyclerView.setAdapter(this.getAdapter());
        LiveData data = this.getViewModel().getResults();
        LifecycleOwner owner = this.getViewLifecycleOwner();
        final class FilesObserver extends Lambda implements Function1 {
            FilesObserver() {
                super(1);
            }

            /**
             * Commit callback for submitList: it runs after the new list is applied and smoothly
             * scrolls to the first row, so a search or reload shows results from the top.
             */
            private static final void scrollToTop(PdfFilesFragment fragment) {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ((ContentPanelBinding) fragment.getBinding()).recyclerView.smoothScrollToPosition(0);
            }

            public final void onFilesChanged(List list) {
                ListAdapter listAdapter = PdfFilesFragment.this.getAdapter();
                PdfFilesFragment fragment = PdfFilesFragment.this;
                listAdapter.submitList(list, () -> scrollToTop(fragment));
            }

            @Override
            public Object invoke(Object o) {
                onFilesChanged((List) o);
                return Unit.INSTANCE;
            }
        }

        FilesObserver filesObserver = new FilesObserver();
        data.observe(owner, new FunctionObserver(filesObserver));
        // Initial load; its results reach the adapter through the observer registered just above.
        loadFiles();
        this.setupSearch();
    }

    /**
     * Every keystroke sends the field's whole current text to the view model's search; the title
     * view acts as the create button.
     */
    private final void setupSearch() {
        PdfFilesFragment fragment = this;
        ((ContentPanelBinding) this.getBinding()).titleView.setOnClickListener(
            view1 -> onCreateClicked(fragment, view1)
        );

        TextView searchInput = ((ContentPanelBinding) this.getBinding()).searchInput;
        Intrinsics.checkNotNullExpressionValue(searchInput, "etSearch");
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                String text = String.valueOf(sequence);
                PdfFilesFragment.getViewModel(fragment).search(text);
            }
        });

        ((ContentPanelBinding) this.getBinding()).searchInput.setOnFocusChangeListener(
            (view1, hasFocus) -> onSearchFocusChanged(fragment, view1, hasFocus)
        );

        // The helper watches the root view for keyboard changes; its visibility LiveData then
        // steers focus below.
        KeyboardHelper keyboard = this.getKeyboardHelper();
        View view = this.requireView();
        Intrinsics.checkNotNullExpressionValue(view, "requireView(...)");
        keyboard.listenForKeyboard(view);

        LiveData data = this.getKeyboardHelper().getVisibility();
        LifecycleOwner owner = this.getViewLifecycleOwner();
        final class FocusObserver extends Lambda implements Function1 {
            FocusObserver() {
                super(1);
            }

            /**
             * A true value focuses the search field unless a PdfFileAdapter dialog is open; false,
             * or an open dialog, clears focus. A null value fails checkNotNull.
             */
            public final void onSearchFocusRequested(Boolean requested) {
                Intrinsics.checkNotNull(requested);
                if (requested && !PdfFileAdapter.Companion.isDialogOpen()) {
                    ((ContentPanelBinding) PdfFilesFragment.this.getBinding()).searchInput.requestFocus();
                } else {
                    ((ContentPanelBinding) PdfFilesFragment.this.getBinding()).searchInput.clearFocus();
                }
            }

            @Override
            public Object invoke(Object o) {
                onSearchFocusRequested((Boolean) o);
                return Unit.INSTANCE;
            }
        }

        FocusObserver focusObserver = new FocusObserver();
        data.observe(owner, new FunctionObserver(focusObserver));
    }

    /**
     * On a title tap, this logs the event and calls SupremoAds.setAgeLimit(1). It opens the picker
     * at once when App reports enabled. Otherwise PremiumGate decides, given the activity and the
     * count of cached files, and PermissionResultCallback opens the picker only on a true answer.
     */
    private static final void onCreateClicked(PdfFilesFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Analytics.logEvent("pdfFiles_createButton");
        SupremoAds.INSTANCE.setAgeLimit(1);
        if (App.Companion.isEnabled()) {
            fragment.pickImageLauncher.launch("image/*");
        } else {
            PremiumGate premiumGate = PremiumGate.INSTANCE;
            FragmentActivity activity = fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
            premiumGate.guardPdfFiles(activity, PdfFilesFragment.getViewModel(fragment).countCachedFiles(), new PermissionResultCallback(fragment));
        }
    }

    /**
     * Logs only on gaining focus; the background swaps in both directions.
     */
    private static final void onSearchFocusChanged(PdfFilesFragment fragment, View view, boolean hasFocus) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        if (hasFocus) {
            Analytics.logEvent("pdfFiles_searchField");
        }
        // Focused and unfocused search field backgrounds
        int background = hasFocus ? R.drawable.bg_search_focused : R.drawable.bg_search_unfocused;
        ((ContentPanelBinding) fragment.getBinding()).searchInput.setBackgroundResource(background);
    }

    /**
     * Opens the dialog whose create listener receives a file name, a page size and an image scale.
     */
    private final void showCreateDialog() {
        // Tracking stays off until DialogDismissCallback turns it back on, however the dialog
        // closes.
        getKeyboardHelper().setTracking(false);
        ((ContentPanelBinding) this.getBinding()).searchInput.clearFocus();
        // Mutable holder shared by both callbacks, which are built before the dialog they refer to
        // exists; it is filled once the dialog is constructed.
        Ref.ObjectRef dialogRef = new Ref.ObjectRef();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        final class DialogDismissCallback extends Lambda implements Function0 {
            DialogDismissCallback() {
                super(0);
            }

            /**
             * Runs on every dismiss. The picked images are emptied only when the dialog closes
             * without a create; a create clears dialogRef first and keeps them for the PDF.
             */
            public final void clearAndShowProgress() {
                if (dialogRef.element != null) PdfFilesFragment.getImageUris(PdfFilesFragment.this).clear();
                PdfFilesFragment.this.getKeyboardHelper().setTracking(true);
            }

            @Override
            public Object invoke() {
                clearAndShowProgress();
                return Unit.INSTANCE;
            }
        }

        final class CreateDialogCallback extends Lambda implements Function3 {
            CreateDialogCallback() {
                super(3);
            }

            /**
             * A name the repository already finds shows a toast and returns early. The dialog
             * stays open and the images are kept, so the user can enter another name.
             */
            public final void onCreateConfirmed(String filename, PageSize pdfPageSize, ImageScale pdfImageScale) {
                Intrinsics.checkNotNullParameter(filename, "filename");
                Intrinsics.checkNotNullParameter(pdfPageSize, "pdfPageSize");
                Intrinsics.checkNotNullParameter(pdfImageScale, "pdfImageScale");
                Analytics.logEvent("pdfFiles_createpopup_create");
                if (PdfFilesFragment.this.getRepository().findFile(filename) != null) {
                    Context context = PdfFilesFragment.this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    ContextActionsKt.showToast(context, R.string.file_exists);
                    return;
                }

                // If dismiss ran first, the dismiss callback could empty imageUris before
                // CreatePdfAction reads them.
                Dialog dialog1 = (CreateFileDialog) dialogRef.element;
                dialogRef.element = null;
                if (dialog1 != null) {
                    dialog1.dismiss();
                }

                MaterialDialog progressDialog = PdfFilesFragment.this.createProgressDialog();
                // Passes the lifecycle scope with three steps: ShowProgressAction, CreatePdfAction
                // to build the file, and OnPdfCreatedCallback to take its Result and dismiss the
                // progress dialog.
                CoroutineExtensionsKt.launchAsyncTask(
                    LifecycleOwnerKt.getLifecycleScope(PdfFilesFragment.this),
                    new ShowProgressAction(progressDialog),
                    new CreatePdfAction(PdfFilesFragment.this, filename, pdfPageSize, pdfImageScale),
                    new OnPdfCreatedCallback(PdfFilesFragment.this, progressDialog));
            }

            @Override
            public Object invoke(Object o1, Object o2, Object o3) {
                onCreateConfirmed((String) o1, (PageSize) o2, (ImageScale) o3);
                return Unit.INSTANCE;
            }
        }

        // The listeners are attached and the holder is filled before show, so a confirm can always
        // find the dialog.
        Dialog dialog = new CreateFileDialog(context)
                .setOnCreateListener(new CreateDialogCallback())
                .setOnDismissListener(new DialogDismissCallback());
        dialogRef.element = dialog;
        dialog.show();
    }

    @Override
    public void onPause() {
        // Hides the soft keyboard from the search field before pausing. This reads the binding,
        // which the fragment lifecycle keeps alive through onPause, since onDestroyView comes
        // later.
        KeyboardHelper keyboard = this.getKeyboardHelper();
        AppCompatEditText searchInput = ((ContentPanelBinding) this.getBinding()).searchInput;
        Intrinsics.checkNotNullExpressionValue(searchInput, "etSearch");
        keyboard.hideKeyboard(searchInput);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen-open event on every resume, so also after returning from the image picker.
        Analytics.logEvent("pdfFiles_open");
    }

    @Override
    public void onViewReady() {
        this.setupRecyclerView();
    }
}
