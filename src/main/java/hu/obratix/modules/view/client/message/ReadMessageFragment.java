/*
 * Shows one message, with sender, date, title and body plus a link button and a delete button.
 * initComponentFromIntent puts the item passed by MessageListFragment into the model; onCreateView
 * finds the widgets, wires both buttons and calls refreshView. refreshView reads
 * model.getMessage() without a null check, so the message must already be in the model when the
 * view is created. Deletion goes through ReadMessagePresenter.
 */
package hu.obratix.modules.view.client.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.android.view.util.interfaces.IViewManager;
import hu.obratix.message.vo.MessageListItem;

import java.util.Date;

/**
 * ReadMessageFragment
 */
public class ReadMessageFragment extends BaseFragment<ReadMessagePresenter, ReadMessegeModel> implements IMainContentFragment {

	private Button recommend_link;

    private Button btn_delete;

	private TextView message_from;
	
	private TextView message_date;
	
	private TextView message_title;
	
	private TextView message_body;
	
	@Inject
	protected ReadMessagePresenter presenter;

	@Inject
	protected IViewManager viewManager;

    @Override
	public void onCreateImpl(final Bundle savedInstanceState) {
		super.afterOnCreate(R.layout.read_message_fragment, presenter, new ReadMessegeModel());
    }

	@Override
	public void initComponentFromIntent(Intent intent) {
		// The key is the one MessageListFragment.itemSelected writes; setDirty(false) marks the
		// model as matching the item just loaded.
		if (intent.getExtras().containsKey("ListAndFilterFragment_id")) {
            MessageListItem item = (MessageListItem) intent.getExtras().getSerializable("ListAndFilterFragment_id");
			model.setMessage(item);
			model.setDirty(false);
		}		
	}

    @Override
    public void initComponentFromArgs(Bundle bundle) {
        // nothing
    }

    @Override
	public View onCreateView(final LayoutInflater inflater,	final ViewGroup container, final Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		message_from = (TextView) view.findViewById(R.id.message_from);
		message_date = (TextView) view.findViewById(R.id.message_date);
		message_title = (TextView) view.findViewById(R.id.message_title);
		message_body = (TextView) view.findViewById(R.id.message_body);
		
		recommend_link = (Button) view.findViewById(R.id.recommend_link);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);
        recommend_link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (model.getMessage() != null && model.getMessage().getRecommendUrl() != null) {
                    String scheme = model.getMessage().getRecommendUrl();
                    ObratixPrefs p = new ObratixPrefs();
                    scheme = "http://" + p.getHttpServerUrl(v.getContext()) + "/citizencard/" + scheme;
                    // ACTION_VIEW hands the URL to whichever app handles it, such as a browser.
                    Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(scheme));
                    startActivity(i);
                }
			}
		});
        btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                // Only sends the delete; this fragment stays open afterwards.
                presenter.deleteMessage();
			}
		});
		refreshView();
		return view;
	}

	@Override
	public void refreshView() {
		MessageListItem message = model.getMessage();
		// String concatenation prints "null" when there is no sender.
		message_from.setText(getResources().getText(R.string.lbl_sender) + " "	+ message.getSender());
        if (message.getMsgDate() != null) {
            // The date value is passed to Date as milliseconds and shown in the device's locale
            // format.
            String date = new Date(message.getMsgDate()).toLocaleString();
            message_date.setText(getResources().getText(R.string.lbl_date) + " " + date);
        } else {
            // Without a date the whole line is hidden.
            message_date.setVisibility(View.GONE);
        }
		message_title.setText(message.getName());
		message_body.setText(message.getText());
		if (model.getMessage() != null && model.getMessage().getRecommendUrl() != null) {
			recommend_link.setVisibility(View.VISIBLE);
		} else {
			recommend_link.setVisibility(View.GONE);
		}
        LoginPrefs prefs = new LoginPrefs();
        // This method only ever shows the delete button, so for logged-out users its visibility is
        // whatever the layout sets.
        if (prefs.isUserLoggedIn(getActivity())) {
            btn_delete.setVisibility(View.VISIBLE);
        }
	}

}
