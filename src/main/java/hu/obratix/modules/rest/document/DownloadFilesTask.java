/*
 * Downloads one document on a background thread through the FileDownloader passed to its
 * constructor. A document with a URL is downloaded from that URL, and any other document by its
 * id. The file extension comes from DocumentUtil for the document's format, or is "png" when no
 * format is set. The task returns true once the downloader call returns.
 */
package hu.obratix.modules.rest.document;

import android.os.AsyncTask;

import hu.obratix.android.http.downloader.FileDownloader;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.core.enumeration.DocumentFormat;
import hu.obratix.modules.view.util.DocumentUtil;

public class DownloadFilesTask extends AsyncTask<String, Integer, Boolean> {
  private DocumentVo doc;
  private FileDownloader fileDownloader;

  public DownloadFilesTask(FileDownloader fileDownloader, DocumentVo doc) {
    this.doc = doc;
    this.fileDownloader = fileDownloader;
  }

  @Override
  protected Boolean doInBackground(String... urls) {
    DocumentFormat format = doc.getFormat();
    if (doc.getUrl() != null) {
      fileDownloader.downloadWithUrl(doc, doc.getUrl(),
          format == null ? "png" : DocumentUtil.getDocumentExtention(format, doc.getName()));
    } else {
      fileDownloader.download(doc, 1l, doc.getId(),
          format == null ? "png" : DocumentUtil.getDocumentExtention(format, doc.getName()));
    }
    return true;
  }
}
