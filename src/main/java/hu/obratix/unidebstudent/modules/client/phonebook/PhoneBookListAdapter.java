/*
 * Fills the platform's two-line list rows with each contact's name and department, and opens
 * PhoneBookDetailsScreen for the tapped contact. getView takes the row from ArrayAdapter and then
 * overwrites both texts and the click listener on every call. Because of that, a recycled row
 * always shows and opens the contact at its current position.
 */
package hu.obratix.unidebstudent.modules.client.phonebook;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import hu.obratix.unidebstudent.modules.client.phonebook.detail.PhoneBookDetailsScreen;
import hu.obratix.university.service.PhoneBookMemberVO;

import java.util.List;

/**
 * Phone book search results: name and department per row. Tapping a row opens the contact's
 * details.
 */
public class PhoneBookListAdapter extends ArrayAdapter<PhoneBookMemberVO> {

    public PhoneBookListAdapter(Context context, List<PhoneBookMemberVO> contacts) {
        // text1 is the field ArrayAdapter fills from toString; getView replaces it with the name
        // right afterwards.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, contacts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // final so that the anonymous listener can capture it; each binding captures the contact
        // at that position.
        final PhoneBookMemberVO contact = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(contact.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(contact.getDepartment());
        // Set on every bind, replacing the listener a recycled row had before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), PhoneBookDetailsScreen.class);
                // The contact goes in as an intent extra, so PhoneBookMemberVO must be a type
                // putExtra accepts, i.e. Serializable or Parcelable.
                intent.putExtra(PhoneBookDetailsScreen.PHONE_BOOK_CONTACT_ITEM, contact);
                getContext().startActivity(intent);
            }
        });
        return row;
    }
}
