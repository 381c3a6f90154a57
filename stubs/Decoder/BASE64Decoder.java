/*
 * Stand-in for the BASE64 coder in package Decoder (a copy of sun.misc's), which no registry serves:
 * decodeBuffer() reads Base64, line breaks and all, through java.util.Base64.
 */
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String s) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
