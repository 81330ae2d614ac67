/*
 * Starts one StubServer for the whole class and posts JSON to its password sign-in endpoint over
 * HttpURLConnection. post records the HTTP status in a static field and parses the body as a JSON
 * object. It reads the input stream, or the error stream for statuses of 400 and above, so
 * refusals can be inspected too. Each test uses its own device code, because the third test shows
 * the server binds an employee to the first device that signs in.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The stand-in server over plain HTTP: password sign-in and the device binding. */
public class StubServerTest {
    private static StubServer server;

    /**
     * post appends paths with no leading slash, so baseUrl must end with one.
     */
    @BeforeClass public static void start() throws IOException { server = StubServer.start(0); }

    @AfterClass public static void stop() { server.stop(); }

    /**
     * Set by the latest post, so each test reads it right after its call, before another post
     * overwrites it.
     */
    private static int status;

    private static JsonObject post(String path, String json) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream os = c.getOutputStream()) { os.write(json.getBytes(StandardCharsets.UTF_8)); }
        status = c.getResponseCode();
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static JsonObject login(String id, String password, String device) throws IOException {
        // The body is built by string concatenation, so ids, passwords and device codes must not
        // contain quotes or backslashes.
        return post("auth/login-password", "{\"company_code\":\"MML\",\"identifier\":\"" + id + "\",\"password\":\""
                + password + "\",\"device_code\":\"" + device + "\",\"device_name\":\"Pixel " + device + "\"}");
    }

    @Test
    public void passwordSignInAnswersAToken() throws IOException {
        JsonObject r = login("MML004", "meena-pass-1", "dev-a");
        assertEquals(200, status);
        JsonObject data = r.getAsJsonObject("data");
        assertFalse(data.get("token").getAsString().isEmpty());
        assertEquals("employee", data.getAsJsonObject("profile").get("type").getAsString());
        // Sign-in answers 200 with a token even though this company's subscription status reads
        // none.
        assertEquals("none", data.getAsJsonObject("subscription").get("status").getAsString());
    }

    @Test
    public void wrongPasswordIsRefused() throws IOException {
        JsonObject r = login("MML001", "not-the-password", "dev-b");
        assertEquals(401, status);
        assertEquals("INVALID_CREDENTIALS", r.getAsJsonObject("error").get("code").getAsString());
    }

    @Test
    public void aSecondDeviceIsLocked() throws IOException {
        login("MML001", "ravi-pass-1", "dev-c");
        assertEquals(200, status);
        JsonObject err = login("MML001", "ravi-pass-1", "dev-d").getAsJsonObject("error");
        // 423 is the refusal for the second device, and details names the bound device, built from
        // the first login's device code.
        assertEquals(423, status);
        assertEquals("DEVICE_LOCKED", err.get("code").getAsString());
        assertEquals("Pixel dev-c", err.getAsJsonObject("details").get("device_name").getAsString());
    }
}
