/*
 * Supplies the two image-download operations of the document service by streaming images from the
 * server and writing them to files. Each method posts a list of document ids to getImagesByIds and
 * gets back a single stream. SerializerUtil.getParts splits that stream into id and byte-array
 * parts and calls handlePart for each one. handlePart maps the id to a file through
 * CommonAndroidMethods.getImageDocumentFile and records the file's absolute path. Both methods
 * return the collected paths, which are partial when reading stops on an error.
 */
package hu.obratix.modules.rest.document;

import android.util.Log;

import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.android.util.file.CommonMethods;
import hu.obratix.android.util.file.SerializerUtil;
import hu.obratix.core.enumeration.ImageSize;
import hu.obratix.core.vo.ResponseVO;
import hu.obratix.modules.db.card.CardTemplate;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DocumentServiceAndroidImpl extends DocumentServiceAndroid {

  /**
   * Letolti a lokalis adatbazisban szereplo kartyasablonok logoit es lementi oket a megfelelo
   * helyre.
   * 
   * @param screenDensity nem hasznalt
   * 
   * @return mentett fajlok abszolut eleresi utvonalai
   * @throws SQLException adatbazis hiba eseten
   */
  @Override
  protected List<String> downloadMissingDocuments(Double screenDensity) throws SQLException {
    // Every card template contributes its logo id. A logo is therefore requested even when its
    // file already exists locally.
    List<CardTemplate> cardsTemplates = this.localDb.getDaoImpl(CardTemplate.class).queryForAll();
    ArrayList<Long> list = new ArrayList<Long>();
    for (CardTemplate cardTemplate : cardsTemplates) {
      Long localId = cardTemplate.getLogo();
      list.add(localId);
    }
    final List<String> files = new ArrayList<String>();
    // Images are fetched at CARD_MARKER size whatever screenDensity is passed.
    InputStream ret = this.rmDocumentService.getImagesByIds(ImageSize.CARD_MARKER, list);
    try {
      SerializerUtil.getParts(ret, new SerializerUtil.CallBack() {
        @Override
        public void handlePart(long id, byte[] data, List<String> files) {
          File file = CommonAndroidMethods.getImageDocumentFile(DocumentServiceAndroidImpl.this,
              ImageSize.CARD_MARKER, id);
          try {

            // Existing files are overwritten. A failed write is logged and its path is left out of
            // the result, while later parts are still processed.
            CommonMethods.bytesToFile(file, data);
            Log.i("Save image to file:", "Save image to file: " + file.getAbsolutePath());
            files.add(file.getAbsolutePath());

          } catch (IOException e) {
            e.printStackTrace();
          }

        }
      }, files);
    } catch (IOException e) {
      // An I/O error while reading the stream ends processing, and the paths saved so far are
      // still returned.
      e.printStackTrace();
      new ResponseVO("failure");
    } catch (Exception e) {
      // ujraprobalkozas uj valasszal
      files.clear();
      ret = this.rmDocumentService.getImagesByIds(ImageSize.CARD_MARKER, list);
      try {
        SerializerUtil.getParts(ret, new SerializerUtil.CallBack() {
          @Override
          public void handlePart(long id, byte[] data, List<String> files) {
            File file = CommonAndroidMethods.getImageDocumentFile(DocumentServiceAndroidImpl.this,
                ImageSize.CARD_MARKER, id);
            try {

              CommonMethods.bytesToFile(file, data);
              Log.i("Save image to file:", "Save image to file: " + file.getAbsolutePath());
              files.add(file.getAbsolutePath());

            } catch (IOException e) {
              e.printStackTrace();
            }

          }
        }, files);
      } catch (IOException e2) {
        e2.printStackTrace();
        new ResponseVO("failure");
      }

    }

    return files;
  }

  /**
   * Lekeri a szervertol a megadott azonositokhoz tartozo kepeket.
   * 
   * @param albumName nem hasznalt
   * @param documentIds - a lekerdezni kivant dokumentumok azonositoi
   * @param clientImageSize a kert kepmeret
   * @return mentett fajlok abszolut eleresi utvonalai
   */
  @Override
  protected List<String> getImagesByIds(String albumName, List<Long> documentIds,
      ImageSize clientImageSize) {
    // Asks the VM to collect garbage before a potentially large image stream is read.
    System.gc();
    InputStream ret = this.rmDocumentService.getImagesByIds(clientImageSize, documentIds);

    final List<String> files = new ArrayList<String>();
    try {
      SerializerUtil.getParts(ret, new SerializerUtil.CallBack() {
        @Override
        public void handlePart(long id, byte[] data, List<String> files) {
          File file = CommonAndroidMethods.getImageDocumentFile(DocumentServiceAndroidImpl.this,
              clientImageSize, id);
          // A file already on disk is not rewritten, but its path is still returned. The result
          // thus lists each received part whose file was present or was written successfully.
          if (!file.exists()) {
            try {

              CommonMethods.bytesToFile(file, data);
              Log.i("Save image to file:", "Save image to file: " + file.getAbsolutePath());
              files.add(file.getAbsolutePath());
            } catch (IOException e) {
              e.printStackTrace();
            }
          } else {
            files.add(file.getAbsolutePath());
          }

        }
      }, files);
    } catch (IOException e) {
      e.printStackTrace();
      new ResponseVO("failure");
    } catch (Exception e) {
      // Non-I/O failures are swallowed after another garbage collection request, and whatever
      // paths were collected are returned. Unlike downloadMissingDocuments, this method does not
      // retry.
      System.gc();
    }
    return files;
  }
}
