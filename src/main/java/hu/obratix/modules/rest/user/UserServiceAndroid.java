/*
 * Serves user calls on the service side: handleIntent picks a branch by the intent's action, reads
 * its inputs from the extras, calls the REST proxy built in onCreate, and stores the reply under
 * CB_DATA in those same extras before returning them. getUser, changePassword, getRoles and
 * setNickName go through protected helpers, and UserServiceAndroidImpl overrides two of them; the
 * other actions call the proxy inline.
 */
package hu.obratix.modules.rest.user;

import android.content.Intent;
import android.os.Bundle;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.core.user.vo.NickNameResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.core.vo.OauthResponseVo;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import org.codegist.crest.HttpException;

public class UserServiceAndroid extends RestService implements IAndroidService {

    /**
     * Null until onCreate runs; every action uses it.
     */
    protected UserServiceRestMethods rmUserService;

    public UserServiceAndroid() {
        super("UserService");
    }

    @Override
    public void onCreate() {
    	super.onCreate();
	    rmUserService = serverAccessManager.getRestMethods(UserServiceRestMethods.class);
    }

	@Override
    public Bundle handleIntent(Intent intent) throws HttpException, SQLException {
        String action = intent.getAction();
        Bundle resultData = intent.getExtras();

        if ("getUser".equals(action)) {
            String email = resultData.getString("email");
            UserVo result = getUser(email);
            resultData.putSerializable("CB_DATA", result);
        }
        if ("changePassword".equals(action)) {
            // UserServiceAndroidImpl also stores this password locally once the server accepts it.
            String password = resultData.getString("password");
            UserRegResponseVO result = changePassword(password);
            resultData.putSerializable("CB_DATA", result);
        }
        if ("getRoles".equals(action)) {
            List<String> result = getRoles();
            // The cast lets the list go into the bundle and throws if the list returned is not
            // Serializable; only getRoles sets MORE_PARALELL_PROCESS here.
            resultData.putSerializable("CB_DATA", (Serializable) result);
            resultData.putBoolean(RestService.RestAttrib.MORE_PARALELL_PROCESS.name(), true);
        }
        if ("setNickName".equals(action)) {
	        // From here on, values are read through the intent's getters, which see the same
	        // extras as resultData; a missing anonym reads as false.
	        String nickName = intent.getStringExtra("nickname");
	        Boolean anonym = intent.getBooleanExtra("anonym", false);

	        NickNameResponseVO result = setNickName(nickName, anonym);

	        resultData.putSerializable("CB_DATA", result);
        }

        if ("getNickName".equals(action)) {
            // getNickName reads no extras.
            NickNameResponseVO result = rmUserService.getNickName();
            resultData.putSerializable("CB_DATA", result);
        }
	    if ("saveUser".equals(action)) {
		    UserVo vo = (UserVo) intent.getSerializableExtra("user");

		    JpaResponse<UserVo> saveUser = rmUserService.saveUser(vo);

		    resultData.putSerializable("CB_DATA", saveUser);
	    }
	    if ("getMyConnections".equals(action)) {
		    FetchRequest request = (FetchRequest) intent.getSerializableExtra("request");

		    JpaResponse<UserVo> connections = rmUserService.getMyConnections(request);

		    resultData.putSerializable("CB_DATA", connections);
	    }
	    if ("saveFacebookUser".equals(action)) {
		    UserVo vo = (UserVo) intent.getSerializableExtra("user");
		    String token = intent.getStringExtra("token");

		    JpaResponse<OauthResponseVo> result = rmUserService.saveFacebookUser(token, vo);

		    resultData.putSerializable("CB_DATA", result);
	    }
        return resultData;
    }

    /**
     * getUser and setNickName keep this behaviour in UserServiceAndroidImpl, while changePassword
     * and getRoles are overridden there.
     */
    protected UserVo getUser(String email) throws SQLException {
        UserVo result = rmUserService.getUser(email);
        return result;
    }

    protected UserRegResponseVO changePassword(String password) throws SQLException {
        UserRegResponseVO result = rmUserService.changePassword(password);
        return result;
    }

    protected List<String> getRoles() throws SQLException {
        List<String> result = rmUserService.getRoles();
        return result;
    }

    protected NickNameResponseVO setNickName(String nickName, Boolean anonym) throws SQLException {
        NickNameResponseVO result = rmUserService.setNickName(nickName, anonym);
        return result;
    }
}
