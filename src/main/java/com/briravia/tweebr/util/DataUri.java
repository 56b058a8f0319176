/*
 * Decodes the Base64 payload of a data URI string into raw bytes, reached through the shared
 * Companion instance.
 */
package com.briravia.tweebr.util;

import android.util.Base64;

public final class DataUri {

    public static final class DataUriDecoder {
        public final byte[] decodeBase64Data(String base64) {

            /*
            * Remove useless prefix (like
            * data:image/png;base64,)
            * */

            int commaIndex = base64.indexOf(",");

            // With no comma, indexOf gives -1, so substring(0) keeps the whole string as the
            // payload.
            String substring = base64.substring(commaIndex + 1);
            String pureBase64Encoded = substring.replace(" ", "+");
            byte[] result = Base64.decode(pureBase64Encoded, Base64.DEFAULT);
            return result;
        }

        private DataUriDecoder() {

        }
    }

    public final static DataUriDecoder Companion = new DataUriDecoder();
}
