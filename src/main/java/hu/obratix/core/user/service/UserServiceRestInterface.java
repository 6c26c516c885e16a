/*
 * REST contract for signed-in users: change password, fetch a user by name, page through
 * connections with a FetchRequest, list role names, read or set the nick name, and save a user.
 */
package hu.obratix.core.user.service;

import hu.obratix.core.user.vo.NickNameResponseVO;
import hu.obratix.core.user.vo.UserRegResponseVO;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.JpaResponse;

import java.util.List;

public interface UserServiceRestInterface {

	// Registration
	public UserRegResponseVO changePassword(String password);

	public UserVo getUser(String userName);
	
	public JpaResponse<UserVo> getMyConnections(FetchRequest req);

	public List<String> getRoles();
	
	public NickNameResponseVO getNickName();

	/**
	 * The Boolean force flag goes along with the new nick name; both calls answer with a
	 * NickNameResponseVO.
	 */
	public NickNameResponseVO setNickName(String nickName, Boolean force);

	public JpaResponse<UserVo> saveUser(UserVo user);
}
