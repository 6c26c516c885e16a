/*
 * Gives callers an asynchronous front end to the document service. Each method packs its arguments
 * into an intent built by createIntent for its action and callback, then starts the service, which
 * is DocumentServiceAndroidImpl as passed to the superclass. The extra keys used here must match
 * the ones handleIntent reads. The result reaches the caller through the callback, not through a
 * return value.
 */
package hu.obratix.modules.rest.document;

import android.content.Context;
import android.content.Intent;

import hu.obratix.android.service.AndroidOperations;
import hu.obratix.android.service.RestService;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.core.document.vo.GetDocumentDirVO;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.institution.vo.InstitutionVO;
import hu.obratix.poi.vo.AlbumVO;

import java.io.Serializable;
import java.util.List;

public class DocumentServiceOperations  extends AndroidOperations {

  protected DocumentServiceRestMethods rmDocumentService;
  

  public DocumentServiceOperations(Context context) {
    super(context, DocumentServiceAndroidImpl.class);
  }
  
  public void listDocumentDir(Long parent, DefaultCallback<GetDocumentDirVO> callback) {
    Intent intent = createIntent("listDocumentDir", callback);
    
     // Only this request asks the service to run without a progress dialog.
     intent.putExtra(RestService.RestAttrib.NO_PROGRESS_DIALOG.name(), true);
    // A Long argument matches putExtra(String, Serializable). handleIntent reads it back with
    // getLong, which gives -1 when parent is null.
    intent.putExtra("parent", parent);
    startService(intent);
  }

  public void listDocumentDirs(List<Long> parents, DefaultCallback<GetDocumentDirVO> callback) {
    Intent intent = createIntent("listDocumentDirs", callback);

    // The cast needs a Serializable list implementation such as ArrayList; any other list throws
    // ClassCastException here.
    intent.putExtra("parents", (Serializable) parents);
    startService(intent);
  }

  public void getFile(Long documentId, DefaultCallback<byte[]> callback) {
    Intent intent = createIntent("getFile", callback);

    intent.putExtra("documentId", documentId);
    startService(intent);  
  }
  
  public void getImage(Long documentId, ImageSize imageSize, DefaultCallback<byte[]> callback) {
    Intent intent = createIntent("getImage", callback);

    intent.putExtra("documentId", documentId);
    intent.putExtra("imageSize", imageSize);
    startService(intent);  
  }
  
  public void getImagesByIds(String albumName, List<Long> documentIds, ImageSize imageSize, DefaultCallback<List<String>> callback) {

    Intent intent = createIntent("getImagesByIds", callback);
    intent.putExtra("albumName", albumName);
    intent.putExtra("documentIds", (Serializable) documentIds);
    intent.putExtra("imageSize", imageSize);
    startService(intent);
  }

  @Deprecated
  public void downloadMissingDocuments(Double screenDensity, DefaultCallback<List<InstitutionVO>> callback) {
    // Triggers the card template logo download in the service; screenDensity travels along as a
    // Double extra.
    Intent intent = createIntent("downloadMissingDocuments", callback);

    intent.putExtra("screenDensity", screenDensity);
    startService(intent);
  }
      
  public void getAlbums(DefaultCallback<List<AlbumVO>> callback) {
    // Needs no extras, since the service answers from its local album tables.
    Intent intent = createIntent("getAlbums", callback);
    startService(intent);
  }
      
  public void listUserDocuments(DefaultCallback<List<DocumentVo>> callback) {
    Intent intent = createIntent("listUserDocuments", callback);
    startService(intent);
  }
  
  public void listUserDocumentsAndDirs(Long parent, DefaultCallback<List<DocumentVo>> callback) {
    Intent intent = createIntent("listUserDocumentsAndDirs", callback);
    intent.putExtra("parent", parent);
    startService(intent);
  }
        
  public void downloadPdf(Long documentId, DefaultCallback<byte[]> callback) {
    Intent intent = createIntent("downloadPdf", callback);
    intent.putExtra("documentId", documentId);
    startService(intent);
  }
  
  public void uploadDocument(String fileName, DefaultCallback<JpaResponse<Long>> callback) {
    Intent intent = createIntent("uploadDocument", callback);
    // Sends the file path under "body"; the service reads and encodes the file itself.
    intent.putExtra("body", fileName);
    startService(intent);
  }
  
  public void listDocument(FetchRequest request, DefaultCallback<FetchResponse<DocumentVo>> callback) {
    Intent intent = createIntent("listDocument", callback);
    // handleIntent reads this extra with getSerializable and casts it back to FetchRequest.
    intent.putExtra("request", request);
    startService(intent);
  }
 
}
