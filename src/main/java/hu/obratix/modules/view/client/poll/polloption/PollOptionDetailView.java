/*
 * Activity that shows one poll option and lets the user vote for it. It reads the option and a
 * validity code from its launching intent, wraps the option in a model and hands both to the
 * injected presenter. Each resume fills the name, image, description, SMS fields and link, and
 * hides each empty part. A vote goes to the presenter only when the validity code allows it, and
 * only after a confirmation.
 */
package hu.obratix.modules.view.client.poll.polloption;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.downloader.ImageDownloader;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.BaseFragmentActivity;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.poll.vo.PollOptionVO;

public class PollOptionDetailView extends BaseFragmentActivity<IPollOptionDetailPresenter, PollOptionDetailModel> implements IPollOptionDetailView {

    private TextView name;

    @Inject
    private IPollOptionDetailPresenter presenter;

    private TextView description;

    private ImageDownloader downloader;

    private ImageView image;

    private ImageButton link;

    private TextView linkText;

    private TextView smsNumber;

    private TextView smsText;

    private LinearLayout groupSms1;

    private LinearLayout groupSms2;

    /**
     * Read from the VALID extra. 2 allows voting, 1 and 0 select different refusal messages, and
     * any other value makes onVote do nothing.
     */
    private int valid = 0;

    @Override
    protected void onCreateImpl(Bundle savedInstanceState) throws Throwable {
        Intent i = getIntent();
        // Defaults to 0 when the extra is missing, so the vote is refused with the "not after
        // time" message.
        valid = i.getIntExtra(VALID, 0);
        PollOptionVO vo = (PollOptionVO)i.getSerializableExtra(POLL_OPTION_DETAIL_VO);
        // Must come before the findViewById calls below, which look up views in the layout passed
        // here.
        super.afterOnCreate(R.layout.poll_option_detail_view, presenter, new PollOptionDetailModel(vo));
        name = (TextView) findViewById(R.id.option);
        description = (TextView) findViewById(R.id.description);
        image = (ImageView) findViewById(R.id.image);
        link = (ImageButton) findViewById(R.id.btnLink);
        linkText = (TextView) findViewById(R.id.txtLink);
        smsNumber = (TextView) findViewById(R.id.value_sms_number);
        smsText = (TextView) findViewById(R.id.value_sms_txt);
        groupSms1 = (LinearLayout) findViewById(R.id.groupSms1);
        groupSms2 = (LinearLayout) findViewById(R.id.groupSms2);
        downloader = new ImageDownloader(this, ImageSize.NORMAL_IMAGE);
    }

    @Override
    protected void onResumeImpl() throws Throwable {
        // The fields are filled on every resume, so returning to the screen shows the model's
        // current option.
        final PollOptionVO vo = model.getPollVO();
        name.setText(vo.getText());
        // Without an image the view is removed from the layout with GONE, not left as empty space.
        if(model.getPollVO().getImage() != null)
            downloader.downloadDocument(vo.getImage(), image);
        else
            image.setVisibility(View.GONE);
        // Both null and "" hide the description.
        if(vo.getDescription() != null && !vo.getDescription().equals("")) {
            description.setText(vo.getDescription());
            description.setVisibility(View.VISIBLE);
        }
        else{
            description.setVisibility(View.GONE);
        }

        // Trimming means a number of only spaces is hidden here. The number and the text each
        // control their own group, so one can show without the other.
        if(vo.getSmsPhoneNumber() != null && vo.getSmsPhoneNumber().trim().length() != 0) {
            smsNumber.setText(vo.getSmsPhoneNumber());
            groupSms1.setVisibility(View.VISIBLE);
        }
        else{
            groupSms1.setVisibility(View.GONE);
        }

        if(vo.getSmsText() != null && vo.getSmsText().trim().length() != 0) {
            smsText.setText(vo.getSmsText());
            groupSms2.setVisibility(View.VISIBLE);
        }
        else{
            groupSms2.setVisibility(View.GONE);
        }

        if(vo.getUrl() != null && !vo.getUrl().equals("")) {
            // The URL is shown in parentheses, for example "abc" is displayed as "( abc )".
            linkText.setText("( " + vo.getUrl() + " )");
            // The listener captures vo from this resume, so a later resume replaces it with one
            // for the current option.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(vo.getUrl()));
                    startActivity(i);
                }
            });
        }
        else{
            link.setVisibility(View.GONE);
        }
    }

    /**
     * For example, with valid == 2 a confirmation appears and updatePollOption runs only if the
     * user accepts it.
     */
    public void onVote(View v){
        if(valid == 2) {
            showDecision(R.string.msg_poll_vote_sure, new ICallback() {
                @Override
                public void callback() {
                    presenter.updatePollOption();
                }
            });
        }
        else if(valid == 1){
                showNotification(R.string.msg_poll_vote_not_in_time);
        }
        else if(valid == 0){
                showNotification(R.string.msg_poll_vote_not_after_time);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code 1 used when the presenter opens the SMS app.
        switch(requestCode) {
            case 1:
                // The result code is only logged. The success toast is shown whatever that code
                // is.
                Log.i("Szavazás- kód", ""+resultCode);
                Toast.makeText(this, "Sikerült a szavazás", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Empty hooks and a null screen code satisfy the base activity; this screen does not use them.
     */
    public void refreshView() {
    }

    public void onDataChanged() {
    }

    public void notifyProgressStatusChanged() {
    }

    protected void refreshStatusDisplay(String eventNetworkStatus) {
    }

    public String getScreenCode() {
        return null;
    }
}
