/*
 * Serves the card actions on the RestService worker. handleIntent dispatches on the intent action,
 * calls getAllTemplates or getCardData, and stores the result under CB_DATA in the extras bundle
 * it returns. Both data methods are hooks for a subclass such as CardServiceAndroidImpl, which is
 * the class CardServiceOperations starts.
 */
package hu.obratix.modules.rest.card;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.jpa.vo.CardTemplateVO;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.HttpException;

public class CardServiceAndroid extends RestService implements IAndroidService {

    protected CardServiceRestMethods rmEventService;

    public CardServiceAndroid() {
        super("EventService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rmEventService = serverAccessManager.getRestMethods(CardServiceRestMethods.class);
    };

    @Override
    public Bundle handleIntent(final Intent intent) throws HttpException, SQLException {
        final String action = intent.getAction();
        final Bundle resultData = intent.getExtras();

        if ("getAllTemplates".equals(action)) {
            // The list is cast to Serializable, so an override must return a serializable List
            // such as ArrayList; otherwise this line throws ClassCastException.
            resultData.putSerializable("CB_DATA", (Serializable) getAllTemplates());
        }

        if ("getCardData".equals(action)) {
            // The arguments are read straight from the intent; the keys must match those that
            // CardServiceOperations.getCardData puts in.
            final CardTemplateVO template = (CardTemplateVO) intent.getSerializableExtra("template");
            final String user = intent.getStringExtra("user");
            final String pass = intent.getStringExtra("pass");
            final String cardId = intent.getStringExtra("cardId");

            final Serializable result = getCardData(template, user, pass, cardId);
            resultData.putSerializable("CB_DATA", result);
        }

        return resultData;
    }

    protected Serializable getCardData(final CardTemplateVO template, final String user, final String pass, final String cardId) throws SQLException  {
        return null;
    }

    public List<CardTemplateVO> getAllTemplates() throws SQLException  {
        // Throws unless overridden, so a getAllTemplates action handled by this base class fails.
        throw new UnsupportedOperationException();
    }

}
