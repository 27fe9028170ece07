/*
 * Shows a list dialog of the given state names and copies the tapped name into the bound EditText.
 */
package com.prinotix.truckersclub.Models;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

/**
 * Popup which lists the states and writes the chosen one into the state field.
 **/

public class DialogModel {
    private Activity context;
    private EditText state;
    private String[] allState;

    public DialogModel(Activity context, EditText state, String[] allState) {
        this.context = context;
        this.state = state;
        this.allState = allState;
    }

    public void getStatePopup() {
        new AlertDialog.Builder(context)
                .setItems(allState, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index into the same allState array given to setItems, so
                        // the tapped row and the text written always match.
                        state.setText(allState[which]);
                    }
                })
                .show();
    }
}
