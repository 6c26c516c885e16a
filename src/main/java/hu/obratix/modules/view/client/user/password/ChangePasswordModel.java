/*
 * Form values and reset-link state shared by the change-password fragment and presenter. The fixed
 * serialVersionUID keeps the serialized form stable.
 */
package hu.obratix.modules.view.client.user.password;

import hu.obratix.android.view.model.BaseModel;

public class ChangePasswordModel extends BaseModel {


  private static final long serialVersionUID = 4904226898185009085L;
  private String oldPasswd;
  private String newPasswd;
  /**
   * Compared with newPasswd in the fragment's validate; both must be non-empty and equal.
   */
  private String confimPasswd;
  private boolean genpass = false; //Jelszógenerálásból jött (régi jelszóra cseréljük)
  /**
   * Token taken from the recovery link. It is sent to the reset service and shown in the
   * old-password field.
   */
  private String passwordResetToken;
  
public String getOldPasswd() {
	return oldPasswd;
}
public void setOldPasswd(String oldPasswd) {
	this.oldPasswd = oldPasswd;
}
public String getNewPasswd() {
	return newPasswd;
}
public void setNewPasswd(String newPasswd) {
	this.newPasswd = newPasswd;
}
public String getConfimPasswd() {
	return confimPasswd;
}
public void setConfimPasswd(String confimPasswd) {
	this.confimPasswd = confimPasswd;
}
public boolean isGenpass() {
	return genpass;
}
public void setGenpass(boolean genpass) {
	this.genpass = genpass;
}
public String getPasswordResetToken() {
	return passwordResetToken;
}
public void setPasswordResetToken(String passwordResetToken) {
	this.passwordResetToken = passwordResetToken;
}

  
}
