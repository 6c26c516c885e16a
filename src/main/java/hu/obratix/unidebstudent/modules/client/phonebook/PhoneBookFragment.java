/*
 * Phone book search fragment: it collects name, e-mail and extension inputs, copies them into the
 * model on Search and asks the presenter to query; refreshView then renders the results the
 * presenter stored. The model is created here and handed with the presenter to afterOnCreate, and
 * both the click handler and refreshView work on that model. Inputs are cleared each time results
 * are shown.
 */
package hu.obratix.unidebstudent.modules.client.phonebook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.unidebstudentapp.R;

public class PhoneBookFragment extends BaseFragment<PhoneBookPresenter, PhoneBookModel> {

    private TextView contactCount;

    private ListView contactList;

    private EditText name;

    private EditText mail;

    private EditText extension;

    private Button search;

    @Inject
    private PhoneBookPresenter presenter;

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // Hands the layout, the injected presenter and a new empty model to the base class.
        super.afterOnCreate(R.layout.phone_book_fragment, presenter, new PhoneBookModel());
    }

    /**
     * No values are read from the intent or the arguments.
     */
    @Override
    public void initComponentFromIntent(Intent intent) {

    }

    @Override
    public void initComponentFromArgs(Bundle bundle) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        name = (EditText) v.findViewById(R.id.phone_name);
        mail = (EditText) v.findViewById(R.id.phone_email);
        extension = (EditText) v.findViewById(R.id.phone_extension);
        contactCount = (TextView) v.findViewById(R.id.contact_count);
        search = (Button) v.findViewById(R.id.search);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Hides the soft keyboard for the window of the pressed button.
                final InputMethodManager imm = (InputMethodManager) parent.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                model.setName(name.getText().toString());
                model.setEmail(mail.getText().toString());
                model.setExtension(extension.getText().toString());
                // A search needs at least one non-empty field; with all three empty only an info
                // dialog is shown, whose close callback does nothing, and no request is made.
                if (model.getEmail().equals("") && model.getExtension().equals("") && model.getName().equals("")) {
                    DialogUtil.showCloseableInfo(parent, parent.getResources().getString(hu.obratix.R.string.list_empty), new ICallback() {
                        @Override
                        public void callback() {
                        }
                    });
                } else presenter.searchContact();
            }
        });
        contactList = (ListView) v.findViewById(R.id.phone_list);
        return v;
    }

    @Override
    public void refreshView() {
        // Clears the inputs and replaces the adapter with one over the new contact list, then
        // shows the count after the label, for example label(3) for three contacts.
        name.setText("");
        mail.setText("");
        extension.setText("");
        PhoneBookListAdapter adapter = new PhoneBookListAdapter(parent, model.getContacts());
        contactList.setAdapter(adapter);
        contactCount.setVisibility(View.VISIBLE);
        contactCount.setText(parent.getResources().getString(R.string.phone_contact_count) + "(" + model.getContacts().size() + ")");
    }
}
