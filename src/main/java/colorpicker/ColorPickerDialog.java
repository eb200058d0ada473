/*
 * Builds and shows a dialog whose content is a GridLayout of square or round colour swatches, one
 * per PALETTE entry, and reports the tapped swatch to an OnChooseColorListener. The chained
 * setters only store settings; show() reads them when it builds the grid, so they must be called
 * before show(). A swatch whose parsed colour equals defaultColor gets a dark grey border.
 */
package colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

// A dialog with a grid of colour buttons from a fixed palette
public class ColorPickerDialog {
    // Holds AppUtils.defaultColor
    private static final String[] PALETTE = {"#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#009688", "#4CAF50", "#FFC107", "#FF9800", "#795548", "#607D8B", "#000000", "#9E9E9E", "#CDDC39"};

    public interface OnChooseColorListener {
        void onChooseColor(int position, int color);

        void onCancel();
    }

    private Activity activity;
    private OnChooseColorListener listener;
    private int defaultColor;
    private boolean round;
    /**
     * With the default of 5 columns, the 15 palette entries fill three rows.
     */
    private int columns = 5;

    public ColorPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public ColorPickerDialog setOnChooseColorListener(OnChooseColorListener listener) {
        this.listener = listener;
        return this;
    }

    public ColorPickerDialog setDefaultColor(int color) {
        defaultColor = color;
        return this;
    }

    public ColorPickerDialog setRoundColorButton(boolean round) {
        this.round = round;
        return this;
    }

    public ColorPickerDialog setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public void show() {
        final Dialog dialog = new Dialog(activity);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        // 48 dp converted to pixels: at density 2.0 a swatch is 96 px square, and the border below
        // is 96 / 8 = 12 px.
        int size = (int) (48 * activity.getResources().getDisplayMetrics().density);
        for (int i = 0; i < PALETTE.length; i++) {
            final int position = i;
            final int color = Color.parseColor(PALETTE[i]);
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(round ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
            shape.setColor(color);
            // Color.parseColor yields a fully opaque ARGB int, so defaultColor matches only if it
            // carries alpha 0xFF, e.g. 0xFF3F51B5.
            if (color == defaultColor) {
                shape.setStroke(size / 8, Color.DKGRAY);
            }
            View button = new View(activity);
            button.setBackground(shape);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                listener.onChooseColor(position, color);
            });
            grid.addView(button, size, size);
        }
        // Runs when the dialog is cancelled, e.g. by the back key. It does not run when a swatch
        // click calls dismiss(), so a choice never also reports onCancel.
        dialog.setOnCancelListener(d -> listener.onCancel());
        dialog.setContentView(grid);
        dialog.show();
    }
}
