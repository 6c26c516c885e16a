/*
 * Extends DocumentVo with the file content as a Base64 string for uploading and a flag marking the
 * upload as a user document.
 */
package hu.obratix.core.document.vo;

public class DocumentUploadVo extends DocumentVo {
	private static final long serialVersionUID = -8286166748845958046L;

	private String contentBase64;
	/**
	 * Defaults to true, so an upload that never calls setUserDocument is treated as a user
	 * document.
	 */
	private boolean userDocument = true;
	
	public String getContentBase64() {
		return contentBase64;
	}

	public void setContentBase64(String contentBase64) {
		this.contentBase64 = contentBase64;
	}

	public boolean isUserDocument() {
		return userDocument;
	}

	public void setUserDocument(boolean userDocument) {
		this.userDocument = userDocument;
	}

	

}
