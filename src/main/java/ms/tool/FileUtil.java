/*
 * getBytes reads a whole file into memory through an 8 KB buffer. A null file or any IOException
 * gives null, and the stream is closed on every path.
 */
package ms.tool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    private FileUtil() { }

    /**
     * The whole content of file, or null when it is null or cannot be read.
     */
    public static byte[] getBytes(File file) {
        if (file == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // The file length only sizes the first buffer. Reading continues to the end of the
            // stream, so a file whose size changes in the meantime is still read in full.
            ByteArrayOutputStream out = new ByteArrayOutputStream((int) file.length());
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
