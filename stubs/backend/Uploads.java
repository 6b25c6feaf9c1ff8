/*
 * Stand-in for the app's REST back end (which can't be had here): the Qiniu replacement. It
 * issues upload tokens (shaped like Qiniu's "ak:sign:base64(policy)" so the Qiniu SDK accepts
 * them), takes multipart form uploads (fields token, key?, file, crc32?, x:...) and keeps the
 * files in memory for GET /files/<key>.
 */
package backend;

import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;

import static backend.Store.obj;

/**
 * Issues upload tokens and accepts multipart form uploads against them, keeping files in memory by
 * key. Unlike Qiniu, a token here is accepted only if this object issued it and has it in its map.
 * Its middle part is random hex rather than an HMAC signature, and the policy's scope is never
 * checked.
 */
final class Uploads {
    static final String APK_KEY = "app.apk";
    private static final long TOKEN_TTL_S = 3600;

    static final class Stored {
        final byte[] bytes;
        final String type;

        Stored(byte[] bytes, String type) {
            this.bytes = bytes;
            this.type = type;
        }
    }

    private static final class Part {
        String name, filename, type;
        byte[] data;
    }

    private final Store store;
    private final Map<String, Long> tokens = new HashMap<>();     // token -> deadline (s)
    private final Map<String, Stored> files = new HashMap<>();

    Uploads(Store store) {
        this.store = store;
        files.put(APK_KEY, new Stored("stand-in apk\n".getBytes(StandardCharsets.UTF_8),
                "application/vnd.android.package-archive"));
    }

    synchronized String issueToken(String type) {
        long deadline = System.currentTimeMillis() / 1000 + TOKEN_TTL_S;
        JsonObject policy = obj("scope", type == null || type.isEmpty() ? "default" : type, "deadline", deadline);
        String token = "stub:" + store.randomHex(10) + ":"
                + Base64.getUrlEncoder().encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8));
        tokens.put(token, deadline);
        return token;
    }

    synchronized Stored get(String key) {
        return files.get(key);
    }

    /** Handles POST / ; returns {status, JSON body} as Qiniu would: {"hash","key"} or {"error"}. */
    synchronized Object[] formUpload(String contentType, byte[] body) {
        Map<String, Part> parts = parse(contentType, body);
        if (parts == null) return new Object[]{400, obj("error", "multipart/form-data expected")};
        String token = text(parts.get("token"));
        Long deadline = token == null ? null : tokens.get(token);
        if (deadline == null || deadline < System.currentTimeMillis() / 1000) {
            return new Object[]{401, obj("error", "bad token")};
        }
        Part file = parts.get("file");
        if (file == null || file.data.length == 0) return new Object[]{400, obj("error", "file is missing")};
        String crc = text(parts.get("crc32"));
        if (crc != null && !crc.isEmpty()) {
            CRC32 c = new CRC32();
            c.update(file.data);
            if (!crc.trim().equals(String.valueOf(c.getValue()))) return new Object[]{406, obj("error", "crc32 not match")};
        }
        String hash = etag(file.data);
        String key = text(parts.get("key"));
        if (key == null || key.isEmpty()) key = hash;
        String type = file.type;
        if (type == null || type.startsWith("application/octet-stream")) {
            try {
                type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file.data));
            } catch (IOException e) {
                type = null;
            }
            if (type == null) type = "application/octet-stream";
        }
        files.put(key, new Stored(file.data, type));
        return new Object[]{200, obj("hash", hash, "key", key)};
    }

    /** Qiniu's etag for files up to 4 MB: url-safe base64 of 0x16 + SHA-1. */
    private static String etag(byte[] data) {
        // Unlike Qiniu, whose etag for data over 4 MB prefixes 0x96 to the SHA-1 of the 4 MB
        // blocks' SHA-1s, this always gives the single-block form, whatever the size.
        try {
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] out = new byte[sha.length + 1];
            out[0] = 0x16;
            System.arraycopy(sha, 0, out, 1, sha.length);
            return Base64.getUrlEncoder().encodeToString(out);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String text(Part p) {
        return p == null ? null : new String(p.data, StandardCharsets.UTF_8);
    }

    /** Parses a multipart/form-data body into parts by field name; null if not multipart. */
    private static Map<String, Part> parse(String contentType, byte[] body) {
        if (contentType == null || !contentType.toLowerCase().startsWith("multipart/form-data")) return null;
        String boundary = param(contentType, "boundary");
        if (boundary == null) return null;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Part> parts = new HashMap<>();
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int headerEnd = indexOf(body, blank, start);
            if (headerEnd < 0) break;
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = param(line, "name");
                    p.filename = param(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.type = line.substring(13).trim();
                }
            }
            p.data = Arrays.copyOfRange(body, headerEnd + 4, end);
            if (p.name != null) parts.put(p.name, p);
            pos = end + 2;
        }
        return parts;
    }

    /** Value of {@code name=value} or {@code name="value"} in a header line. */
    private static String param(String header, String name) {
        for (String piece : header.split(";")) {
            String t = piece.trim();
            if (t.regionMatches(true, 0, name + "=", 0, name.length() + 1)) {
                String v = t.substring(name.length() + 1).trim();
                return v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
