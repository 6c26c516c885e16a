/*
 * Empty serializable model handed to the registration fragment's base class.
 */
package hu.obratix.modules.view.client.user.login;

import hu.obratix.android.view.model.BaseModel;

public class RegistrationModel extends BaseModel {

    private static final long serialVersionUID = 5274743766689583806L;


}
