/*
 * Extends IUser with a coded id, an image document, a server image size, a free-form attribute map
 * and an int version.
 */
package hu.obratix.core.user.intf;

import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.intf.IDocument;

import java.util.HashMap;

public interface IUserExt extends IUser {
	String getCodedId();
	
	IDocument getImage();
	
	ImageSize getServerImageSize();
	
	/**
	 * Values are typed as Object, so readers must cast each attribute themselves.
	 */
	HashMap<String, Object> getAdditionalAttributes();
	
	int getVersion();
	
	String getNickName();

	void setCodedId(String codedId);
	
	void setImage(IDocument image);
	
	void setServerImageSize(ImageSize serverImageSize);
	
	void setAdditionalAttributes(HashMap<String, Object> additionalAttributes);
	
	void setVersion(int version);

	void setNickName(String nickName);
}
