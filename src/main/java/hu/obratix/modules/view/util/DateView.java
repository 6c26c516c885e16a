/*
 * A TextView that shows a date and, when tapped, opens a dialog holding a MonthView picker. The
 * chosen Calendar is kept in selectedDate, which setDate, setSelectedDate and the dialog callback
 * all write and which seeds the picker each time it opens. Each write also updates the text using
 * the default locale's date format. The callback given to addDateSelectedCallback runs only after
 * a confirmed choice.
 */
package hu.obratix.modules.view.util;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import hu.obratix.R;
import hu.obratix.android.util.callback.ICallback;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateView extends TextView {

    private Context mContext;
    private Calendar selectedDate;
    private ICallback successCallback;

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Both constructors share this, so inflated views and views built in code react to taps the
     * same way.
     */
    private void init(Context context) {
        mContext = context;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openDateSelector();
            }
        });
    }

    public void addDateSelectedCallback(ICallback iCallback) {
        // Only one callback is kept; a later call replaces the earlier one.
        successCallback = iCallback;
    }

    private void openDateSelector() {
        final Dialog dialog = new Dialog(mContext);

        dialog.setContentView(R.layout.date_picker);
        final MonthView monthView = (MonthView) dialog.findViewById(R.id.datepicker_view);
        // Passing the current selection, possibly null, lets the picker start on the date already
        // shown.
        monthView.setSelectedDate(selectedDate);
        monthView.setCallback(new ICallback() {
            @Override
            public void callback() {
                // The MonthView callback fires for both confirm and cancel, and isCancelPressed
                // tells them apart. Only a confirmed choice updates the text and notifies
                // successCallback before the dialog closes.
                if (!monthView.isCancelPressed()) {
                    setSelectedDate(monthView.getSelectedDate());
                    successCallback.callback();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        });

        dialog.setTitle(getResources().getString(R.string.lbl_choose_date));
        dialog.show();
    }

    public void setDate(Date date) {
        if (date == null) {
            this.selectedDate = null;
            setText("");
        } else {
            // The Date is converted to a Calendar in the default time zone; a null date clears
            // both the selection and the text.
            Calendar cal = GregorianCalendar.getInstance();
            cal.setTime(date);
            this.selectedDate = cal;
            setText(java.text.DateFormat.getDateInstance().format(selectedDate.getTime()));
        }
    }

    public Long getSelectedDate() {
        // Returns epoch milliseconds, the same value Date.getTime() gives, or null when nothing is
        // selected.
        return selectedDate == null ? null : selectedDate.getTime().getTime();
    }

    public void setSelectedDate(Calendar selectedDate) {
        if (selectedDate == null) {
            this.selectedDate = null;
            setText("");
        } else {
            // The given Calendar is stored as is, so later changes the caller makes to it alter
            // this selection without refreshing the text.
            this.selectedDate = selectedDate;
            setText(java.text.DateFormat.getDateInstance().format(this.selectedDate.getTime()));
        }
    }
}
