/*
 * Wraps a Spinner and a string array: the first setSpinner call attaches an ArrayAdapter built
 * from the array, and every call returns the text of the current selection.
 */
package com.prinotix.truckersclub.Models;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * Fills a spinner with an array once, and reads back its selected entry.
 **/

public class SpinnerModel {
    private Activity context;
    private String[] array;
    private Spinner spinner;

    public SpinnerModel(Activity context, String[] array, Spinner spinner) {
        this.context = context;
        this.array = array;
        this.spinner = spinner;
    }

    public String setSpinner() {
        // Only a spinner with no adapter gets one, so later calls reuse the adapter already set
        // instead of building another.
        if (spinner.getAdapter() == null) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
                    android.R.layout.simple_spinner_item, array);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(dataAdapter);
        }
        // Before the user picks anything, this is the first array entry.
        return spinner.getSelectedItem().toString();
    }
}
