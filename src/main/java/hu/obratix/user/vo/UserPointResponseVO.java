/*
 * Response for a point-balance query. On success the UserPointVO constructor fills the balance; on
 * failure the error-code constructor passes the code to ResponseVO and leaves the balance null.
 */
package hu.obratix.user.vo;

import hu.obratix.core.vo.ResponseVO;

import java.io.Serializable;

public class UserPointResponseVO extends ResponseVO  implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private UserPointVO pointVO;

	public UserPointResponseVO() {
		super();
	}
	
	public UserPointResponseVO(String errorCode) {
		super(errorCode);
		this.pointVO = null;
	}
	
	public UserPointResponseVO(UserPointVO pointVO) {
		super();
		this.pointVO = pointVO;
	}
	
	
	public UserPointVO getPointVO() {
		return pointVO;
	}
	public void setPointVO(UserPointVO pointVO) {
		this.pointVO = pointVO;
	}

}
