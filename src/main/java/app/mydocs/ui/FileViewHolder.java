/*
 * Fills a file row from a File: its name, plus its last-modified time formatted as a date. The
 * row's ripple layout is wired so that a tap hands that same File to the callback given at
 * construction.
 */
package app.mydocs.ui;

import kotlin.jvm.functions.Function1;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.balysv.materialripple.MaterialRippleLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.binding.CardBinding;

/**
 * Shows a single file row with its name and last-modified date, and routes
 * taps to the supplied callback.
 */
public final class FileViewHolder extends RecyclerView.ViewHolder {
    private final TextView nameView;
    private final TextView dateView;
    private final MaterialRippleLayout rippleLayout;
    private final Function1 listener;

    public FileViewHolder(CardBinding binding, Function1 listener) {
        super(binding.getRoot());
        this.listener = listener;

        this.nameView = binding.name;
        this.dateView = binding.date;
        this.rippleLayout = binding.ripple;
    }

    public void bind(File file) {
        nameView.setText(file.getName());

        // The pattern gives year/month/day separated by slashes, in the device's default locale
        // and time zone. A file that no longer exists reports 0 from lastModified, so it shows the
        // epoch date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String data = sdf.format(file.lastModified());
        dateView.setText(data);

        rippleLayout.setOnClickListener(v -> {
            listener.invoke(file);
        });

    }
}
