/*
 * Fetches documents from the configured server, or from any URL, into local storage and hands them
 * to a viewer app. The constructors fix a URL prefix from preferences and the userDocument flag,
 * which together choose the server endpoint and the local folder. The two-argument constructor
 * also shows a waiting dialog. download reuses a local copy when one exists; otherwise
 * downloadFile sends an OAuth-signed GET, writes the body to disk and calls openFile. openFile
 * hides the waiting dialog before launching an intent, and several failure branches hide it
 * directly.
 */
package hu.obratix.android.http.downloader;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import hu.obratix.android.R;
import hu.obratix.android.http.HttpClientContext;
import hu.obratix.android.http.oauth.OAuthHelper;
import hu.obratix.android.prefs.ObratixPrefs;
import hu.obratix.android.util.file.CommonAndroidMethods;
import hu.obratix.android.view.interfaces.IGeneralWebView;
import hu.obratix.android.view.util.DialogUtil;
import hu.obratix.core.document.vo.DocumentVo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import roboguice.RoboGuice;

public class FileDownloader {
    private static final String LOG_TAG = "FileDownloader";
    /**
     * Holder looked up from the RoboGuice injector; every server download takes its
     * DefaultHttpClient from it.
     */
    private HttpClientContext httpContext;

    protected final Context context;

    /**
     * Endpoint URL ending in "documentId=". Server downloads append the numeric id, so prefix + 42
     * ends in "documentId=42".
     */
    private final String prefix;

    /**
     * Switches both the server endpoint and the local storage folder from the general document
     * ones to the user-document ones.
     */
    protected boolean userDocument;

    public static enum Mode {
        NO_ASYNC_TASK, NO_DOWNLOADED_DRAWABLE, CORRECT
    }

    private Mode mode = Mode.CORRECT;

    /**
     * Always uses the general document endpoint and, unlike the two-argument constructor, shows no
     * waiting dialog.
     */
    public FileDownloader(Context context) {
        httpContext = RoboGuice.getInjector(context).getInstance(HttpClientContext.class);
        this.context = context;
        this.userDocument = false;
        ObratixPrefs prefs = new ObratixPrefs();
        // Server address from preferences joined with the application context path; the scheme
        // added below is always plain http.
        String serverURL = prefs.getHttpServerUrl(context) + ObratixPrefs.CONTEXT_PATH(context);
        prefix = "http://"+serverURL + "/resources/document/getFile?documentId=";
    }

    public FileDownloader(Context context, boolean userDocument) {
        httpContext = RoboGuice.getInjector(context).getInstance(HttpClientContext.class);
        this.context = context;
        this.userDocument = userDocument;
        ObratixPrefs prefs = new ObratixPrefs();
        String serverURL = prefs.getHttpServerUrl(context) + ObratixPrefs.CONTEXT_PATH(context);
        if(userDocument){
            prefix = "http://"+serverURL + "/resources/user_document/download?documentId=";
        }else{
            prefix = "http://"+serverURL + "/resources/document/getFile?documentId=";
        }
        // The dialog opened here stays up until openFile or a failure branch calls
        // hideWaitingForOperation.
        DialogUtil.showWaitingForOperation(context, context.getResources().getText(R.string.msg_download_in_progress).toString());
    }

    /**
     * Opens the local file named after documentId and ext when it already exists; otherwise
     * downloads on the calling thread, and downloadFile opens the result. uid only appears in log
     * messages.
     */
    public void download(DocumentVo doc, Long uid, Long documentId, String ext) {
        File file;
        if(userDocument){
            file = CommonAndroidMethods.getUserDocumentFileWithExtension(context, documentId.toString(), ext);
        }else {
            file = CommonAndroidMethods.getDocumentFileWithExtension(context, documentId.toString(), ext);
        }
        if(file.exists()){
            openFile(doc, file, ext);
        }else {
            downloadFile(doc, uid, documentId, ext);
        }
    }

    public void downloadWithUrl(DocumentVo doc, String fileUrl, String ext) {

        String fileName = fileUrl;
        if (fileUrl.contains("/")) {
            int pos = fileUrl.lastIndexOf("/");
            fileName = fileUrl.substring(pos + 1);
        }

        String path;
        File file;
        if(userDocument){
            // path and file start out naming the same location; path may get a derived extension
            // appended below while file keeps the bare name.
            path = CommonAndroidMethods.getUserDocumentFileWithExtension(context, fileName, null).getPath();
            file = CommonAndroidMethods.getUserDocumentFileWithExtension(context, fileName, null);
        }else {
            path = CommonAndroidMethods.getDocumentFileWithExtension(context, fileName, null).getPath();
            file = CommonAndroidMethods.getDocumentFileWithExtension(context, fileName, null);
        }
        // The existence check uses the name without any derived extension.
        if (!file.exists()) {
            try{
                URL url = new URL(fileUrl);

                // This connection is used only for its headers; the body is read through the
                // separate connection opened by url.openStream().
                URLConnection c = url.openConnection();
                c.connect();
                System.out.println(c.getHeaderFields());
                c.getHeaderFields();

                // Derive a missing file extension from the content type, or fall back to ext
                String contentType = c.getHeaderField("content-type");
                // Only names without a dot get an extension. With content type "application/pdf;
                // charset=x", the part after ';' is dropped, the text after the last '/' gives
                // "pdf", and "report" becomes "report.pdf". A missing or empty header falls back
                // to ext.
                if (!fileName.contains(".")) {
                    if (contentType == null || contentType.equals("")) {
                        path += "." + ext;
                        fileName += "." + ext;
                    } else {
                        if (contentType.contains(";")) {
                            contentType = contentType.substring(0, contentType.indexOf(";")).trim();
                        }
                        if (contentType.contains("/")) {
                            int pos = contentType.lastIndexOf("/");
                            path += "." + contentType.substring(pos + 1);
                            fileName += "." + contentType.substring(pos + 1);
                        } else {
                            path += "." + contentType;
                            fileName += "." + contentType;
                        }
                    }
                }

                InputStream input = null;
                OutputStream output = null;
                try {
                    input = new BufferedInputStream(url.openStream());
                    output = new FileOutputStream(path);

                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    byte data[] = new byte[1024];
                    long total = 0;
                    int count;
                    while ((count = input.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                    }

                    output.flush();
                } finally {
                    // The nested finally closes input even when closing output throws.
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } finally {
                        if (input != null) {
                            input.close();
                        }
                    }
                }

            }catch (Exception e){
                // Any failure deletes whatever was written at path, hides the dialog and returns
                // without opening anything.
                Log.w(LOG_TAG, "Error while retrieving file from " + fileUrl, e);
                new File(path).delete();
                DialogUtil.hideWaitingForOperation();
                return;
            }
        }

        File localFile = new File(path);
        if (fileName.contains(".")) {
            openFile(doc, localFile, fileName.substring(fileName.lastIndexOf(".") + 1));
        } else {
            openFile(doc, localFile, "");
        }
    }


    /**
     * Downloads a URL into the general document folder under its last path segment. It does not
     * open the file, does not touch the waiting dialog, and reports failure only through printed
     * stack traces.
     */
    public void downloadPdfWithUrl(String fileUrl) {

        // The buffer is one mebibyte, 1024 * 1024 = 1048576 bytes.
        int MEGABYTE = 1024 * 1024;
        String fileName = fileUrl;
        if (fileUrl.contains("/")) {
            int pos = fileUrl.lastIndexOf("/");
            fileName = fileUrl.substring(pos + 1);
        }

        String path = CommonAndroidMethods.getDocumentFileWithExtension(context, fileName, null).getPath();
        File localFile = CommonAndroidMethods.getDocumentFileWithExtension(context, fileName, null);


        if (!localFile.exists()) {
            try {
                URL url = new URL(fileUrl);

                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                // Set only after the copy and close both succeed, so the finally block can tell a
                // partial file from a complete one.
                boolean completed = false;
                try {
                    urlConnection.connect();

                    inputStream = urlConnection.getInputStream();
                    fileOutputStream = new FileOutputStream(localFile);
                    byte[] buffer = new byte[MEGABYTE];
                    int bufferLength = 0;

                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, bufferLength);
                    }

                    fileOutputStream.close();
                    completed = true;
                } finally {
                    // Only on an unfinished copy: closes the stream and deletes the partial file,
                    // so the exists check will try the download again on the next call.
                    if (fileOutputStream != null && !completed) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException ignored) {
                        }
                        localFile.delete();
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Runs on success and failure alike, after both streams are closed.
                    urlConnection.disconnect();
                }

            }catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Fetches a server document with an OAuth-signed GET and stores it under documentId and ext,
     * returning the file without opening it. Returns null on a non-200 status, a missing entity or
     * any exception, and hides the dialog only in the non-200 case.
     */
    public File downloadHTMLWithUrlAndEncoding(Long documentId, boolean needEncoding, String ext) {

        // The request is built outside the try so that every catch branch can abort it.
        HttpGet getRequest = new HttpGet(prefix + documentId);
        try {
            DefaultHttpClient client = httpContext.getHttpClient();
            OAuthHelper.signRequestWithOauth(context, getRequest);
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                DialogUtil.hideWaitingForOperation();
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = entity.getContent();
                    // The whole body is buffered in memory before the file is created, so a failed
                    // read leaves no partial file on disk.
                    ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                    outputStream = new BufferedOutputStream(dataStream, 4 * 1024);

                    byte b[] = new byte[4096];
                    int n;
                    while ((n = inputStream.read(b)) != -1) {
                        outputStream.write(b,0, n);
                    }
                    outputStream.flush();

                    byte[] data = dataStream.toByteArray();
                    if(needEncoding){
                        // Decodes the bytes as windows-1250 and re-encodes the text with the
                        // platform default charset.
                        data = new String(data, "windows-1250").getBytes();
                    }
                    File localFile;
                    if(userDocument) {
                        localFile= CommonAndroidMethods.getUserDocumentFileWithExtension(context, documentId.toString(), ext);
                    }else {
                        localFile = CommonAndroidMethods.getDocumentFileWithExtension(context, documentId.toString(), ext);
                    }
                    // The target file is overwritten if it already exists.
                    FileOutputStream fileWriter = new FileOutputStream(localFile);
                    try {
                        fileWriter.write(data);
                    } finally {
                        fileWriter.close();
                    }
                    return localFile;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    // Runs even after the return above, releasing the entity's content whether the
                    // copy succeeded or threw.
                    entity.consumeContent();
                }
            }
        } catch (IOException e) {
            // Aborting releases the request's connection after a failure partway through.
            getRequest.abort();
            Log.w(LOG_TAG, "I/O error while retrieving file from " + documentId, e);
        } catch (IllegalStateException e) {
            getRequest.abort();
        } catch (Exception e) {
            getRequest.abort();
            Log.w(LOG_TAG, "Error while retrieving file from " + documentId, e);
        }
        return null;
    }

    /**
     * Streams the body straight into the general document folder without buffering it in memory,
     * and returns the file without opening it. It returns null on a non-200 status, a missing
     * entity or any exception.
     */
    protected File downloadMp4File(DocumentVo doc, Long uid, Long documentId, String ext) {

        HttpGet getRequest = new HttpGet(prefix + documentId);
        try {
            DefaultHttpClient client = httpContext.getHttpClient();
            OAuthHelper.signRequestWithOauth(context, getRequest);
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                // The log message shows prefix followed by uid, not the documentId that was
                // actually requested.
                Log.w(LOG_TAG, "Error " + statusCode + " while retrieving bitmap from " + prefix + uid);
                DialogUtil.hideWaitingForOperation();
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                FileOutputStream outputStream = null;
                try {
                    // Unlike downloadFile, bytes go directly to disk, so a read failure can leave
                    // a partially written file behind.
                    inputStream = entity.getContent();

                    File file = CommonAndroidMethods.getDocumentFileWithExtension(context, documentId.toString(), ext);
                    outputStream = new FileOutputStream(file);

                    byte b[] = new byte[4096];
                    int n;
                    while ((n = inputStream.read(b)) != -1) {
                        outputStream.write(b,0, n);
                    }
                    outputStream.flush();

                    return file;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (IOException e) {
            getRequest.abort();
            Log.w(LOG_TAG, "I/O error while retrieving file from " + documentId, e);
        } catch (IllegalStateException e) {
            getRequest.abort();
            Log.w(LOG_TAG, "Incorrect URL: " + uid);
        } catch (Exception e) {
            getRequest.abort();
            Log.w(LOG_TAG, "Error while retrieving file from " + documentId, e);
        }
        return null;
    }

    protected File downloadFile(DocumentVo doc, Long uid, Long documentId, String ext) {
        // Plain download: the bytes are stored unchanged.
        return downloadFile(doc, uid, documentId, ext, false);
    }

    /**
     * Same request and storage as downloadHTMLWithUrlAndEncoding, but it opens the stored file on
     * success. Every failure branch (non-200 status, missing entity, caught exception) hides the
     * waiting dialog.
     */
    protected File downloadFile(DocumentVo doc, Long uid, Long documentId, String ext, boolean needEncoding) {

        HttpGet getRequest = new HttpGet(prefix + documentId);
        try {
            DefaultHttpClient client = httpContext.getHttpClient();
            OAuthHelper.signRequestWithOauth(context, getRequest);
            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode != HttpStatus.SC_OK) {
                Log.w(LOG_TAG, "Error " + statusCode + " while retrieving bitmap from " + prefix + uid);
                DialogUtil.hideWaitingForOperation();
                return null;
            }

            final HttpEntity entity = response.getEntity();
            if (entity != null) {
                InputStream inputStream = null;
                OutputStream outputStream = null;
                try {
                    inputStream = entity.getContent();
                    ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                    outputStream = new BufferedOutputStream(dataStream, 4 * 1024);

                    byte b[] = new byte[4096];
                    int n;
                    while ((n = inputStream.read(b)) != -1) {
                        outputStream.write(b,0, n);
                    }
                    outputStream.flush();

                    byte[] data = dataStream.toByteArray();
                    if(needEncoding){
                        // Re-encodes windows-1250 text into the platform default charset before
                        // saving.
                        data = new String(data, "windows-1250").getBytes();
                    }
                    File localFile;
                    if(userDocument) {
                        localFile= CommonAndroidMethods.getUserDocumentFileWithExtension(context, documentId.toString(), ext);
                    }else {
                        localFile = CommonAndroidMethods.getDocumentFileWithExtension(context, documentId.toString(), ext);
                    }

                    FileOutputStream fileWriter = new FileOutputStream(localFile);
                    try {
                        fileWriter.write(data);
                    } finally {
                        fileWriter.close();
                    }

                    // openFile hides the waiting dialog, so the success path needs no separate
                    // hide call.
                    openFile(doc, localFile, ext);
                    return localFile;
                } finally {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                    entity.consumeContent();
                }
            }
        } catch (IOException e) {
            getRequest.abort();
            Log.w(LOG_TAG, "I/O error while retrieving file from " + documentId, e);
        } catch (IllegalStateException e) {
            getRequest.abort();
            Log.w(LOG_TAG, "Incorrect URL: " + uid);
        } catch (Exception e) {
            getRequest.abort();
            Log.w(LOG_TAG, "Error while retrieving file from " + documentId, e);
        }
        // Reached after a caught exception or when the response has no entity.
        DialogUtil.hideWaitingForOperation();
        return null;
    }

    protected void openFile(DocumentVo doc, File localFile, String ext) {
        DialogUtil.hideWaitingForOperation();

        Intent intent = new Intent();

        if (ext.equals("png") || ext.equals("jpg") || ext.equals("gif") || ext.equals("bmp") || ext.equals("tif")) {
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(localFile), "image/*");
        } else if (ext.equals("pdf")) {
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(localFile), "application/pdf");
        }else if (ext.equals("html")) {
            Uri fileUri = Uri.fromFile(localFile);
            String test = fileUri.toString();
            // Only the class of the injected IGeneralWebView instance is used, to build an
            // explicit intent for it.
            Class<?> classActivity = RoboGuice.getInjector(context).getInstance(IGeneralWebView.class).getClass();

            // Replaces the generic intent built above with an explicit one aimed at the web view
            // activity.
            intent = new Intent(context, classActivity);
            // The web view reads these extras to load the local file URI; the title comes from
            // doc, so doc must be non-null for html files.
            intent.putExtra("file_from", IGeneralWebView.FileMode.WEB_VIEW_LOCAL_DOWNLOAD.name());
            intent.putExtra("html_file_name", test);
            intent.putExtra("title_resource_id", doc.getName());
        } else {
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(localFile), "*/*");
        }

        // An ActivityNotFoundException, when no installed app accepts the intent, gets one long
        // toast; any other launch failure gets a different one.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Nem lehet megnyitni a dokumentumot ezzel az alkalmazással.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(context, "Nem sikerült megnyitni a dokumentumot.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same dispatch as the overload above but without a DocumentVo, so the html branch sends no
     * title extra.
     */
    protected void openFile(File localFile, String ext) {
        DialogUtil.hideWaitingForOperation();

        Intent intent = new Intent();

        if (ext.equals("png") || ext.equals("jpg") || ext.equals("gif") || ext.equals("bmp") || ext.equals("tif")) {
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(localFile), "image/*");
        } else if (ext.equals("pdf")) {
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(localFile), "application/pdf");
        }else if (ext.equals("html")) {
            // The file URI string is passed to the web view as its "html_file_name" extra.
            Uri fileUri = Uri.fromFile(localFile);
            String test = fileUri.toString();
            Class<?> classActivity = RoboGuice.getInjector(context).getInstance(IGeneralWebView.class).getClass();

            intent = new Intent(context, classActivity);
            intent.putExtra("file_from", IGeneralWebView.FileMode.WEB_VIEW_LOCAL_DOWNLOAD.name());
            intent.putExtra("html_file_name", test);
        } else {
            intent.setAction(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(localFile), "*/*");
        }

        // Launch failures are shown as long toasts and never propagate to the caller.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Nem lehet megnyitni a dokumentumot ezzel az alkalmazással.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(context, "Nem sikerült megnyitni a dokumentumot.", Toast.LENGTH_LONG).show();
        }
    }

}
