/*
 * Moves whole files to and from byte arrays: writing creates any missing parent directories first,
 * and reading fills an array sized to the file, looping until every byte has arrived.
 */
package hu.obratix.android.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fájlkezelő segédmetódusok.
 */
public class CommonMethods {

    public static void bytesToFile(File file, byte[] data) throws IOException {
        // The file must have a parent path, because getParentFile returns null for a bare name and
        // this line would then throw.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }

    public static byte[] fileToBytes(File file) throws IOException {
        // The size is taken once before opening, and the loop below is needed because a single
        // read may return fewer bytes than requested.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    // Reached when the file shrinks after its length was taken.
                    throw new IOException("Unexpected end of " + file);
                }
                read += n;
            }
        } finally {
            in.close();
        }
        return data;
    }
}
