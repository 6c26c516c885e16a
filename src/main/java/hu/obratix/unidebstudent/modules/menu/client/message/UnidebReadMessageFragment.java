/*
 * Shows one message in full: sender, date, title and body, plus a link button and a delete button.
 * The message arrives as a serializable intent extra and is stored in the model. onCreateView
 * looks up the views, wires both buttons and calls refreshView to fill them from the model.
 * refreshView writes to the view fields and reads the model's message directly. So it needs
 * onCreateView to have set the fields and the intent to have supplied a message.
 */
package hu.obratix.unidebstudent.modules.menu.client.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;

import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.view.BaseFragment;
import hu.obratix.android.view.util.interfaces.IMainContentFragment;
import hu.obratix.android.view.util.interfaces.IViewManager;
import hu.obratix.message.vo.MessageListItem;
import hu.obratix.modules.view.client.message.ReadMessagePresenter;
import hu.obratix.modules.view.client.message.ReadMessegeModel;
import hu.obratix.unidebstudentapp.R;

import java.util.Date;

public class UnidebReadMessageFragment extends BaseFragment<ReadMessagePresenter, ReadMessegeModel> implements IMainContentFragment {


    @Inject
    protected IViewManager viewManager;

    @Inject
    protected ReadMessagePresenter presenter;
    private TextView message_from;
    private TextView message_date;
    private TextView message_title;
    private TextView message_body;
    private Button recommend_link;
    private Button btn_delete;

    @Override
    public void onCreateImpl(final Bundle savedInstanceState) {
        super.afterOnCreate(R.layout.read_message_fragment, presenter,
                new ReadMessegeModel());
    }

    @Override
    public void initComponentFromArgs(Bundle bundle) {
    }

    @Override
    public void initComponentFromIntent(Intent intent) {
        // The model is filled only when this key is present, and it is then marked not dirty.
        if (intent.getExtras().containsKey("ListAndFilterFragment_id")) {
            MessageListItem message = (MessageListItem) intent
                    .getExtras().getSerializable("ListAndFilterFragment_id");
            model.setMessage(message);
            model.setDirty(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);

        message_from = (TextView) view.findViewById(R.id.message_from);
        message_date = (TextView) view.findViewById(R.id.message_date);
        message_title = (TextView) view.findViewById(R.id.message_title);
        message_body = (TextView) view.findViewById(R.id.message_body);
        recommend_link = (Button) view.findViewById(R.id.recommend_link);
        btn_delete = (Button) view.findViewById(R.id.btn_delete);

        recommend_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model.getMessage() != null
                        && model.getMessage().getRecommendUrl() != null) {
                    String url = model.getMessage().getRecommendUrl();
                    ObratixPrefs prefs = new ObratixPrefs();
                    url =  "http://" + prefs.getHttpServerUrl(v.getContext()) + "/citizencard/" +  url;
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                }
            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is left entirely to the presenter.
                presenter.deleteMessage();
            }
        });


        // The views are filled from the model before the view is returned.
        refreshView();
        return view;
    }

    @Override
    public void refreshView() {
        MessageListItem mess = model.getMessage();

        // The sender is shown after the label and a space with no null check, unlike the date
        // below.
        message_from.setText(getResources().getText(hu.obratix.android.R.string.lbl_sender)
                + " " + mess.getSender());

        if (mess.getMsgDate() != null) {

            // Date(long) reads the value as milliseconds since the epoch, and toLocaleString
            // formats it in the device locale. When there is no date, the row is hidden rather
            // than left blank.
            String date = new Date(mess.getMsgDate()).toLocaleString();
            message_date.setText(getResources()
                    .getText(hu.obratix.android.R.string.lbl_date) + " " + date);
        } else {
            message_date.setVisibility(View.GONE);
        }
        message_title.setText(mess.getName());
        message_body.setText(mess.getText());

        // Visibility uses the same null checks as the click handler. The button therefore shows
        // only when clicking it can build a URL.
        if (model.getMessage() != null && model.getMessage().getRecommendUrl() != null) {
            recommend_link.setVisibility(View.VISIBLE);
        } else {
            recommend_link.setVisibility(View.GONE);
        }
    }



}
