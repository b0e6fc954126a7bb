/*
 * Stand-in for the health-device library's two servers (ExaminationDataTask), reached at
 * /index.php through the setting jalneno.host:
 *   m=check       the appkey licence server: always refuses (status 204); no key is accepted or
 *                 kept;
 *   m=data&a=datasubmit  takes a reading (form field "data": Base64 of gzip of the AES text of its
 *                 JSON), stores it in the table "healthData" and answers 200; a reading without
 *                 health_name or health_value, or one that does not decode, is refused (400).
 * Answers are AES text of {"status","res"}, as ExaminationDataTask's parser expects: AES-128/CBC
 * with the MD5 of the key text, Base64 of IV + cipher text (AESUtil's scheme).
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HealthRoutes {

    /** the transport key text ExaminationDataTask encrypts with */
    static final String KEY = "YOUR_AES_KEY";

    public static void register(StubServer s) {
        s.route("/index.php", (req, srv) -> {
            String m = StubServer.str(req, "m");
            if ("check".equals(m)) {
                return answer("204", "appkey不正确");
            }
            if ("data".equals(m) && "datasubmit".equals(StubServer.str(req, "a"))) {
                JsonObject reading;
                try {
                    byte[] zipped = Base64.getMimeDecoder().decode(StubServer.need(req, "data", "no data"));
                    reading = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, gunzip(zipped))).getAsJsonObject();
                } catch (RuntimeException | IOException | GeneralSecurityException e) {
                    return answer("400", "数据无法解码");
                }
                if (StubServer.str(reading, "health_name") == null || StubServer.str(reading, "health_value") == null) {
                    return answer("400", "数据不完整");
                }
                reading.addProperty("id", srv.newId());
                srv.table("healthData").add(reading);
                return answer("200", "成功");
            }
            throw new StubServer.Fail("404", "no such module: " + m);
        });
    }

    static StubServer.Raw answer(String status, String res) {
        JsonObject msg = new JsonObject();
        msg.addProperty("status", status);
        msg.addProperty("res", res);
        try {
            return new StubServer.Raw("text/plain; charset=utf-8", aes(Cipher.ENCRYPT_MODE, msg.toString()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** ENCRYPT: text to Base64(IV + cipher); DECRYPT: Base64(IV + cipher) to text */
    static String aes(int mode, String text) throws GeneralSecurityException {
        SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8)), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        if (mode == Cipher.ENCRYPT_MODE) {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            cipher.init(mode, key, new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[16 + data.length];
            System.arraycopy(iv, 0, out, 0, 16);
            System.arraycopy(data, 0, out, 16, data.length);
            return Base64.getEncoder().encodeToString(out);
        }
        byte[] in = Base64.getMimeDecoder().decode(text.trim());
        cipher.init(mode, key, new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
    }

    static String gunzip(byte[] zipped) throws IOException {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
