/*
 * Handles the complaint actions on the RestService worker. onCreate builds the REST proxy, and
 * handleIntent maps each of four action strings to one proxy call, reading its argument from the
 * intent extras. The server's reply goes under CB_DATA in the same bundle the method returns, and
 * an unknown action returns the extras unchanged.
 */
package hu.obratix.modules.rest.complain;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.complain.vo.ComplainAddVO;
import hu.obratix.complain.vo.ComplainCommentAddVO;
import hu.obratix.complain.vo.ComplainListItemVO;
import hu.obratix.complain.vo.ComplainResponseVO;
import hu.obratix.complain.vo.ComplainVO;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.HttpException;

public class ComplainServiceAndroid extends RestService implements IAndroidService {

    protected ComplainServiceRestMethods rmComplainService;

    public ComplainServiceAndroid() {
        super("ComplainService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        rmComplainService = serverAccessManager.getRestMethods(ComplainServiceRestMethods.class);
    };

    @Override
    public Bundle handleIntent(final Intent intent) throws HttpException, SQLException {
        final String action = intent.getAction();
        final Bundle resultData = intent.getExtras();

        if ("getComplainList".equals(action)) {
            // Only the list action calls checkNetwork(true) before its request; the other three
            // actions go straight to the proxy.
            checkNetwork(true);

            // The key keeps the cartegoryCode spelling used by ComplainServiceOperations and by
            // the REST path.
            final String cartegoryCode = resultData.getString("cartegoryCode");

            final List<ComplainListItemVO> result = rmComplainService.getComplainList(cartegoryCode);

            // A cast is needed because List is not itself Serializable, so the proxy has to return
            // a serializable list implementation.
            resultData.putSerializable("CB_DATA", (Serializable) result);
        }
        if ("getComplain".equals(action)) {
            // A missing or null complainId becomes -1, and that -1 is still sent to the server.
            final Long complainId = resultData.getLong("complainId", -1L);

            final ComplainVO result = rmComplainService.getComplain(complainId);

            resultData.putSerializable("CB_DATA", result);
        }
        if ("addComplain".equals(action)) {
            // addComplain and addComplainComment share the body key, so the action alone decides
            // which VO type the cast expects.
            final ComplainAddVO body = (ComplainAddVO) resultData.getSerializable("body");

            final ComplainResponseVO result = rmComplainService.addComplain(body);

            resultData.putSerializable("CB_DATA", result);
        }
        if ("addComplainComment".equals(action)) {
            final ComplainCommentAddVO body = (ComplainCommentAddVO) resultData.getSerializable("body");

            final ComplainResponseVO result = rmComplainService.addComplainComment(body);

            resultData.putSerializable("CB_DATA", result);
        }

        return resultData;
    }

}
