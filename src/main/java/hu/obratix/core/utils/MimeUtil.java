/*
 * Converts MIME type strings to DocumentFormat values and back; any unlisted input gives null. The
 * two directions are not symmetric: image/png and image/jpeg both map to IMG, but IMG maps back
 * only to image/png. HTML uses the bare string "html" in both directions.
 */
package hu.obratix.core.utils;

import hu.obratix.core.enumeration.DocumentFormat;

/**
 * Mime type segédfüggvények.
 *
 */
public class MimeUtil {

	/**
	 * Dokumentumforma átalakítása mime típusból
	 * @param mimeType A dokumentum mime típusa.
	 * @return Dokumentum formátum.
	 */
	public static DocumentFormat getDocumentFormatFromMimeType(final String mimeType) {
		// mimeType must not be null, because contains would throw. Parameters after ";" are cut
		// off, so "text/plain;charset=UTF-8" becomes "text/plain". The result is not trimmed, so
		// "text/plain ;x" leaves a trailing space and matches nothing.
		String correctedMimeType = mimeType;
		if (correctedMimeType.contains(";")) {
			correctedMimeType = mimeType.substring(0, mimeType.indexOf(";"));
		}
		// Comparisons are exact and case-sensitive, so "Application/PDF" gives null.
		DocumentFormat ret = null;
		if ("application/pdf".equals(correctedMimeType)) {
			ret = DocumentFormat.PDF;
		} else if ("image/png".equals(correctedMimeType)) {
			ret = DocumentFormat.IMG;
		} else if ("image/jpeg".equals(correctedMimeType)) {
			ret = DocumentFormat.IMG;
		} else if ("html".equals(correctedMimeType)) {
			ret = DocumentFormat.HTML;
		} else if ("text/plain".equals(correctedMimeType)) {
			ret = DocumentFormat.TXT;
		} else if ("application/msword".equals(correctedMimeType)) {
			ret = DocumentFormat.DOC;
		} else if ("application/vnd.openxmlformats-officedocument.wordprocessingml.document".equals(correctedMimeType)) {
			ret = DocumentFormat.DOCX;
		} else if ("application/vnd.ms-excel".equals(correctedMimeType)) {
			ret = DocumentFormat.XLS;
		} else if ("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet".equals(correctedMimeType)) {
			ret = DocumentFormat.XLSX;
		} else if ("application/vnd.ms-powerpoint".equals(correctedMimeType)) {
			ret = DocumentFormat.PPT;
		} else if ("application/vnd.openxmlformats-officedocument.presentationml.presentation".equals(correctedMimeType)) {
			ret = DocumentFormat.PPTX;
		}
		return ret;
	}

	/**
	 * Mime típus átalakítása dokumentumformából.
	 * @param format Dokumentum formátum.
	 * @return Dokumentum mime típusa.
	 */
	public static String getMimeTypeFromDocumentFormat(final DocumentFormat format) {
		// A null format matches none of the equals calls on the constants and gives null.
		String ret = null;
		if (DocumentFormat.PDF.equals(format)) {
			ret = "application/pdf";
		} else if (DocumentFormat.IMG.equals(format)) {
			// IMG always maps to png, even when the format came from a jpeg.
			ret = "image/png";
		} else if (DocumentFormat.HTML.equals(format)) {
			ret = "html";
		} else if (DocumentFormat.TXT.equals(format)) {
			ret = "text/plain";
		} else if (DocumentFormat.DOC.equals(format)) {
			ret = "application/msword";
		} else if (DocumentFormat.DOCX.equals(format)) {
			ret = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
		} else if (DocumentFormat.XLS.equals(format)) {
			ret = "application/vnd.ms-excel";
		} else if (DocumentFormat.XLSX.equals(format)) {
			ret = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
		} else if (DocumentFormat.PPT.equals(format)) {
			ret = "application/vnd.ms-powerpoint";
		} else if (DocumentFormat.PPTX.equals(format)) {
			ret = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
		}
		return ret;
	}
	
}
