/*
 * Casts a vote for the poll option in the shared model, using the SMS or service path chosen from
 * the option's SMS fields. On the service path the callback turns each response into a dialog. A
 * successful vote returns the updated poll to the calling activity. Known server errors offer a
 * way to the nickname or login screen. The view is cast to Activity, so it must be an activity for
 * these paths to work.
 */
package hu.obratix.modules.view.client.poll.polloption;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import hu.obratix.R;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.presenter.BasePresenter;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.modules.rest.poll.PollServiceOperations;
import hu.obratix.modules.view.client.user.login.ILoginView;
import hu.obratix.modules.view.client.user.nickname.IAddNickNameView;
import hu.obratix.poll.vo.PollOptionUpdateResponseVO;

public class PollOptionDetailPresenter extends BasePresenter<PollOptionDetailModel, Void> implements IPollOptionDetailPresenter {

    private PollServiceOperations pollOperations;

    @Override
    protected void initAfterAssign() {
        // Created here and not in a field initializer because getContext is only usable once the
        // presenter is assigned.
        pollOperations = new PollServiceOperations(getContext());
    }

    @Override
    public void updatePollOption(){
        // There are three outcomes. If both the SMS number and text are set, the SMS app opens
        // with them filled in. If neither is set, the vote goes through the service. If only one
        // is set, a toast is shown. Empty strings count as not set, as the view hides blank
        // values.
        if(!TextUtils.isEmpty(model.getPollVO().getSmsPhoneNumber()) && !TextUtils.isEmpty(model.getPollVO().getSmsText())) {
            // The number goes into an sms: URI so the messaging app opens with that recipient.
            Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("sms:" + model.getPollVO().getSmsPhoneNumber()));
            // The message body is passed in the "sms_body" extra, which the messaging app reads to
            // prefill the text.
            smsIntent.putExtra("sms_body", model.getPollVO().getSmsText());
            ((Activity)view).startActivityForResult(smsIntent, 1);
            ((Activity)view).finish();
        }
        else if(TextUtils.isEmpty(model.getPollVO().getSmsPhoneNumber()) && TextUtils.isEmpty(model.getPollVO().getSmsText())){
            // The device id from preferences and the option id are all the service call sends.
            ObratixPrefs prefs = new ObratixPrefs();
            pollOperations.updatePollOption(prefs.getDeviceId(getContext()), model.getPollVO().getId(), new DefaultCallback<PollOptionUpdateResponseVO>() {
                @Override
                public void receiveResult(Bundle resultData, final PollOptionUpdateResponseVO resp) {
                    // Nothing is shown here when isSuccess is false.
                    if (resp.isSuccess()) {
                        // A successful response can still report that no vote was recorded, which
                        // takes the notification branch below.
                        if(resp.getVoted()) {
                            view.getDialogParent().showCloseableInfo(R.string.msg_vote_success, new ICallback() {
                                @Override
                                public void callback() {
                                    // Runs only when the user closes the info dialog, so the
                                    // result is set and the screen finished after the user has
                                    // seen the message.
                                    Intent intent = new Intent();
                                    intent.putExtra("modified_poll_vo", resp.getPollVo());
                                    ((Activity) view).setResult(999, intent);
                                    viewManager.finishActual();
                                }
                            });
                        }
                        else{
                            // Shown when the request succeeded but getVoted is false.
                            view.getDialogParent().showNotification(R.string.msg_poll);
                        }
                    }
                }

                @Override
            public boolean handleUserError(String userError, String action) {
                    // Errors are matched by exact string equality with the localized resource
                    // text, so the server message must equal that text in the device's current
                    // language.
                    if (userError.equals(getContext().getResources().getString(R.string.ServerError_nick_name_required))) {
                        DialogUtil.showConfirmWarningNotification(
                                getContext(),
                                R.string.need_nick_name_title,
                                R.string.need_nick_name_to_poll,
                                R.string.btn_add_nick_name,
                                -1,
                                new ICallback() {
                                    @Override
                                    public void callback() {
                                        // The nickname screen class is looked up through the
                                        // injected mapping for IAddNickNameView rather than named
                                        // directly.
                                        Class<?> clazz = view.getInjectedClassName(IAddNickNameView.class);
                                        Intent intent = new Intent(getContext(), clazz);
                                        ((Activity) view).startActivity(intent);
                                    }
                                },
                                null);
                        // Returning true marks the error as handled by this dialog.
                        return true;
                    } else if (userError.equals(getContext().getResources().getString(R.string.ServerError_poll_need_login))) {
                        DialogUtil.showConfirmWarningNotification(
                                getContext(),
                                R.string.need_login_title,
                                R.string.need_login_to_poll,
                                R.string.btn_login,
                                -1,
                                new ICallback() {
                                    @Override
                                    public void callback() {
                                        // The login screen class is resolved the same way, through
                                        // the mapping for ILoginView.
                                        Class<?> clazz = view.getInjectedClassName(ILoginView.class);
                                        Intent intent = new Intent(getContext(), clazz);
                                        ((Activity) view).startActivity(intent);
                                    }
                                },
                                null);
                        return true;
                    }
                    // Unmatched errors get no dialog here and are left to the default handling.
                    return false;
                }
        });
        }
        else{
            // Reached when exactly one of the SMS number and SMS text is set.
            Toast.makeText(getContext(), "Nem sikerült a szavazás, mert hiányzik a telefonszám, vagy a szöveg", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Lifecycle hooks required by the presenter base; nothing to do on resume or pause.
     */
    public void viewResumed() {}
    public void viewPaused() {}
}
