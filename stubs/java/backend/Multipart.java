/*
 * Part of the stand-in for the app's backend (see BackendServer), which cannot be reached:
 * reads the multipart/form-data bodies that okhttp3's MultipartBody writes.
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {

    /** One form-data part: its field name, its file name (null for a text field) and its bytes. */
    static final class Part {
        final String name, filename;
        final byte[] data;

        Part(String name, String filename, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.data = data;
        }
    }

    /** Splits the body at the boundary named in contentType; no boundary gives no parts. */
    static List<Part> parse(byte[] body, String contentType) {
        List<Part> parts = new ArrayList<>();
        String boundary = param(contentType, "boundary");
        if (boundary == null) {
            return parts;
        }
        // A leading CRLF makes the first delimiter look like every later one.
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headersEnd = {'\r', '\n', '\r', '\n'};
        for (int pos = indexOf(data, delimiter, 0); pos >= 0; ) {
            int start = pos + delimiter.length + 2; // past the delimiter and its CRLF (or "--" at the end)
            int next = indexOf(data, delimiter, start);
            int end = indexOf(data, headersEnd, start);
            if (next < 0 || end < 0 || end > next) {
                break; // the closing delimiter, or a malformed part
            }
            String headers = new String(data, start, end - start, StandardCharsets.UTF_8);
            if (param(headers, "name") != null) {
                parts.add(new Part(param(headers, "name"), param(headers, "filename"), Arrays.copyOfRange(data, end + 4, next)));
            }
            pos = next;
        }
        return parts;
    }

    /** The value of a header parameter such as name="x" or boundary=y, or null. */
    static String param(String header, String key) {
        Matcher m = Pattern.compile("(?i)(?:^|;)\\s*" + key + "=(?:\"([^\"]*)\"|([^;\r\n]*))").matcher(header == null ? "" : header);
        if (!m.find()) {
            return null;
        }
        return m.group(1) != null ? m.group(1) : m.group(2).trim();
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
