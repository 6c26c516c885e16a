/*
 * Resolves the app's files under one base directory, which is the external files directory when
 * present and internal storage otherwise. Downloaded documents, user documents and images sorted
 * by size each get a subdirectory below that base. The per-directory getters create their
 * directory whenever they are called. The class also resolves a media content URI to a file path,
 * deletes directory trees, copies one stream into another and closes both, and checks the network
 * through ObratixHttpStatus.
 */
package hu.obratix.android.util.file;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.core.enumeration.ImageSize;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Az alkalmazás fájljai: letöltött dokumentumok, felhasználói dokumentumok és képek.
 */
public class CommonAndroidMethods {

    public static File getFile(Context ctx, String name) {
        // getExternalFilesDir gives null when shared storage is unavailable, so the same name can
        // resolve to internal storage at one moment and external storage at another.
        File dir = ctx.getExternalFilesDir(null);
        return new File(dir != null ? dir : ctx.getFilesDir(), name);
    }

    /**
     * A missing file yields null rather than a File object, so callers must null-check.
     */
    public static File getFileIfExists(Context ctx, String name) {
        File file = getFile(ctx, name);
        return file.exists() ? file : null;
    }

    private static File getFileInDir(Context ctx, String dir, String name, String ext) {
        File d = getFile(ctx, dir);
        // The mkdirs result is ignored; if creation fails, the returned File points into a missing
        // directory and the failure only appears on write.
        d.mkdirs();
        // A null extension keeps the bare name; for example, name "report" with ext "pdf" gives
        // "report.pdf".
        return new File(d, ext == null ? name : name + "." + ext);
    }

    public static File getDocumentFileWithExtension(Context ctx, String name, String ext) {
        return getFileInDir(ctx, "documents", name, ext);
    }

    public static File getUserDocumentFileWithExtension(Context ctx, String name, String ext) {
        return getFileInDir(ctx, "user_documents", name, ext);
    }

    public static void deleteUserDocument(Context ctx) {
        // Removes the whole user_documents directory with everything in it, not a single document.
        delete(getFile(ctx, "user_documents"));
    }

    public static File getImageDocumentFile(Context ctx, ImageSize size, Long id) {
        // Images sit at images/<size name>/<id> with no extension; a null id becomes the file name
        // "null" through String.valueOf.
        return getFileInDir(ctx, "images/" + size.name(), String.valueOf(id), null);
    }

    public static boolean isImageDocumentFileExists(Context ctx, ImageSize size, Long id) {
        // Even this existence check creates the size directory, because it goes through
        // getFileInDir.
        return getImageDocumentFile(ctx, size, id).exists();
    }

    public static String getRealPathFromURI(Context ctx, Uri uri) {
        // Reads the DATA column of the first row; a null cursor or an empty result falls back to
        // the URI's own path.
        Cursor cursor = ctx.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : uri.getPath();
        } finally {
            // Closed in finally so the cursor is released even when moveToFirst or getString
            // throws.
            cursor.close();
        }
    }

    public static boolean isNetworkAvailable(Context ctx) {
        return ObratixHttpStatus.checkNetworkAvailable(ctx);
    }

    /**
     * Könyvtárat a tartalmával együtt töröl.
     */
    public static boolean delete(File file) {
        // listFiles returns null for plain files and on I/O errors, so those skip the recursion
        // and are deleted directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result covers only this top-level delete; a child that fails to delete is ignored,
        // and the parent directory then fails to delete because it is not empty.
        return file.delete();
    }

    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Both streams are closed here, so callers must not use them after this call, even
            // when it throws.
            in.close();
            out.close();
        }
    }
}
