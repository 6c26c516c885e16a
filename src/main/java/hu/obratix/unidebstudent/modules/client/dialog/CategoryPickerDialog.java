/*
 * Shows a wheel picker listing the child categories of a given parent category, read from the
 * local database, and hands the chosen Category to a callback when Done is pressed. The
 * constructor stores the inputs and fetches the database from the injector; onCreate does the
 * lookup, builds the labels, preselects the current category and wires the buttons. The selection
 * lives in actual, which the value listener keeps in step with the wheel. If the parent cannot be
 * resolved, both buttons just close the dialog and the callback is never called.
 */
package hu.obratix.unidebstudent.modules.client.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import hu.obratix.android.localdb.ILocalDb;
import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.modules.db.base.Category;
import hu.obratix.unidebstudentapp.R;

import java.sql.SQLException;
import java.util.List;

import roboguice.RoboGuice;

public class CategoryPickerDialog extends Dialog {

    /**
     * Chooses the prefix of the string resources used as labels.
     */
    public enum CategoryMode {

        INSTITUTION, EVENT

    }

    private final Context context;

    private final ICallbackWithParam<Category> callback;

    private TextView done;

    private TextView cancel;

    private CustomNumberPicker picker;

    /**
     * Category handed to the callback; it starts as the caller's choice and is replaced in
     * onCreate and on every wheel move.
     */
    private Category actual;

    private final CategoryMode mode;

    private final String parentCategoryCode;

    private final ILocalDb localDb;

    public CategoryPickerDialog(final Context context, final ICallbackWithParam<Category> callback,
            final String parentCategoryCode, final Category actual, final CategoryMode mode) {
        super(context);
        this.context = context;
        this.callback = callback;
        this.parentCategoryCode = parentCategoryCode;
        localDb = RoboGuice.getInjector(context).getInstance(ILocalDb.class);
        this.actual = actual;
        this.mode = mode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.string_picker_dialog);
        done = (TextView) findViewById(R.id.done);
        cancel = (TextView) findViewById(R.id.cancel);
        picker = (CustomNumberPicker) findViewById(R.id.picker);
        picker.setMinValue(0);
        final List<Category> categories = getCategoriesByParent(parentCategoryCode);
        // Null means the parent code matched no category or the query failed; with no list there
        // is nothing to show.
        if (categories == null) {
            final View.OnClickListener close = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            };
            done.setOnClickListener(close);
            cancel.setOnClickListener(close);
            return;
        }
        // Wheel values are list indices from 0 to size - 1, so value j maps straight to
        // categories.get(j).
        picker.setMaxValue(categories.size() - 1);
        final String prefix;
        if (mode.equals(CategoryMode.EVENT)) {
            prefix = "event_category_";
        } else {
            prefix = "institution_category_";
        }
        // Each label is the string resource named prefix plus category code, e.g.
        // "event_category_" + code; a missing name falls back to the category's name.
        final String[] displayedStrigns = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            final int resId = context.getResources().getIdentifier(prefix +
                    categories.get(i).getCode(),
                    "string", context.getPackageName());
            displayedStrigns[i] = resId != 0 ? context.getResources().getString(resId)
                    : categories.get(i).getName();
        }
        picker.setDisplayedValues(displayedStrigns);
        // Matches by name against the display labels, ignoring case, so a category named "Sport"
        // selects a label "sport"; a resource label that differs from the name does not match.
        boolean isEqual = false;
        if (actual != null) {
            for (int i = 0; i < displayedStrigns.length; i++) {
                if (actual.getName().equalsIgnoreCase(displayedStrigns[i])) {
                    picker.setValue(i);
                    isEqual = true;
                    break;
                }
            }
        }
        // With no usable preselection the first category becomes the answer, so Done never passes
        // back an unmatched caller value.
        if (actual == null || !isEqual) {
            actual = categories.get(0);
            picker.setValue(0);
        }
        done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                callback.callback(actual);
                dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int i, int j) {
                // j is the new wheel value, used as a list index.
                actual = categories.get(j);
            }
        });

    }

    /**
     * Returns the first category whose code column equals catCode, or null if none; SQL errors go
     * to the caller.
     */
    private Category getCategoryByCode(final String catCode) throws SQLException {
        final List<Category> cats = localDb.getDaoImpl(Category.class).queryForEq("code", catCode);
        return (cats != null && !cats.isEmpty()) ? cats.get(0) : null;
    }

    /**
     * Looks up the parent by code, then queries children by the parent's id; an SQLException is
     * printed and turned into null, like a missing parent.
     */
    private List<Category> getCategoriesByParent(final String parentCode) {
        try {
            final Category parent = getCategoryByCode(parentCode);
            if (parent != null) {
                return localDb.getDaoImpl(Category.class).queryForEq("parentCategory", parent.getId());
            }
        } catch (final SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
}
