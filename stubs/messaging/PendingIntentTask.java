// Stand-in for Firebase Messaging's WithinAppServiceConnection.BindRequest: an intent and the completion it waits on.
package messaging;

import android.content.Intent;

import java.util.concurrent.CompletableFuture;

public class PendingIntentTask {
    public Intent intent;
    public final CompletableFuture completion = new CompletableFuture();
}
