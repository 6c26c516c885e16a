/*
 * Shows a list of institution contacts whose content is chosen by the launching intent.
 * initComponentFromIntent turns the intent extras into a ContactFilter, sorter options and the
 * showInstitution flag, and stores them on the model. The injected presenter then loads the items.
 * For each row, setExtraFields and setItemImage show or hide the email, information, phone,
 * institution, type and photo parts depending on which values the contact has. Tapping a part
 * starts a mail chooser, the dialer, the institution detail screen or the save-to-contacts flow.
 */
package hu.obratix.modules.view.client.contact;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.list.IListAndFilterPresenter;
import hu.obratix.android.view.list.ListAndFilterModel;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.android.view.util.ViewUtil;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.institution.vo.InstitutionContactVO;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.menu.enumeration.DisplayFlag;
import hu.obratix.menu.vo.SorterOptions;
import hu.obratix.modules.view.client.poi.PoiDetailView;
import hu.obratix.modules.view.list.ObratixListAndFilterFragment;
import hu.obratix.modules.view.list.ObratixListAndFilterModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class ContactListFragment extends ObratixListAndFilterFragment<InstitutionContactVO, ContactFilter> {

    @Inject
    protected ContactListPresenter presenter;

    private Button btnContactSaveToContacts;
    /**
     * Set only in initComponentFromIntent and read for every row in setExtraFields; when true,
     * rows show and link the contact's institution.
     */
    private boolean showInstitution;

    public ContactListFragment() {
        super(R.id.main_list, R.layout.contact_list_item);
    }

    @Override
    protected IListAndFilterPresenter<InstitutionContactVO, ContactFilter> getListPresenter() {
        return presenter;
    }

    @Override
    public void itemSelected() {

    }

    /**
     * Builds a fresh filter on each call, so values from an earlier intent do not carry over; a
     * null intent gives an empty filter.
     */
    @Override
    public void initComponentFromIntent(Intent intent) {
        ContactFilter filter = new ContactFilter();
        if (intent != null && intent.hasExtra("ItemsListView_FILTER_CATEGORY_ID_LIST")) {
            @SuppressWarnings("unchecked")
            List<Long> tmp = (List<Long>) intent.getSerializableExtra("ItemsListView_FILTER_CATEGORY_ID_LIST");
            // Only the first category id is used; an empty list leaves the category unset.
            if (tmp.size() > 0) {
                filter.setCategory(tmp.get(0));
            }
        }
        if (intent != null && intent.hasExtra("ItemsListView_FILTER_TITLE")) {
            String tmp = (String) intent.getSerializableExtra("ItemsListView_FILTER_TITLE");
            filter.setTitle(tmp);
        }
        if (intent != null && intent.hasExtra("ItemsListView_SORTER_OPTIONS")) {
            SorterOptions tmp = (SorterOptions) intent.getSerializableExtra("ItemsListView_SORTER_OPTIONS");
            ((ObratixListAndFilterModel) model).setSorterOptions(tmp);
        }
        if (intent != null && intent.hasExtra("ItemsListView_DISPLAY_FLAGS")) {
            @SuppressWarnings("unchecked")
            List<DisplayFlag> flags = (List<DisplayFlag>) intent.getSerializableExtra("ItemsListView_DISPLAY_FLAGS");
            // If the extra is present but null, showInstitution keeps its current value; only a
            // missing extra resets it to false.
            if (flags != null) {
                showInstitution = flags.contains(DisplayFlag.show_institution);
            }
        } else {
            showInstitution = false;
        }

        if (intent != null && intent.hasExtra("ListAndFilterFragment_id")) {
            // The 0L default is never used here, because hasExtra was checked first; a stored id
            // is boxed into the filter as is.
            Long instContactId = intent.getLongExtra("ListAndFilterFragment_id", 0L);
            filter.setInstitutionContactId(instContactId);
        }
        if (intent != null && intent.hasExtra("ItemsListView_FILTER_PARENT_ID")) {
            Long instId = intent.getLongExtra("ItemsListView_FILTER_PARENT_ID", 0L);
            filter.setInstitutionId(instId);
        }

        ((ListAndFilterModel) model).setFilter(filter);
    }

    @Override
    public void onCreateImpl(Bundle savedInstanceState) {
        // Set before super.onCreateImpl so the flag is already in place while the base setup runs.
        this.setDisplayRowImage(true);
        super.onCreateImpl(savedInstanceState);

        afterOnCreate(R.layout.contact_list_and_filter_fragment, presenter, new ObratixListAndFilterModel<>());
    }

    @Override
    protected void setItemName(TextView itemName, final InstitutionContactVO item) {
        itemName.setText(item.getName());
    }

    /**
     * Each block below either fills and shows a section or sets it to GONE, so every row sets
     * every section explicitly.
     */
    @Override
    protected void setExtraFields(View row, final InstitutionContactVO item, final int position) {
        LinearLayout layoutEmail = row.findViewById(R.id.layoutEmail);
        TextView email = row.findViewById(R.id.textEmail);
        if (item.getContactEmail() != null) {
            email.setText(" " + item.getContactEmail());
            email.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", item.getContactEmail(), null));
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));
                }
            });
            layoutEmail.setVisibility(View.VISIBLE);
        } else {
            layoutEmail.setVisibility(View.GONE);
        }

        LinearLayout layoutInformation = row.findViewById(R.id.informationLayout);
        WebView information = row.findViewById(R.id.textInformation);
        // Null and empty strings both hide the section.
        if (item.getInformation() != null && !item.getInformation().equals("")) {
            layoutInformation.setVisibility(View.VISIBLE);
            int colorText = getResources().getColor(R.color.details_value);
            try {
                // URLEncoder turns spaces into '+', which the WebView would show literally, so
                // they are put back as spaces; a real '+' in the text was encoded as %2B and is
                // not touched. Example: "a b+c" becomes "a+b%2Bc", then "a b%2Bc".
                information.loadData(URLEncoder.encode(ViewUtil.getWebViewTextWithColors(colorText, item.getInformation()), "utf-8").replaceAll("\\+", " "), "text/html; charset=utf-8", "utf-8");
                information.setBackgroundColor(Color.TRANSPARENT);
            } catch (UnsupportedEncodingException e) {
                // On encoding failure the section stays visible but its WebView is not reloaded.
                e.printStackTrace();
            }
        } else {
            layoutInformation.setVisibility(View.GONE);
        }

        LinearLayout phoneLayout = row.findViewById(R.id.phoneLayout);
        TextView phone = row.findViewById(R.id.textPhone);
        if (item.getContactPhone() != null) {
            // Spaces and hyphens are stripped before display and dialing, e.g. "06-1 234 567"
            // becomes "061234567".
            final String phoneNumber = item.getContactPhone().replace(" ", "").replace("-", "");
            phone.setText(" " + phoneNumber);
            View.OnClickListener ocl;
            // A number without a comma only opens the dialer with it prefilled; a comma-separated
            // number is asked about first and then called directly with ACTION_CALL.
            if (!phoneNumber.contains(",")) {
                ocl = new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                        startActivity(intent);
                    }
                };
            } else {
                ocl = new View.OnClickListener() {
                    public void onClick(View v) {
                        DialogUtil.showDecision(parent, R.string.msg_call_phone_number, new ICallback() {
                            public void callback() {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                                startActivity(intent);
                            }
                        });
                    }
                };
            }
            phone.setOnClickListener(ocl);
            phoneLayout.setVisibility(View.VISIBLE);
        } else {
            phoneLayout.setVisibility(View.GONE);
        }

        TextView textContactInstitution = row.findViewById(R.id.textContactInstitution);
        LinearLayout contactInstitutionLayout = row.findViewById(R.id.contactInstitutionLayout);
        // The institution lookup runs against the local database once per bound row; a failed or
        // empty lookup hides the section.
        if (showInstitution && item.getInstitution() != null) {
            InstitutionVO ivo = presenter.getInstitution(item.getInstitution());
            if (ivo != null) {
                textContactInstitution.setText(ivo.getName());
                contactInstitutionLayout.setVisibility(View.VISIBLE);
                contactInstitutionLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PoiDetailView.class);
                        intent.putExtra("ListAndFilterFragment_id", item.getInstitution());
                        startActivity(intent);
                    }
                });
            } else {
                contactInstitutionLayout.setVisibility(View.GONE);
            }
        } else {
            contactInstitutionLayout.setVisibility(View.GONE);
        }

        TextView textContactType = row.findViewById(R.id.textContactType);
        LinearLayout contactTypeLayout = row.findViewById(R.id.contactTypeLayout);
        if (item.getContactType() != null) {
            textContactType.setText(item.getContactType());
            contactTypeLayout.setVisibility(View.VISIBLE);
        } else {
            contactTypeLayout.setVisibility(View.GONE);
        }

        // The field is reassigned on each bound row, so it refers to the most recently bound row's
        // button.
        btnContactSaveToContacts = row.findViewById(R.id.btnContactSaveToContacts);
        btnContactSaveToContacts.setVisibility(View.VISIBLE);
        btnContactSaveToContacts.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.saveToContacts(getActivity(), item);
            }
        });
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return new ImageDownloader(parent, ImageSize.SMALL_IMAGE);
    }

    @Override
    protected void setItemImage(ImageView image, InstitutionContactVO item, ImageDownloader imageDownloader) {
        // A null item leaves the image view unchanged. Otherwise the view is first cleared to a
        // transparent drawable, so old content does not remain while the downloader loads the new
        // photo.
        if (item != null) {
            image.setImageDrawable(getResources().getDrawable(R.drawable.transparent_bg));
            if (item.getPhoto() != null) {
                imageDownloader.downloadDocument(item.getPhoto(), image);
                image.setVisibility(View.VISIBLE);
            } else {
                image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Quick search filters only what is already loaded and does not start a remote read.
     */
    @Override
    protected boolean needRemoteReadOnQuickSearch() {
        return false;
    }

    @Override
    protected void setItemBackground(LinearLayout menuItemLayout, InstitutionContactVO item) {

    }

    /**
     * Pull-to-refresh re-runs the presenter's remote loading, the same path used when the remote
     * filter changes.
     */
    @Override
    protected void refreshSwipe() {
        presenter.onRemoteFilterChange();
    }
}
