/*
 * Builds a PdfCacheRepository view model through Koin for a fragment. It takes the ViewModelStore
 * from the store producer, picks the creation extras and resolves the model in the fragment's Koin
 * scope. PdfFilesFragment wraps it in an unsynchronized lazy with itself as the store owner, so
 * the model is created on first use and kept in that fragment's store.
 */
package app.home;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import pdf.cache.PdfCacheRepository;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ViewModelProvider extends Lambda implements Function0 {
    final Fragment fragment;
    final Qualifier qualifier;
    final Function0 storeProducer;
    final Function0 extrasProducer;
    final Function0 parametersProducer;

    public ViewModelProvider(Fragment fragment, Qualifier qualifier, Function0 storeProducer, Function0 extrasProducer, Function0 parametersProducer) {
        super(0);
        this.fragment = fragment;
        this.qualifier = qualifier;
        this.storeProducer = storeProducer;
        this.extrasProducer = extrasProducer;
        this.parametersProducer = parametersProducer;
    }

    @Override
    public final ViewModel invoke() {
        // The store producer is required and must return a ViewModelStoreOwner.
        ViewModelStore store = ((ViewModelStoreOwner) storeProducer.invoke()).getViewModelStore();
        CreationExtras creationExtras;
        // With no extras producer, or one that returns null, the fragment's default creation
        // extras are used.
        if (extrasProducer == null || (creationExtras = (CreationExtras) extrasProducer.invoke()) == null) {
            creationExtras = fragment.getDefaultViewModelCreationExtras();
            Intrinsics.checkNotNullExpressionValue(creationExtras, "this.defaultViewModelCreationExtras");
        }
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(fragment);
        return GetViewModelKt.resolveViewModel(Reflection.getOrCreateKotlinClass(PdfCacheRepository.class), store, null, creationExtras, qualifier, scope, parametersProducer);
    }
}
