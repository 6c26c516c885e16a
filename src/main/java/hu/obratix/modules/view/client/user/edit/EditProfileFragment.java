/*
 * Abstract edit-profile fragment that binds its input widgets once the base view is inflated and
 * manages a birth-date field driven by a date picker dialog. Subclasses supply the cancel and edit
 * actions. initializeBirthDateField loads the model user's birth date into birthCalendar. It also
 * makes focus or a click on the field ask the parent to show dialog DATE_DIALOG_ID. The date-set
 * listener writes the picked date back to birthCalendar and to the field text. That method needs
 * injectViews to have run and the model to hold a user, because it dereferences both.
 */
package hu.obratix.modules.view.client.user.edit;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.core.enumeration.Gender;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Edit profile view
 *
 */
public abstract class EditProfileFragment extends BaseFragment<IEditProfilePresenter, EditProfileModel>{

	@Inject
    protected IEditProfilePresenter presenter;
	
    /**
     * Dialog id the parent is asked to show whenever the birth-date field gains focus or is
     * clicked.
     */
    protected static final int DATE_DIALOG_ID = 0;
    protected static final int NO_CHANGE = 1;
    
    protected EditText firstName;
	protected EditText lastName;
	protected EditText email;
	protected EditText address;
	protected EditText phone;
	protected EditText birthPlace;
	protected EditText birthDate;
	protected Spinner genderSelector;
	protected Gender gender;
	/**
	 * Chosen birth date. Null means no date, and updateDisplay then shows empty text.
	 */
	protected Calendar birthCalendar;
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=super.onCreateView(inflater,container,savedInstanceState);
		
		// Views can only be looked up after super.onCreateView has inflated the layout, so every
		// widget field stays null until this call.
		injectViews(view);
		
		return view;
	}

	protected void injectViews(final View view) {
		firstName = (EditText)view.findViewById(R.id.editTexFirstName);
		lastName = (EditText)view.findViewById(R.id.editTextLastName);
		email = (EditText)view.findViewById(R.id.editTextEmail);
		address = (EditText)view.findViewById(R.id.editTextAddress);
		phone = (EditText)view.findViewById(R.id.editTextPhone);
		birthPlace = (EditText)view.findViewById(R.id.editTextBirthPlace);
		birthDate = (EditText)view.findViewById(R.id.editTextBirthDate);
		genderSelector = (Spinner)view.findViewById(R.id.genderSelector);
	}
	
	public abstract void cancelClicked(View v);
	
	public abstract void editClicked(View v);
	
	@Override
	public void refreshView() {
		
	}
	
	/**
	 *     Listener for birth date
	 */
    protected DatePickerDialog.OnDateSetListener mDateSetListener =
        new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based as DatePicker reports it, which matches
            // GregorianCalendar's month field. For example, 1990, 0, 15 gives 15 January 1990.
            birthCalendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
            updateDisplay();
            // Clears any validation error shown on the field once a date has been picked.
            birthDate.setError(null);
        }
    };

    protected void initializeBirthDateField(){
    	 // Requires model.getUser() to be non-null; only a null birth date is handled, by leaving
    	 // the calendar empty.
    	 if(model.getUser().getBirthDate()!=null){
            birthCalendar = Calendar.getInstance();
            birthCalendar.setTime(model.getUser().getBirthDate());
            }else{
            	birthCalendar = null;
            }
	        // Hiding the cursor keeps the field from looking editable, since the value is meant to
	        // come from the dialog.
	        birthDate.setCursorVisible(false);
	        birthDate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Opens the picker only when focus is gained, not when it is lost. The
						// click listener below covers taps while the field already has focus,
						// which fire no focus change.
						if(v.equals(birthDate)){
							if(hasFocus)parent.showDialog(DATE_DIALOG_ID);
						}
					}
				});
	        birthDate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					parent.showDialog(DATE_DIALOG_ID);
				}
			});
	        // Shows the initial value, or empty text when the user has no birth date.
	        updateDisplay();
    }

    /**
     * Formats with the default locale's default date style from DateFormat.getDateInstance.
     */
    private void updateDisplay() {
    	   birthDate.setText(
    	       birthCalendar == null ? "" : 
    	    		   DateFormat.getDateInstance().format(birthCalendar.getTime())
    	   );
    }
    
    @Override
	public void initComponentFromIntent(Intent intent) {
		
	}

	@Override
	public void initComponentFromArgs(Bundle args) {
		
	}
}
