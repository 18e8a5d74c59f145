/*
 * Wraps a title-less, transparent Dialog whose only content is a ProgressBar. Callers get an
 * instance from create(), configure it with setStyle, setDimAmount and setCancellable, then call
 * show() and later dismiss(). isShowing() reports the dialog's state, and the tests poll it to
 * learn when a fetch has ended.
 */
package com.app.pubgwallpapers.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

/**
 * A dialog with a spinner over a dimmed screen, shown while the wallpapers load.
 */
public class LoadingIndicator {

    public enum LoadingStyle {
        SPIN_INDETERMINATE
    }

    private final Dialog dialog;
    private final ProgressBar spinner;

    /**
     * Private, so create() is the only way to get an instance.
     */
    private LoadingIndicator(Context context) {
        dialog = new Dialog(context);
        // This has to run before setContentView, because the platform rejects window features once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The transparent background removes the dialog frame, leaving only the spinner over the
        // dimmed screen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        spinner = new ProgressBar(context);
        dialog.setContentView(spinner);
    }

    public static LoadingIndicator create(Context context) {
        return new LoadingIndicator(context);
    }

    /**
     * The argument is never read; every call makes the spinner indeterminate.
     */
    public void setStyle(LoadingStyle style) {
        // SPIN_INDETERMINATE is the only style: a spinner with no progress value.
        spinner.setIndeterminate(true);
    }

    public void setDimAmount(float dimAmount) {
        // The dim amount only takes effect with FLAG_DIM_BEHIND set. The amount runs from 0 (no
        // dimming) to 1 (fully dark).
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setDimAmount(dimAmount);
    }

    public void setCancellable(boolean cancellable) {
        // With false, neither the back key nor a touch outside closes the dialog; only dismiss()
        // does.
        dialog.setCancelable(cancellable);
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
