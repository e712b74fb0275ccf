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

import pdf.PdfCallback;

import requests.ConsumeRequest;
import requests.PurchaseQueryRequest;
import requests.SkuDetailsRequest;
import requests.TrialSubscriptionRequest;

public final class DeferredAction extends Lambda implements NullaryFunction {
    public final int kind;
    public final Object receiver;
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
                ConsumeRequest consumeRequest = new ConsumeRequest();
                ((Continuation) ((PdfCallback) this.receiver).action).invoke(consumeRequest);
                consumeRequest.completion.fail((RemoteException) this.argument);
                break;
            case 2:
                PurchaseQueryRequest purchaseQueryRequest = new PurchaseQueryRequest();
                ((RequestClient) this.receiver).handler().invoke(purchaseQueryRequest);
                purchaseQueryRequest.completion.fail((RemoteException) this.argument);
                break;
            case 3:
                SkuDetailsRequest skuDetailsRequest = new SkuDetailsRequest();
                ((RequestClient) this.receiver).handler().invoke(skuDetailsRequest);
                skuDetailsRequest.completion.fail((RemoteException) this.argument);
                break;
            case 4:
                TrialSubscriptionRequest trialSubscriptionRequest = new TrialSubscriptionRequest();
                ((Continuation) ((k7_2) this.receiver).q).invoke(trialSubscriptionRequest);
                trialSubscriptionRequest.completion.fail((RemoteException) this.argument);
                break;
            default:
                PaymentGateway paymentGateway = (PaymentGateway) this.receiver;
                Intent intent = new Intent(paymentGateway, UpdateUserSubscription.class);
                intent.putExtra("PLANE_NUMBER", paymentGateway.planeNumber);
                intent.putExtra("PURCHASE_TOKEN", ((PurchaseResult) this.argument).purchaseToken.toString());
                intent.putExtra("PURCHASE_STATE", ((PurchaseResult) this.argument).purchaseState.toString());
                intent.putExtra("PURCHASE_JSON", ((PurchaseResult) this.argument).purchaseJson.toString());
                intent.putExtra("PURCHASE_SIGNATURE", ((PurchaseResult) this.argument).signature.toString());
                paymentGateway.startActivity(intent);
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
                String fileName = Checks.concat(".preferences_pb", name);
                Checks.checkParameter(fileName, "fileName");
                return new File(context.getApplicationContext().getFilesDir(), Checks.concat(fileName, "datastore/"));
            case 1:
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
