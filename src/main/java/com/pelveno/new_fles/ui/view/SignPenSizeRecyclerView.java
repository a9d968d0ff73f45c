/*
 * Vertical list of every PenSize that starts GONE and is shown and hidden like a popup. show and
 * hide switch visibility and then call the matching registered callback, if one is set.
 * toggleVisibility picks one of them based on current visibility, and dismiss is the same as hide.
 * The pen-size callback is passed on to the adapter.
 */
package com.pelveno.new_fles.ui.view;

import ui.adapter.PenSizeAdapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.scanner.shots.PenSize;

public final class SignPenSizeRecyclerView extends RecyclerView {

    private Function0 dismissListener;

    public SignPenSizeRecyclerView(
            Context context,
            AttributeSet attrs) {
        super(context, attrs);
        // No dismiss callback can be registered yet, so this initial hide fires none.
        setVisibility(GONE);
        setLayoutManager(new LinearLayoutManager(context));
        // penSizeAdapter is declared below, but its initializer runs right after super returns and
        // before this body, so it is non-null here.
        setAdapter(penSizeAdapter);
    }

    private final PenSizeAdapter penSizeAdapter =
            new PenSizeAdapter(PenSize.Companion.all());

    private Function1 penSizeListener;

    private Function0 showListener;

    /* ───────────────────────── Public API ───────────────────────── */

    public final void setOnDismissListener(Function0 callback) {
        dismissListener = callback;
    }

    public final void setOnPenSizeChanged(Function1 callback) {
        penSizeListener = callback;
        penSizeAdapter.setOnPenSizeChanged(callback);
    }

    public final void setOnShowListener(Function0 callback) {
       showListener = callback;
    }

    /* ───────────────────────── Visibility helpers ───────────────────────── */

    public final void hide() {
        setVisibility(GONE);
        if (dismissListener != null) dismissListener.invoke();
    }

    // The name the signature screen uses for hide.
    public final void dismiss() {
        hide();
    }

    public final void show() {
        setVisibility(VISIBLE);
        if (showListener != null) showListener.invoke();
    }

    public final void toggleVisibility() {
        // INVISIBLE counts as not visible, so toggling from it calls show.
        if (getVisibility() == VISIBLE) hide(); else show();
    }
}
