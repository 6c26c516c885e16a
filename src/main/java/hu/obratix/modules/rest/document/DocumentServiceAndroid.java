/*
 * Runs document requests inside a service. handleIntent reads the intent's action and extras, then
 * performs the matching call on the REST proxy or the local database. It stores the outcome under
 * "CB_DATA" in the same bundle it returns. The proxy is created in onCreate, so handleIntent
 * depends on the service having been created first. Album listing is answered from local tables
 * only. Image batches and missing-document downloads go to two overridable methods that throw
 * UnsupportedOperationException here and are supplied by DocumentServiceAndroidImpl.
 */
package hu.obratix.modules.rest.document;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import hu.obratix.android.service.RestService;
import hu.obratix.android.service.interfaces.IAndroidService;
import hu.obratix.android.util.file.CommonMethods;
import hu.obratix.core.document.vo.DocumentUploadVo;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.core.document.vo.GetDocumentDirVO;
import hu.obratix.core.enumeration.DocumentFormat;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.vo.FetchRequest;
import hu.obratix.core.vo.FetchResponse;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.modules.db.poi.Album;
import hu.obratix.modules.db.poi.AlbumDocument;
import hu.obratix.poi.vo.AlbumVO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.codegist.crest.HttpException;

public class DocumentServiceAndroid extends RestService implements IAndroidService {
    
  /**
   * Proxy for the server's document endpoints. It stays null until onCreate assigns it, so
   * handling an intent before then would throw NullPointerException.
   */
  protected DocumentServiceRestMethods rmDocumentService;
    
  public DocumentServiceAndroid() {
    super("DocumentService");    
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    // Creates the proxy through the inherited serverAccessManager. This must happen before any
    // intent reaches handleIntent.
    rmDocumentService =  serverAccessManager.getRestMethods(DocumentServiceRestMethods.class, true);
  }

  @Override
  public Bundle handleIntent (Intent intent) throws HttpException, SQLException {
    String action = intent.getAction();
    // The extras bundle also serves as the reply. The caller's inputs stay in it and the result is
    // added under "CB_DATA", so the returned bundle carries both the arguments and the answer.
    Bundle resultData = intent.getExtras();

    // The action checks are separate ifs rather than else-ifs. Because the action strings all
    // differ, at most one branch runs, and an unknown action returns the extras unchanged.
    if ("listDocumentDir".equals(action)) {
      // A missing "parent" extra is read as -1 and sent to the server as that value.
      Long parent =  resultData.getLong("parent", -1);
      GetDocumentDirVO result = rmDocumentService.listDocumentDir(parent);
      resultData.putSerializable("CB_DATA", result);
    }
    if ("listDocumentDirs".equals(action)) {
      @SuppressWarnings("unchecked")
      List<Long> parents =  (List<Long>)resultData.get("parents");
      GetDocumentDirVO result = rmDocumentService.listDocumentDirs(parents);
      resultData.putSerializable("CB_DATA", result);
    }
    if ("uploadDocument".equals(action)) {
      // The "body" extra holds a local file path, not file contents. The bytes are read here and
      // placed base64-encoded in the value object that is sent as JSON.
      String filePath =  resultData.getString("body");
      File file = new File(filePath);
      DocumentUploadVo vo = new DocumentUploadVo();
      vo.setName(file.getName());
      // If reading the file fails, the exception is printed and rethrown, so nothing is uploaded
      // and the caller gets an error.
      try {
        byte[] data;
        data = CommonMethods.fileToBytes(file);
        vo.setContentBase64(Base64.encodeToString(data,Base64.DEFAULT));
      } catch (FileNotFoundException e) {
        e.printStackTrace();
        throw new RuntimeException(e);
      } catch (IOException e) {
        e.printStackTrace();
        throw new RuntimeException(e);
      }
      // The extension is the text after the last dot and is compared case-insensitively. For
      // example, "/x/photo.JPG" gives "jpg", which is uploaded as an image. With no dot,
      // lastIndexOf returns -1 and the whole path is compared.
      String ext = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
      // Only png, jpg, gif, bmp and tif mark the upload as an image, and only pdf marks it as a
      // PDF. Any other extension, such as "docx", leaves the format unset on the value object.
      if(ext != null && (ext.equals("png") || ext.equals("jpg") || ext.equals("gif") || ext.equals("bmp") || ext.equals("tif"))) {
        vo.setFormat(DocumentFormat.IMG);
      } else if(ext != null && ext.equals("pdf")) {
        vo.setFormat(DocumentFormat.PDF);        
      }
      JpaResponse<Long> result = rmDocumentService.uploadDocument(vo);
      resultData.putSerializable("CB_DATA", result);
    }
    if ("getFile".equals(action)) {
      // A missing documentId falls back to -1, as in the other id-based actions.
      Long documentId =  resultData.getLong("documentId", -1);
      byte[] result = rmDocumentService.getFile(documentId);
      resultData.putSerializable("CB_DATA", result);
    }
    if ("getImage".equals(action)) {
      Long documentId =  resultData.getLong("documentId", -1);
      // The size enum travels as a Serializable extra. getSerializable returns null if the caller
      // left it out.
      ImageSize imageSize = (ImageSize) resultData.getSerializable("imageSize");
      byte[] result = rmDocumentService.getImage(documentId, imageSize);
      resultData.putSerializable("CB_DATA", result);
    }
    if ("getImagesByIds".equals(action)) {
      String albumName = resultData.getString("albumName");        
      List<Long> documentIds = (List<Long>) resultData.getSerializable("documentIds");
      ImageSize imageSize = (ImageSize) resultData.getSerializable("imageSize");
      // The list returned by getImagesByIds must itself be Serializable, since it is cast before
      // being stored.
      resultData.putSerializable("CB_DATA", (Serializable) getImagesByIds(albumName, documentIds, imageSize));
    }
    if ("downloadMissingDocuments".equals(action)) {
      Double screenDensity = (Double)resultData.getSerializable("screenDensity");
      // Delegates to the overridable download method and stores the list of saved file paths it
      // returns.
      resultData.putSerializable("CB_DATA", (Serializable)downloadMissingDocuments(screenDensity));
    }       
    if ("getAlbums".equals(action)) {
      List<Album> albums;
        // Reads every Album row from the local database; this action makes no server call.
        albums = localDb.getDaoImpl(Album.class).queryForAll();
        List<AlbumVO> result = new ArrayList<AlbumVO>();
        for (Album album : albums) {
          // Null rows are skipped rather than mapped.
          if(album!=null) {
            AlbumVO vo = new AlbumVO();
            vo.setId(album.getId());
            vo.setName(album.getName());
            vo.setDocuments(new ArrayList<Long>());
            // Runs one query per album on the "album" column of AlbumDocument to collect that
            // album's document ids, and an album with no links keeps an empty list. For example,
            // two albums cost three queries in total.
            List<AlbumDocument> adList = (List<AlbumDocument>) localDb.getDaoImpl(AlbumDocument.class).queryForEq("album", album.getId());
              for (AlbumDocument albumDocument : adList) {
                  vo.getDocuments().add(albumDocument.getDocument());
              }
            result.add(vo);
          }
        }
      resultData.putSerializable("CB_DATA", (Serializable)result);
    }
    if ("listUserDocuments".equals(action)) {
      resultData.putSerializable("CB_DATA", (Serializable)rmDocumentService.listUserDocuments());
    }
    if ("downloadPdf".equals(action)) {
      Long documentId =  resultData.getLong("documentId", -1);
      byte[] result = rmDocumentService.downloadPdf(documentId);
      resultData.putSerializable("CB_DATA", result);
    }
    if ("listUserDocumentsAndDirs".equals(action)) {
      Long parent =  resultData.getLong("parent", -1);
      resultData.putSerializable("CB_DATA", (Serializable)rmDocumentService.listUserDocumentsAndDirs(parent));
    }
    if ("listDocument".equals(action)) {
      FetchRequest request =  (FetchRequest) resultData.getSerializable("request");
      FetchResponse<DocumentVo> result = rmDocumentService.listDocuments(request);
      resultData.putSerializable("CB_DATA", result);
    }
    return resultData;
  }

  /**
   * This default throws UnsupportedOperationException. The "downloadMissingDocuments" action
   * therefore works only in a subclass that overrides it, such as DocumentServiceAndroidImpl.
   */
  protected List<String> downloadMissingDocuments(Double screenDensity) throws SQLException {
    throw new UnsupportedOperationException();
  }

  /**
   * Also throws here, so the "getImagesByIds" action depends on the override in
   * DocumentServiceAndroidImpl.
   */
  protected List<String> getImagesByIds(String albumName, List<Long> documentIds,
      ImageSize imageSize) throws SQLException {
    throw new UnsupportedOperationException();
  }
}
