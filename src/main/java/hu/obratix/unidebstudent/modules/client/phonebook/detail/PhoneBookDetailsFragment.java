/*
 * Shows one phone book entry and turns its fields into actions. The contact arrives as a
 * serializable intent extra and is stored in the model by initComponentFromIntent. onStartImpl
 * later reads it back to fill the views that onCreateView looked up. It then wires the phone row
 * to the dialer, the email row to a mail chooser, and the save row to the presenter, which builds
 * a device contact from the same model.
 */
package hu.obratix.unidebstudent.modules.client.phonebook.detail;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.unidebstudentapp.R;
import hu.obratix.university.service.PhoneBookMemberVO;

/**
 * The Class PhoneBookDetailsFragment.
 * 
 */
public class PhoneBookDetailsFragment extends BaseFragment<PhoneBookDetailsPresenter, PhoneBookDetailsModel> {

	/** The presenter. */
	@Inject
	private PhoneBookDetailsPresenter presenter;

	private ImageView profilePicture;

	private TextView name;

	private TextView department;

	private TextView email;

	private TextView phone;

	private RelativeLayout layoutPhone;

	private RelativeLayout layoutEmail;

	private RelativeLayout saveToContacts;

	@Override
	public void onCreateImpl(final Bundle savedInstanceState) {
		// Hands the base class the layout, the injected presenter and a new empty model; the model
		// is filled later from the intent.
		super.afterOnCreate(R.layout.phone_book_details_fragment, presenter, new PhoneBookDetailsModel());
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		// The view lookups depend on the base class having inflated the layout first.
		View ret = super.onCreateView(inflater, container, savedInstanceState);

		profilePicture = (ImageView) ret.findViewById(R.id.profile_picture);
		name = (TextView) ret.findViewById(R.id.name);
		email = (TextView) ret.findViewById(R.id.textEmail);
		department = (TextView) ret.findViewById(R.id.department);
		phone = (TextView) ret.findViewById(R.id.textPhone);
		layoutPhone = (RelativeLayout) ret.findViewById(R.id.layoutPhone);
		layoutEmail = (RelativeLayout) ret.findViewById(R.id.layoutEmail);
		saveToContacts = (RelativeLayout) ret.findViewById(R.id.layoutSaveToContacts);

		return ret;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * hu.obratix.android.view.BaseFragment#initComponentFromIntent(android.content.Intent)
	 */
	@Override
	public void initComponentFromIntent(final Intent i) {
		// Without this extra the model's contact stays unset, and onStartImpl needs it, since it
		// dereferences the contact immediately.
		if (i.hasExtra(PhoneBookDetailsScreen.PHONE_BOOK_CONTACT_ITEM)) {
			model.setContact((PhoneBookMemberVO) i.getSerializableExtra(PhoneBookDetailsScreen.PHONE_BOOK_CONTACT_ITEM));
		}
	}

	@Override
	public void initComponentFromArgs(final Bundle b) {

	}

	@Override
	protected void onStartImpl() {
		final PhoneBookMemberVO contact = model.getContact();

		// The picture is made visible only when a photo exists; otherwise it keeps whatever
		// visibility the layout declares.
		if (contact.getPhotoBase64() != null){
			profilePicture.setVisibility(View.VISIBLE);
			byte[] data = Base64.decode(contact.getPhotoBase64().getBytes(), Base64.DEFAULT);
			profilePicture.setImageBitmap(BitmapFactory.decodeByteArray(data, 0, data.length));
		}
		name.setText(contact.getName());
		department.setText(contact.getDepartment());
		email.setText(contact.getEmail());
		phone.setText(contact.getPhone());

		// This uses the normalized number rather than the displayed text, so the tel: URI carries
		// no spaces or hyphens.
		final String number = getPhoneNumber();
		OnClickListener clickListener;
		// An empty number contains no comma, so a missing phone still gets the direct dial
		// listener, with a bare "tel:" URI.
		if (!number.contains(",")) {
			clickListener = new OnClickListener() {
				@Override
				public void onClick(final View v) {
					// ACTION_DIAL only opens the dialer with the number filled in; the user still
					// has to press call.
					final Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
					startActivity(callIntent);
				}
			};
		} else {
			// several numbers: ask before calling
			clickListener = new OnClickListener() {
				@Override
				public void onClick(final View v) {
					DialogUtil.showDecision(parent, hu.obratix.android.R.string.msg_call_phone_number,
							new ICallback() {
						@Override
						public void callback() {
							// ACTION_CALL starts the call without the dialer step, which requires
							// the CALL_PHONE permission.
							final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + number));
							startActivity(callIntent);
						}
					});
				}
			};

		}
		layoutPhone.setOnClickListener(clickListener);

		// With no email the row gets no click listener, so tapping it does nothing.
		if(contact.getEmail()!=null){
			layoutEmail.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
							"mailto", contact.getEmail(), null ));
					getActivity().startActivity(Intent.createChooser(emailIntent, "Send email..."));
				}
			});
		}



		saveToContacts.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The presenter reads the contact from the shared model, so nothing needs to be
				// passed here.
				presenter.saveToContacts();
			}
		});


	}

	@Override
	public void refreshView() {

	}

	/**
	 * Null becomes "" and spaces and hyphens are removed, e.g. "+36 52-512 900" gives
	 * "+3652512900"; commas are kept so the caller can detect several numbers.
	 */
	protected String getPhoneNumber() {
		String ret = model.getContact().getPhone();
		if (ret == null) {
			ret = "";
		} else {
			ret = ret.replace(" ", "").replace("-", "");
		}

		return ret;
	}

}
