/*
 * Document file format constants, including a FOLDER entry.
 */
package hu.obratix.core.enumeration;

public enum DocumentFormat {

	PDF,TXT,HTML,IMG,XLS,XLSX,DOC,DOCX,KML,FOLDER,
	
	M4A,MP4,
	
	PPT,PPTX,ZIP,ARJ;	
}
