/*
 * Checks that ApiException turns server error codes into texts from the app's string resources,
 * and that Gson maps the server's snake_case field names onto AttachmentDto's fields.
 */
package in.ralvito.staffnote.core.network;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;

import in.ralvito.staffnote.data.remote.dto.AttachmentDto;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiExceptionTest {

    @Test
    public void userMessagesComeFromTheAppResources() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("That code is not right.",
                new ApiException("OTP_INVALID", null, 422, null).getUserMessage(ctx));
        // retry_after is 30.9 in the details map, yet the message says 30, so the seconds become a
        // whole number without being rounded up.
        assertEquals("Too many tries. Wait 30 seconds and try again.",
                new ApiException("RATE_LIMITED", null, 429,
                        Collections.singletonMap("retry_after", 30.9)).getUserMessage(ctx));
        // An unknown code shows the server's text, and never the bare code.
        assertEquals("Quota reached", new ApiException("QUOTA", "Quota reached", 400, null).getUserMessage(ctx));
        // With no server text, the same unknown code falls back to the generic resource message.
        assertEquals("Something went wrong. Try again.",
                new ApiException("QUOTA", null, 400, null).getUserMessage(ctx));
    }

    @Test
    public void dtosReadTheServersFieldNames() {
        AttachmentDto a = new Gson().fromJson(
                "{\"id\":7,\"original_name\":\"rota.pdf\",\"size_bytes\":2048}", AttachmentDto.class);
        assertEquals("rota.pdf", a.originalName);
        assertEquals(2048L, a.sizeBytes);
    }
}
