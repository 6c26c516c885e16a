/*
 * Builds one list row per institution contact, inflating a new row on every getView call instead
 * of reusing convertView, which the ViewHolder lint suppression covers. Contact type, name and
 * phone are each hidden when null or empty. A nonzero color passed to the three-argument
 * constructor tints all three fields.
 */
package hu.obratix.modules.view.client.institution;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import hu.obratix.R;
import hu.obratix.institution.vo.InstitutionContactVO;

import java.util.List;

@SuppressLint({"ViewHolder"})
public class InstitutionContactListAdapter extends BaseAdapter {
    private final Context context;
    private List<InstitutionContactVO> contactList;
    // Zero means no tint: the two-argument constructor leaves it at 0, and getView then keeps the
    // layout's own text colors.
    private int color;

    public InstitutionContactListAdapter(Context context, List<InstitutionContactVO> contactList) {
        this.context = context;
        this.contactList = contactList;
    }
    public InstitutionContactListAdapter(Context context, List<InstitutionContactVO> contactList, int color) {
        this.context = context;
        this.contactList = contactList;
        this.color = color;
    }
 
    @Override
    public int getCount() {
        return contactList.size();
    }
    @Override
    public InstitutionContactVO getItem(int position) {
        return contactList.get(position);
    }
    @Override
    public long getItemId(int position) {
    	return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InstitutionContactVO contact = contactList.get(position);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.contact_to_poi_list_item, parent, false);
        TextView textContactType = (TextView)rowView.findViewById(R.id.textContactType);
        // A non-empty type is shown with a trailing colon, so "Work" becomes "Work:"; a null or
        // empty type hides the label entirely.
        if (contact.getContactType()==null || contact.getContactType().equals("")) {
        	textContactType.setVisibility(View.GONE);
        } else {
	        textContactType.setText(contact.getContactType()+":");
	        textContactType.setVisibility(View.VISIBLE);
        }
        TextView textViewName = (TextView)rowView.findViewById(R.id.contact_name);
        if (contact.getContactName()==null || contact.getContactName().equals("")) {
        	textViewName.setText("anonymous");
        	textViewName.setVisibility(View.GONE);
        } else {
        	textViewName.setText(contact.getName());
        	textViewName.setVisibility(View.VISIBLE);
        }
        TextView textPhone = (TextView)rowView.findViewById(R.id.textPhone);
        // The phone field is shown only when the number is non-null and non-empty.
        if (contact.getContactPhone()==null || contact.getContactPhone().equals("")) {
        	textPhone.setVisibility(View.GONE);
        } else {
        		textPhone.setText(contact.getContactPhone()==null?"":contact.getContactPhone());
        		textPhone.setVisibility(View.VISIBLE);
        }
        // Because 0 is the unset marker, a color int of 0 (fully transparent) can never be applied
        // as a tint.
        if (color!=0) {
        	textPhone.setTextColor(color);
        	textViewName.setTextColor(color);
        	textContactType.setTextColor(color);
        }
        return rowView;
    }
}
