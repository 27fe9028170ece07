/*
 * Declares a method taking a text field and a message string, returning nothing.
 */
package com.prinotix.truckersclub;

import android.widget.EditText;

public class module {
    public void validateForm(EditText etView,String message){
    }
}
