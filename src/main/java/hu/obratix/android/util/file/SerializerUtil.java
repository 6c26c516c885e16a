package hu.obratix.android.util.file;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Splits the binary answer of /public/getImages. Each part is an 8-byte document id, a 4-byte
 * length and that many bytes (big-endian); an empty stream holds no part.
 */
public class SerializerUtil {

    public interface CallBack {
        void handlePart(long id, byte[] data, List<String> files);
    }

    public static void getParts(InputStream in, CallBack callBack, List<String> files) throws IOException {
        if (in == null) {
            return;
        }
        DataInputStream data = new DataInputStream(in);
        try {
            while (true) {
                long id;
                try {
                    id = data.readLong();
                } catch (EOFException e) {
                    return;
                }
                byte[] part = new byte[data.readInt()];
                data.readFully(part);
                callBack.handlePart(id, part, files);
            }
        } finally {
            data.close();
        }
    }
}
