/*
 * Declares the document calls exposed over REST: a paged document listing driven by a
 * FetchRequest, directory listings for one id or many ids, and a content upload that returns a
 * Long inside a JpaResponse.
 */
package hu.obratix.core.document.service;

import hu.obratix.core.document.vo.DocumentUploadVo;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.core.document.vo.GetDocumentDirVO;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.JpaResponse;

import java.util.List;

public interface DocumentServiceRestInterface {

	FetchResponse<DocumentVo> listDocuments(FetchRequest request);

	GetDocumentDirVO listDocumentDir(Long dirId);

	/**
	 * Takes a list of directory ids but returns a single GetDocumentDirVO, not one result per id.
	 */
	GetDocumentDirVO listDocumentDirs(List<Long> dirIds);

	JpaResponse<Long> uploadDocument(DocumentUploadVo document);
}
