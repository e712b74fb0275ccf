/*
 * Runs one of several deferred no-argument actions, picked by kind. Kind 0 returns the preferences
 * File for a DataStoreHolder in the application's files directory. Kinds 1 to 4 create a new
 * request object, pass it to a continuation taken from the receiver, then hand the argument, cast
 * to RemoteException, to that request's b. Every other kind opens UpdateUserSubscription with the
 * purchase details and closes the PaymentGateway. invoke routes kind 0 away from dispatch, whose
 * default branch would otherwise cast the receiver to PaymentGateway.
 */
package datastore;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import billing.PurchaseResult;

import clients.RequestClient;

import com.google.android.gms.internal.measurement.k7_2;

import common.Checks;

import core.VoidResult;

import functions.NullaryFunction;
import functions.Continuation;

import java.io.File;

import krt.invoice.maker.Activity.goPremium.PaymentGateway;
import krt.invoice.maker.Activity.goPremium.UpdateUserSubscription;

import lambdas.Lambda;

import printing.PdfCallback;


public final class DeferredAction extends Lambda implements NullaryFunction {
    public final int kind;
    /**
     * Its type depends on kind: a Context for 0, a PaymentGateway for the default branch, and the
     * objects that hold the continuations for 1 to 4.
     */
    public final Object receiver;
    /**
     * Either a DataStoreHolder, a RemoteException or a PurchaseResult, again chosen by kind.
     */
    public final Object argument;

    public DeferredAction(Object receiver, int kind, Object argument) {
        super(0);
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    public final void dispatch() {
        switch (this.kind) {
            case 1:
                x8.e_2 consumeRequest = new x8.e_2();
                ((Continuation) ((PdfCallback) this.receiver).action).invoke(consumeRequest);
                consumeRequest.b.invoke((RemoteException) this.argument);
                break;
            case 2:
                x8.i_2 purchaseQueryRequest = new x8.i_2();
                ((RequestClient) this.receiver).handler().invoke(purchaseQueryRequest);
                purchaseQueryRequest.b.invoke((RemoteException) this.argument);
                break;
            case 3:
                x8.g_2 skuDetailsRequest = new x8.g_2();
                ((RequestClient) this.receiver).handler().invoke(skuDetailsRequest);
                skuDetailsRequest.b.invoke((RemoteException) this.argument);
                break;
            case 4:
                x8.a_2 trialSubscriptionRequest = new x8.a_2();
                ((Continuation) ((k7_2) this.receiver).q).invoke(trialSubscriptionRequest);
                trialSubscriptionRequest.b.invoke((RemoteException) this.argument);
                break;
            default:
                PaymentGateway paymentGateway = (PaymentGateway) this.receiver;
                Intent intent = new Intent(paymentGateway, UpdateUserSubscription.class);
                intent.putExtra("PLANE_NUMBER", paymentGateway.planeNumber);
                // toString is called on every purchase field, so none of them may be null.
                intent.putExtra("PURCHASE_TOKEN", ((PurchaseResult) this.argument).purchaseToken.toString());
                intent.putExtra("PURCHASE_STATE", ((PurchaseResult) this.argument).purchaseState.toString());
                intent.putExtra("PURCHASE_JSON", ((PurchaseResult) this.argument).purchaseJson.toString());
                intent.putExtra("PURCHASE_SIGNATURE", ((PurchaseResult) this.argument).signature.toString());
                paymentGateway.startActivity(intent);
                // Finishing after the launch removes the payment screen once the subscription
                // update screen is starting.
                paymentGateway.finish();
                break;
        }
    }

    @Override
    public final Object invoke() {
        VoidResult result = VoidResult.INSTANCE;
        switch (this.kind) {
            case 0:
                Context context = (Context) this.receiver;
                Checks.checkExpression(context, "applicationContext");
                String name = ((DataStoreHolder) this.argument).name;
                Checks.checkParameter(name, "name");
                // The file name joins the holder's name with a fixed suffix, and that result is
                // joined with a directory part under the app's files directory.
                String fileName = Checks.concat(".preferences_pb", name);
                Checks.checkParameter(fileName, "fileName");
                return new File(context.getApplicationContext().getFilesDir(), Checks.concat(fileName, "datastore/"));
            case 1:
                // Kinds 1 to 4 and the default all run dispatch for its side effects and return
                // the shared VoidResult.
                dispatch();
                return result;
            case 2:
                dispatch();
                return result;
            case 3:
                dispatch();
                return result;
            case 4:
                dispatch();
                return result;
            default:
                dispatch();
                return result;
        }
    }
}
