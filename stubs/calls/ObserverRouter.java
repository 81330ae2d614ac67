// Stands in for Retrofit's OkHttpCall (package-private): resolve = parseResponse.
package calls;

import retrofit2.Call;
import retrofit2.Response;

public abstract class ObserverRouter implements Call {
    public abstract Response resolve(okhttp3.Response rawResponse) throws Exception;

    @Override
    public abstract Call clone();
}
