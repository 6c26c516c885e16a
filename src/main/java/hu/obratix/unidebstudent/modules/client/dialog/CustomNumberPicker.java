package hu.obratix.unidebstudent.modules.client.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The picker (R.id.picker) of the picker dialogs' layouts. It only gives the layouts their own
 * class name; everything else is NumberPicker's.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
