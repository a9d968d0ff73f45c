/*
 * Shows the locally cached PDF documents and lets the user search them, refresh the list, import a
 * PDF through the system content picker and open one in DocumentViewerActivity. The constructor
 * sets up lazy holders for PdfCacheViewModel and KeyboardHelper, the list adapter with its open
 * callback, and the picker launcher. onCreate then sets the content view, attaches click
 * listeners, the RecyclerView, the search watcher and the observers, and finally asks the view
 * model to reload. User actions call view-model methods, and the LoadState values observed from
 * getResults update the progress bar and the adapter's file list.
 */
package com.pelveno.new_fles.ui.activity.documents;

import com.pelveno.new_fles.R;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.DocumentAdapter;
import app.ads.SupremoAds;
import analytics.Analytics;
import com.pelveno.new_fles.ui.activity.BaseActivity;
import com.pelveno.new_fles.ui.activity.DocumentViewerActivity;
import com.pelveno.new_fles.ui.activity.main.MainActivity;
import app.binding.HomeScreenBinding;
import app.helpers.KeyboardHelper;
import java.io.File;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import pdf.cache.PdfCacheViewModel;

public final class DocumentsActivity extends BaseActivity
{
    public static final Companion Companion = new Companion(null);
    public static final int $stable = 8;

    /**
     * Resolved on the first getValue through the store, factory and extras providers, so one
     * PdfCacheViewModel lives in this activity's ViewModelStore and is reused from there.
     */
    private final Lazy viewModel;
    private final DocumentAdapter adapter;
    private final ActivityResultLauncher<String> pickerLauncher;
    /**
     * Built from the application context rather than the activity, and only on first access.
     */
    private final Lazy keyboardHelper;
    
    public DocumentsActivity()
    {
        // getBinding() relies on this inflater to produce HomeScreenBinding.
        super(BindingInflater.INSTANCE);
        
        // ViewModelLazy stores only the class and the three providers here; nothing is read from
        // the activity until getDocumentViewModel is first called.
        this.viewModel = new ViewModelLazy(
                Reflection.getOrCreateKotlinClass(PdfCacheViewModel.class),
                new ViewModelStoreProvider(DocumentsActivity.this),
                new ViewModelFactoryProvider(DocumentsActivity.this),
                new CreationExtrasProvider(null, DocumentsActivity.this)
        );

        final class OpenDocumentCallback extends Lambda implements Function1
        {
            OpenDocumentCallback()
            {
                super(1);
            }

            /**
             * DocumentAdapter calls this with the tapped file; the viewer receives the absolute
             * path under the "file" extra and the origin tag under "SOURCE".
             */
            public final void openDocument(final File it)
            {
                Intrinsics.checkNotNullParameter(it, "it");

                Analytics.logEvent("mypdf_pdf_open");

                final Intent intent = new Intent(DocumentsActivity.this, DocumentViewerActivity.class);
                intent.putExtra("file", it.getAbsolutePath());
                intent.putExtra("SOURCE", "DOCUMENT_ACTIVITY");

                DocumentsActivity.this.startActivity(intent);
            }

            @Override
            public final Object invoke(final Object p1)
            {
                this.openDocument((File) p1);
                return Unit.INSTANCE;
            }
        }

        this.adapter = new DocumentAdapter(this, new OpenDocumentCallback());

        // registerForActivityResult has to be called before the activity is started, which is why
        // the launcher is a final field set during construction; GetContent hands the chosen Uri,
        // or null when the user cancels, to importDocument.
        ActivityResultLauncher<String> launcher = registerForActivityResult(new ActivityResultContracts.GetContent(), t -> importDocument(DocumentsActivity.this, t));

        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");

        this.pickerLauncher = launcher;

        final class KeyboardHelperFactory extends Lambda implements Function0
        {
            KeyboardHelperFactory()
            {
                super(0);
            }

            @Override
            public final KeyboardHelper invoke()
            {
                final Context applicationContext = DocumentsActivity.this.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                return new KeyboardHelper(applicationContext);
            }
        }

        // Deferred, so KeyboardHelper is only built when setupSearchAndObservers first asks for
        // it.
        this.keyboardHelper = LazyKt.lazy(new KeyboardHelperFactory());
    }

    private final KeyboardHelper getKeyboardHelper()
    {
        return (KeyboardHelper) this.keyboardHelper.getValue();
    }

    private final PdfCacheViewModel getDocumentViewModel()
    {
        return (PdfCacheViewModel) this.viewModel.getValue();
    }

    /**
     * A null Uri means the picker was cancelled, and then nothing is imported or logged; otherwise
     * the import goes to the view model and the success event is logged right after that call.
     */
    private static final void importDocument(final DocumentsActivity documentsPage, final Uri uri)
    {
        Intrinsics.checkNotNullParameter(documentsPage, "this$0");

        if (uri != null) {
            documentsPage.getDocumentViewModel().importPdf(uri);

            Analytics.logEvent("mypdf_import_success");
        }
    }

    /**
     * Reads views from the binding, so it runs from onCreate only after the content view has been
     * set.
     */
    private final void setupClickListeners()
    {
        ((HomeScreenBinding) getBinding()).imageView.setOnClickListener(v -> onBackButtonClick(DocumentsActivity.this, v));
        ((HomeScreenBinding) getBinding()).coverView.setOnClickListener(v -> onRefreshClick(DocumentsActivity.this, v));
        ((HomeScreenBinding) getBinding()).linearLayout.setOnClickListener(v -> onImportClick(DocumentsActivity.this, v));
    }

    /**
     * If the launching Intent has extra_restart set to true, MainActivity is started before this
     * activity finishes, so it is shown next; without the extra, or with it set to false, the
     * activity just finishes.
     */
    private static final void onBackButtonClick(final DocumentsActivity documentsPage, final View it)
    {
        Intrinsics.checkNotNullParameter(documentsPage, "this$0");

        final boolean boolean1 = documentsPage.getIntent().getBooleanExtra("extra_restart", false);

        if (!boolean1) {
            documentsPage.finish();
        }
        else {
            documentsPage.startActivity(new Intent(documentsPage, MainActivity.class));
            documentsPage.finish();
        }
    }

    private static final void onRefreshClick(final DocumentsActivity documentsPage, final View it)
    {
        Intrinsics.checkNotNullParameter(documentsPage, "this$0");

        // The reloaded list is not returned here; it arrives through the getResults observer set
        // up in setupSearchAndObservers.
        documentsPage.getDocumentViewModel().reload();
    }

    private static final void onImportClick(final DocumentsActivity documentsPage, final View it)
    {
        Intrinsics.checkNotNullParameter(documentsPage, "this$0");

        Analytics.logEvent("mypdf_importButton");

        SupremoAds.INSTANCE.setAgeLimit(1);

        // The MIME filter limits the picker to PDF content; the chosen Uri comes back through the
        // callback registered in the constructor.
        documentsPage.pickerLauncher.launch("application/pdf");
    }

    /**
     * Must run after setContentView, because it reads views from the binding and the window's root
     * view.
     */
    private final void setupSearchAndObservers()
    {
        final TextView editText = ((HomeScreenBinding) getBinding()).editText;
        Intrinsics.checkNotNullExpressionValue(editText, "etSearch");

        editText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(final Editable editable)
            {
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after)
            {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count)
            {
                // Each change sends the whole current text, not just the edited part, to the view
                // model's search.
                DocumentsActivity.this.getDocumentViewModel().search(String.valueOf(charSequence));
            }
        });

        ((HomeScreenBinding) getBinding()).editText.setOnFocusChangeListener((view, hasFocus) -> onSearchFocusChange(DocumentsActivity.this, view, hasFocus));

        // Keyboard tracking is attached to the window's root view; its visibility LiveData is
        // observed a few lines below.
        this.getKeyboardHelper().listenForKeyboard(findViewById(android.R.id.content).getRootView());

        final class KeyboardVisibilityCallback extends Lambda implements Function1
        {
            KeyboardVisibilityCallback()
            {
                super(1);
            }
            
            /**
             * Mirrors keyboard visibility onto the search field: a shown keyboard focuses it and a
             * hidden one clears the focus, which in turn fires onSearchFocusChange and swaps the
             * background.
             */
            public final void onFocusRequested(final Boolean b)
            {
                // A null visibility value throws here instead of being treated as hidden.
                Intrinsics.checkNotNull(b);
                
                if ((boolean)b) {
                    ((HomeScreenBinding) DocumentsActivity.this.getBinding()).editText.requestFocus();
                }
                else {
                    ((HomeScreenBinding) DocumentsActivity.this.getBinding()).editText.clearFocus();
                }
            }
            
            @Override
            public final Object invoke(final Object p1)
            {
                this.onFocusRequested((Boolean)p1);
                return Unit.INSTANCE;
            }
        }

        // Observed with this activity as lifecycle owner, so the callback runs only while the
        // activity is at least started and is removed when it is destroyed.
        this.getKeyboardHelper().getVisibility().observe(this, new FunctionObserver(new KeyboardVisibilityCallback()));

        final class LoadStateCallback extends Lambda implements Function1
        {
            LoadStateCallback()
            {
                super(1);
            }
            
            /**
             * The progress bar is shown for IdleState and hidden for every other state. Error then
             * returns without touching the list, so the adapter keeps its previous files, and only
             * Success replaces them.
             */
            public final void onStateChanged(final PdfCacheViewModel.LoadState loadState)
            {
                View loader = ((HomeScreenBinding) DocumentsActivity.this.getBinding()).progressBar;
                Intrinsics.checkNotNullExpressionValue(loader, "loader");
                loader.setVisibility((loadState instanceof PdfCacheViewModel.LoadState.IdleState) ? View.VISIBLE : View.GONE);

                if ((loadState instanceof PdfCacheViewModel.LoadState.Error)) return;

                if((loadState instanceof PdfCacheViewModel.LoadState.Success)) {
                    final List files = ((PdfCacheViewModel.LoadState.Success) loadState).getFiles();

                    DocumentsActivity.this.adapter.setFiles(files);
                }
            }
            
            @Override
            public final Object invoke(final Object p1)
            {
                this.onStateChanged((PdfCacheViewModel.LoadState)p1);
                return Unit.INSTANCE;
            }
        }

        this.getDocumentViewModel().getResults().observe(this, new FunctionObserver(new LoadStateCallback()));
    }

    /**
     * The event is logged only when focus is gained, while the background always follows the focus
     * state; for example, gaining focus selects bg_search_focused.
     */
    private static final void onSearchFocusChange(final DocumentsActivity page, final View view, final boolean hasFocus)
    {
        Intrinsics.checkNotNullParameter(page, "this$0");

        if (hasFocus) {
            Analytics.logEvent("mypdf_searchField");
        }

        int backgroundRes;
        if (hasFocus) {
            backgroundRes = R.drawable.bg_search_focused;
        }
        else {
            backgroundRes = R.drawable.bg_search_unfocused;
        }

        ((HomeScreenBinding) page.getBinding()).editText.setBackgroundResource(backgroundRes);
    }
    
    /**
     * LinearLayoutManager lays the items out vertically by default; the adapter is the one built
     * in the constructor, whose files are replaced by the load observer.
     */
    private final void setupRecyclerView() {
        ((HomeScreenBinding) getBinding()).recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((HomeScreenBinding) getBinding()).recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void onBackPressed() {
        // Same extra_restart rule as the back button, but here the normal back handling runs first
        // and MainActivity is started after it.
        boolean restart = this.getIntent().getBooleanExtra("extra_restart", false);

        if (!restart) {
            super.onBackPressed();
        }
        else {
            super.onBackPressed();
            Intent intent = new Intent(DocumentsActivity.this, MainActivity.class);
            DocumentsActivity.this.startActivity(intent);
        }
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding comes from BindingInflater through BaseActivity; every setup call below
        // depends on this content view already being set.
        this.setContentView(((HomeScreenBinding) this.getBinding()).getRoot());

        Analytics.logEvent("mypdf_open");

        this.setupClickListeners();
        this.setupRecyclerView();
        this.setupSearchAndObservers();
        // Starts the first load once the observers are attached; its result reaches the list
        // through LoadStateCallback.
        this.getDocumentViewModel().reload();
    }
    
    public static final class Companion
    {
        private Companion() {
        }
        
        public Companion(final DefaultConstructorMarker marker) {
            this();
        }
    }
}
