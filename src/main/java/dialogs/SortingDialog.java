/*
 * Dialog listing sorting options in a vertical RecyclerView; picking one passes it to the sorting
 * listener and closes the dialog. It builds on BindingDialog with ListBinding.inflate as the
 * binding factory. Views are set up in setupDialog, which BindingDialog.onCreate calls after the
 * content view is attached.
 */
package dialogs;

import com.pelveno.new_fles.R;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import app.binding.ListBinding;

import app.document.SortingType;

import ui.adapter.TypeAdapter;

public final class SortingDialog extends BindingDialog {

    /**
     * Passed to TypeAdapter.setTypes in setupList each time the dialog is created.
     */
    private final List sortingVariants;
    private Function1<? super SortingType, Unit> sortingListener;

    private final void setupContent() {
        setupList();
        bindButtons();
    }

    private final void bindButtons() {
        SortingDialog sortingDialog = this;
        ((ListBinding) getBinding()).imageButton.setOnClickListener(view -> onCloseClicked(sortingDialog, view));
    }

    private static final void onCloseClicked(SortingDialog dialog, View view) {
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.dismiss();
    }

    private final void setupList() {
        TypeAdapter typeAdapter = new TypeAdapter();
        // The listener runs before dismiss; with no listener set, a pick only closes the dialog.
        // The adapter hands over the item as Object, hence the cast to SortingType.
        typeAdapter.setOnTypeClickListener(o -> {
            SortingType type = (SortingType) o;
            Function1<? super SortingType, Unit> function1 = SortingDialog.this.sortingListener;
            if (function1 != null) {
                function1.invoke(type);
            }
            SortingDialog.this.dismiss();
            return Unit.INSTANCE;
        });
        ((ListBinding) getBinding()).recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((ListBinding) getBinding()).recyclerView.setAdapter(typeAdapter);
        // Types are set after the layout manager and adapter are attached to the list.
        typeAdapter.setTypes(this.sortingVariants);
    }

    public void setupDialog() {
        // Runs after setContentView in BindingDialog.onCreate, so the window and the binding both
        // exist here.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        setupContent();
    }

    public final SortingDialog setSortingListener(Function1<? super SortingType, Unit> onSortingTypeSelected) {
        Intrinsics.checkNotNullParameter(onSortingTypeSelected, "onSortingTypeSelected");
        this.sortingListener = onSortingTypeSelected;
        return this;
    }

    public SortingDialog(Context context, List sortingVariants) {
        // Cancelling by back press or outside touch closes the dialog without calling the sorting
        // listener.
        super(context, R.style.CustomDialog, BindingInflater.INSTANCE);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sortingVariants, "sortingVariants");
        this.sortingVariants = sortingVariants;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    // Reference to ListBinding.inflate, used as the binding factory.
    static final class BindingInflater extends FunctionReferenceImpl implements Function1 {

        /**
         * Function value that calls ListBinding.inflate on the dialog's layout inflater; one
         * shared instance serves as the binding factory for every SortingDialog.
         */
        public static final BindingInflater INSTANCE = new BindingInflater();

        BindingInflater() {
            super(1, ListBinding.class, "inflate",
                    "inflate(Landroid/view/LayoutInflater;)Lapp/binding/ListBinding;",
                    0);
        }

        @Override
        public Object invoke(Object o) {
            return inflateBinding((LayoutInflater) o);
        }

        public final ListBinding inflateBinding(LayoutInflater inflater) {
            return ListBinding.inflate(inflater);
        }
    }
}
