// Stands in for Retrofit's ExecutorCallbackCall (DefaultCallAdapterFactory, package-private):
// executor = callbackExecutor, delegate = the wrapped call.
package calls;

import java.util.concurrent.Executor;

import retrofit2.Call;

public abstract class MessageRepository implements Call {
    public Executor executor;
    public Call delegate;

    @Override
    public abstract Call clone();
}
