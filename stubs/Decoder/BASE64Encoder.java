/*
 * Stand-in for the BASE64 coder in package Decoder (a copy of sun.misc's), which no registry serves:
 * encode() writes Base64 in lines of 76 characters, through java.util.Base64.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] data) {
        return Base64.getMimeEncoder(76, new byte[]{'\n'}).encodeToString(data);
    }
}
