/*
 * Shows one of several documents passed in the intent inside a WebView, with a picker to switch
 * between them when there is more than one. Choosing a document starts a DownloadFilesTask with a
 * fresh FileDownloader. That downloader saves the file to the cache directory and works out its
 * extension from the name, the content type or a given default. It loads only HTML results, after
 * wrapping them in a styled frame from the assets and writing them back over the same file. The
 * clearHistory flag is set just before each load and consumed in onPageFinished, which keeps
 * earlier documents out of the WebView's history.
 */
package hu.obratix.unidebstudent.modules.client.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hu.obratix.android.http.downloader.FileDownloader;
import hu.obratix.android.util.callback.ICallbackWithParam;
import hu.obratix.core.document.vo.DocumentVo;
import hu.obratix.modules.http.AuthWebViewClient;
import hu.obratix.modules.rest.document.DownloadFilesTask;
import hu.obratix.modules.view.client.webview.GeneralWebView;
import hu.obratix.unidebstudent.modules.client.dialog.StringPickerDialog;
import hu.obratix.unidebstudentapp.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class UnidebWebview extends GeneralWebView {

    /**
     * Intent extra key under which the caller puts a serializable List of DocumentVo.
     */
    public static final String DOCUMENTS = "documents";
    private FileDownloader fileDownloader;
    /**
     * Document currently shown; it is also preselected in the picker and reopened after each pick.
     */
    private DocumentVo actual = null;
    private LinearLayout documentChooser;
    private TextView actualDocumentText;
    private List<DocumentVo> documentList;
    /**
     * file: URI string of the last HTML file handed to the WebView, read by the posted Runnable.
     */
    private String actualFilenName;
    /**
     * Set right before a load and reset by the next onPageFinished, so history is cleared once per
     * opened document.
     */
    private boolean clearHistory = false;

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreateImpl(Bundle savedInstanceState) {
        super.afterOnCreate(R.layout.general_web_view);
        documentList = (List<DocumentVo>) getIntent().getSerializableExtra(DOCUMENTS);
        if (documentList != null && documentList.size() > 0) {
            // The first entry whose name starts with "1" is chosen, otherwise the first entry.
            for (DocumentVo vo : documentList) {
                if (vo.getName() != null && vo.getName().startsWith("1")) {
                    actual = vo;
                    break;
                } else {
                    actual = documentList.get(0);
                }
            }
        }
        documentChooser = (LinearLayout) findViewById(R.id.choose_category);
        // The chooser row is made visible and wired only when there is more than one document to
        // pick from.
        if (documentList.size() > 1) {
            documentChooser.setVisibility(View.VISIBLE);
            actualDocumentText = (TextView) findViewById(R.id.actual_category);
            actualDocumentText.setText(actual.getName());

            setDocumentChooser();
        }
        webView = (WebView) findViewById(R.id.helpWebView);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setVisibility(View.VISIBLE);

        // UTF-8 matches the writer that writeFile uses for the framed HTML.
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        webView.setWebViewClient(new AuthWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Clearing after the page finishes rather than before loadUrl leaves the new
                // document as the only history entry, so Back cannot return to a previously chosen
                // one.
                if(clearHistory){
                    clearHistory = false;
                    view.clearHistory();
                }
                super.onPageFinished(view, url);
            }
        });

        openFile(actual);
    }

    private void setDocumentChooser() {
        // Picker labels follow list order and are built once when the chooser is wired.
        final String[] displayedStrings = new String[documentList.size()];
        for (int i = 0; i < documentList.size(); i++) {
            displayedStrings[i] = documentList.get(i).getName();
        }
        documentChooser.setOnClickListener(new View.OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                                   (new StringPickerDialog(UnidebWebview.this, new ICallbackWithParam<String>() {
                                                       @Override
                                                       public void callback(String param) {
                                                           // Matching is by name, so with duplicate names the
                                                           // first one wins. An unknown name leaves actual
                                                           // unchanged, yet the current document is still
                                                           // reopened and downloaded again.
                                                           for (DocumentVo documentVo : documentList) {
                                                               if (documentVo.getName().equals(param)) {
                                                                   actual = documentVo;
                                                                   actualDocumentText.setText(actual.getName());
                                                                   break;
                                                               }
                                                           }
                                                           openFile(actual);
                                                       }
                                                   }, displayedStrings, actual.getName())).show();
                                               }
                                           }
        );
    }

    /**
     * Each call builds a new FileDownloader, replacing the field, and runs a DownloadFilesTask for
     * doc; the result reaches the WebView only through the overridden openFile below.
     */
    private void openFile(final DocumentVo doc) {
        fileDownloader = new FileDownloader(this) {
            @Override
            public void download(DocumentVo doc, Long uid, Long documentId, String ext) {
                // Id-based downloads go to the inherited downloadFile, not the URL path below.
                downloadFile(doc, uid, documentId, ext);
            }

            @Override
            public void downloadWithUrl(DocumentVo doc, String url, String ext) {
                String PATH = "";
                String fileName = "";
                int count;
                InputStream input = null;
                OutputStream output = null;
                if (url.contains("/")) {
                    int i = url.lastIndexOf("/");
                    fileName = url.substring(i + 1);
                } else {
                    fileName = url;
                }
                // Files go to the app cache directory under that name, so downloading the same
                // name again overwrites the earlier copy.
                PATH = new File(UnidebWebview.this.getCacheDir(), fileName).getPath();
                try {
                    URL u = new URL(url);
                    URLConnection c = u.openConnection();
                    c.connect();
                    String mType = c.getHeaderField("content-type");
                    // Parameters are cut off: "text/html; charset=utf-8" becomes "text/html".
                    if (mType != null && mType.contains(";")) {
                        mType = mType.substring(0, mType.indexOf(";")).trim();
                    }
                    // A suffix is added only when the name has no dot. With "text/html" the
                    // subtype gives "report.html", with no content type the ext argument is used,
                    // and a type without a slash is appended whole. PATH and fileName get the same
                    // suffix so the type derived below matches the saved file.
                    if (!fileName.contains(".")) {

                        if (mType == null || mType.equals("")) {
                            PATH += "." + ext;
                            fileName += "." + ext;
                        } else {
                            if (mType.contains("/")) {
                                PATH += "." + mType.substring(mType.lastIndexOf("/") + 1);
                                fileName += "." + mType.substring(mType.lastIndexOf("/") + 1);
                            } else {
                                PATH += "." + mType;
                                fileName += "." + mType;
                            }
                        }
                    }
                    // The body is read through a second stream opened from the URL, not the
                    // connection used for the header, and copied in 1 KB chunks.
                    input = new BufferedInputStream(u.openStream());
                    output = new FileOutputStream(PATH);

                    byte data[] = new byte[1024];
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    UnidebWebview.closeStream(output);
                    UnidebWebview.closeStream(input);
                }
                File fileToOpen = new File(PATH);


                // The type is everything after the last dot, so "a.tar.gz" gives "gz". A name
                // without a dot gives an empty type.
                String tipus = "";
                if (fileName.contains(".")) {
                    tipus = fileName.substring(fileName.lastIndexOf(".") + 1);
                }
                openFile(doc, fileToOpen, tipus);
            }

            @Override
            protected void openFile(DocumentVo doc, File fileToOpen, final String extension) {
                // Only html is shown; a file with any other extension is downloaded but not
                // loaded.
                if (extension.equals("html")) {
                    // The file is wrapped in the styled frame in place before its URI is taken, so
                    // the WebView loads the framed version.
                    UnidebWebview.this.writeFile(UnidebWebview.this, fileToOpen);
                    Uri f = Uri.fromFile(fileToOpen);
                    actualFilenName = f.toString();
                    // post queues the load on the WebView's thread, where WebView calls must run,
                    // whichever thread finished the download; clearHistory is raised in the same
                    // step, just before this load.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            clearHistory = true;

                            webView.loadUrl(actualFilenName);
                        }
                    });
                }
            }
        };
        // The task gets a single null String argument; the document itself goes to the downloader
        // and its constructor.
        new DownloadFilesTask(fileDownloader, doc).execute((String) null);
    }

    /**
     * Reads the template from assets and puts the file's whole text where the content marker is,
     * then overwrites f with the result in UTF-8. The file is read inside the replace call before
     * FileOutputStream truncates it; opening the output first would lose the content. If anything
     * fails before the output is opened, f stays as downloaded and the error is only printed.
     */
    public void writeFile(Context context, File f) {

        String s = "";
        FileOutputStream fos = null;
        try {
            InputStream is = context.getAssets().open("styled_html_frame.html");
            s = convertStreamToString(is).replace("<!-- content -->", getStringFromFile(f));
            fos = new FileOutputStream(f);
            OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8");
            osw.write(s + "");
            osw.flush();
            osw.close();
            fos.close();


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeStream(fos);
        }

    }

    /**
     * Closes c if it is non-null, printing rather than rethrowing any error, so callers can use it
     * in finally blocks.
     */
    private static void closeStream(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads with the platform default charset and appends "\n" after every line, so "a\r\nb"
     * becomes "a\nb\n". Closing the reader also closes the given stream, but only when reading
     * succeeds.
     */
    private String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        reader.close();
        return sb.toString();
    }

    /**
     * Returns the file's text, or null if opening or reading fails; the failure is only printed.
     */
    private String getStringFromFile(File fl) {
        String ret = null;
        try {
            FileInputStream fin = new FileInputStream(fl);
            ret = convertStreamToString(fin);
            //Make sure you close all streams.
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
