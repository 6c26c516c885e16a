/*
 * Starts the card service from client code. Each method builds an intent for its action, attaches
 * the arguments as extras and starts CardServiceAndroidImpl, the subclass whose getAllTemplates
 * reads the local database.
 */
package hu.obratix.modules.rest.card;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.jpa.vo.CardTemplateVO;

import java.io.Serializable;
import java.util.List;

public class CardServiceOperations extends AndroidOperations {

    public CardServiceOperations(final Context context) {
        // CardServiceAndroidImpl is started, not the base class, because the base getAllTemplates
        // throws.
        super(context, CardServiceAndroidImpl.class);
    }

    public void getAllTemplates(final DefaultCallback<List<CardTemplateVO>> cb) {

        final Intent intent = createIntent("getAllTemplates", cb);
        startService(intent);
    }

    public void getCardData(final CardTemplateVO template, final String user, final String pass, final String cardId, final DefaultCallback<Serializable> cb) {

        final Intent intent = createIntent("getCardData", cb);
        // These keys must match the ones CardServiceAndroid.handleIntent reads; the result comes
        // back through cb as a Serializable.
        intent.putExtra("template", template);
        intent.putExtra("user", user);
        intent.putExtra("pass", pass);
        intent.putExtra("cardId", cardId);
        startService(intent);
    }

}
