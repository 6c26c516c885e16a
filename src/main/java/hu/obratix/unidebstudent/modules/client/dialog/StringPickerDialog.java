/*
 * Shows a wheel picker over a caller-supplied array of strings and passes the chosen string to a
 * callback when Done is pressed. onCreate fills the wheel, preselects the entry equal to actual
 * ignoring case, and then keeps actual in step with the wheel through a value listener; Cancel
 * closes without calling back.
 */
package hu.obratix.unidebstudent.modules.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.unidebstudentapp.R;

public class StringPickerDialog extends Dialog
{

    private final ICallbackWithParam<String> callback;

    private final String[] displayedStrigns;

    private TextView done;

    private TextView cancel;

    private CustomNumberPicker picker;

    /**
     * Current selection; once onCreate has run it is always an element of displayedStrigns.
     */
    private String actual;

    public StringPickerDialog(final Context context,
                              final ICallbackWithParam<String> callback,
                              final String[] displayedStrigns,
                              final String actual)
    {
        super(context);
        this.callback = callback;
        this.displayedStrigns = displayedStrigns;
        this.actual = actual;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.string_picker_dialog);
        done = (TextView) findViewById(R.id.done);
        cancel = (TextView) findViewById(R.id.cancel);
        picker = (CustomNumberPicker) findViewById(R.id.picker);
        picker.setMinValue(0);
        picker.setMaxValue(displayedStrigns.length - 1);
        picker.setDisplayedValues(displayedStrigns);
        // Preselection compares ignoring case; with no match the wheel keeps its current position.
        if (actual != null)
        {
            for (int i = 0; i < displayedStrigns.length; i++)
            {
                if (actual.equalsIgnoreCase(displayedStrigns[i]))
                {
                    picker.setValue(i);
                    break;
                }
            }
        } else
        {
            actual = displayedStrigns[0];
            picker.setValue(0);
        }
        // Resyncs actual to the shown entry, so an unmatched value, or one matching only in case,
        // such as "abc" against "ABC", becomes the exact array string before any callback.
        actual = displayedStrigns[picker.getValue()];
        done.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                callback.callback(actual);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int i, int j) {
                // j is the new wheel value and indexes the array directly.
                actual = displayedStrigns[j];
            }
        });

    }
}
