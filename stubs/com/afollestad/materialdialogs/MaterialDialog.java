/*
 * Stand-in for com.afollestad.material-dialogs:core 0.9.x, whose published build needs the old
 * Android support libraries that no registry here serves: a plain Dialog with the builder members
 * the app calls (title, content, colours, progress, item list, text input).
 */
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MaterialDialog extends Dialog {

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public interface InputCallback {
        void onInput(MaterialDialog dialog, CharSequence input);
    }

    private EditText input;

    /**
     * Builds plain framework views; the library's dialog also has positive, negative and neutral
     * buttons, which this builder cannot set, apart from the input OK button.
     */
    protected MaterialDialog(Builder builder) {
        super(builder.context);
        setCancelable(builder.cancelable);
        setOnDismissListener(builder.dismissListener);
        setOnShowListener(builder.showListener);
        LinearLayout content = new LinearLayout(builder.context);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        if (builder.title != null) {
            content.addView(text(builder.context, builder.title, builder.titleColor, 20));
        }
        if (builder.content != null) {
            content.addView(text(builder.context, builder.content, builder.contentColor, 16));
        }
        // The stub offers no way to change the progress once the dialog is built, unlike the
        // library, which can set and increment it on a shown dialog.
        if (builder.progress) {
            ProgressBar bar = new ProgressBar(builder.context);
            bar.setIndeterminate(builder.indeterminate);
            bar.setMax(builder.max);
            content.addView(bar);
        }
        if (builder.items != null) {
            ListView list = new ListView(builder.context);
            list.setAdapter(new ArrayAdapter<>(builder.context, android.R.layout.simple_list_item_1, builder.items));
            // Any item click dismisses the dialog before the callback, whereas the library
            // dismisses only while its auto-dismiss option is on; this stub has no such option.
            list.setOnItemClickListener((parent, view, position, id) -> {
                dismiss();
                if (builder.listCallback != null) {
                    builder.listCallback.onSelection(this, view, position, builder.items.get(position));
                }
            });
            content.addView(list);
        }
        if (builder.inputCallback != null) {
            input = new EditText(builder.context);
            input.setHint(builder.inputHint);
            input.setText(builder.inputPrefill);
            content.addView(input);
            Button ok = new Button(builder.context);
            ok.setText(android.R.string.ok);
            ok.setOnClickListener(view -> {
                // With empty text and allowEmptyInput false, a click on OK is simply ignored,
                // while the library disables its positive button until text is entered.
                if (builder.inputAllowEmpty || input.getText().length() > 0) {
                    dismiss();
                    builder.inputCallback.onInput(this, input.getText());
                }
            });
            content.addView(ok);
        }
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, CharSequence value, Integer color, float size) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(size);
        if (color != null) {
            view.setTextColor(color);
        }
        return view;
    }

    public final EditText getInputEditText() {
        return input;
    }

    public static class Builder {
        protected final Context context;
        private CharSequence title;
        private CharSequence content;
        private Integer titleColor;
        private Integer contentColor;
        private boolean cancelable = true;
        private boolean progress;
        private boolean indeterminate;
        private int max;
        private List<CharSequence> items;
        private ListCallback listCallback;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private CharSequence inputHint;
        private CharSequence inputPrefill;
        private boolean inputAllowEmpty;
        private InputCallback inputCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            return title(context.getText(titleRes));
        }

        public Builder titleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder contentColor(int color) {
            this.contentColor = color;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder progress(boolean indeterminate, int max) {
            this.progress = true;
            this.indeterminate = indeterminate;
            this.max = max;
            return this;
        }

        public Builder items(Collection collection) {
            this.items = new ArrayList<>();
            for (Object item : collection) {
                this.items.add(item.toString());
            }
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder dismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder showListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder input(CharSequence hint, CharSequence prefill, boolean allowEmptyInput, InputCallback callback) {
            this.inputHint = hint;
            this.inputPrefill = prefill;
            this.inputAllowEmpty = allowEmptyInput;
            this.inputCallback = callback;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }
    }
}
