/*
 * Packs five unrelated background jobs into one Runnable: each constructor stores its arguments in
 * the four shared Object slots plus flag and a kind, and run() casts the slots back according to
 * kind. Kind 0 hands a broadcast intent, or the intent wrapped inside it, to the instance-id
 * receiver and finishes the pending broadcast result. Kind 1 queues a remote call on the
 * measurement service client, and kind 2 turns an activity's referrer string and launch URI into
 * campaign bundles that are logged as events or stored as a user property. The fourth
 * constructor's kinds talk to the in-app billing service through raw binder transactions: 3 asks
 * whether trial subscriptions are supported and then checks the trial, and any other value
 * requests product details. Both report outcomes by posting actions to the environment's
 * dispatcher rather than returning them.
 */
package app.billing;

import actions.DetailsAction;
import actions.ResponseAction;
import checks.CoroutineIntercepts;
import analytics.Flags;
import analytics.MeasurementCore;
import analytics.ReferrerParser;
import analytics.RemoteCallTask;
import analytics.RemoteServiceClient;
import analytics.RequestInfo;
import callback.Listener;
import datastore.DeferredAction;
import dispatch.Dispatcher;
import environment.BillingEnvironment;
import errors.ErrorAction;
import ipc.BillingService;
import ipc.IpcConstants;
import app.ipc.ServiceBinderWrapper;
import parse.DetailsParser;
import billing.ProductType;
import requests.DetailsRequest;
import store.BillingHolder;
import tasks.ResponseCode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.d1_2;
import com.google.android.gms.internal.measurement.f9_2;
import com.google.android.gms.internal.measurement.k7_2;
import com.google.android.gms.internal.measurement.n4_2;
import com.google.android.gms.internal.measurement.t0_2;
import com.google.android.gms.internal.measurement.va;
import com.google.android.gms.internal.measurement.ya;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.firebase.iid.FirebaseInstanceIdReceiver;

import java.util.ArrayList;
import java.util.List;

/**
 * Instances are immutable; the constructor used decides kind, and run() relies on the slot types
 * that constructor stored, so a slot holding another type fails with ClassCastException.
 */
public final class BillingTask implements Runnable {
    /**
     * Slot layout by kind: 0 puts receiver, intent and context in first to third and the pending
     * result in target; 1 puts the callback and two strings in first to third and the service in
     * target; 2 puts the URI, origin and referrer in first to third and the source in target; the
     * fourth constructor puts the billing service, two holders and the request there.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object target;
    /**
     * For kind 0 it decides whether the result code is set on the broadcast, for kind 1 it is
     * passed on to RemoteCallTask, and for kind 2 it decides whether the launch URI is parsed; the
     * fourth constructor sets it to true.
     */
    public final boolean flag;
    // Selects which of the bundled tasks run() performs.
    public final int kind;

    public BillingTask(FirebaseInstanceIdReceiver receiver, Intent intent, Context context, boolean flag,
            BroadcastReceiver.PendingResult pendingResult) {
        this.kind = 0;
        this.first = receiver;
        this.second = intent;
        this.third = context;
        this.flag = flag;
        this.target = pendingResult;
    }

    public BillingTask(AppMeasurementDynamiteService value, t0_2 callback,
            String s1, String s2, boolean flag) {
        this.kind = 1;
        this.target = value;
        this.first = callback;
        this.second = s1;
        this.third = s2;
        this.flag = flag;
    }

    public BillingTask(d1_2 source, boolean z, Uri uri, String s, String s1) {
        this.kind = 2;
        this.target = source;
        this.flag = z;
        this.first = uri;
        this.second = s;
        this.third = s1;
    }

    /**
     * The caller picks kind here: run() treats 3 as the trial check and every value other than 0
     * to 3 as the details query, so 0 to 2 must not be passed, since those cases cast the slots to
     * other types; run() reads the environments from the holder in third.
     */
    public BillingTask(BillingService service, BillingHolder holder, BillingHolder holder1,
            Object value, int kind) {
        this.kind = kind;
        this.flag = true;
        this.first = service;
        this.second = holder;
        this.third = holder1;
        this.target = value;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                FirebaseInstanceIdReceiver firebaseInstanceIdReceiver =
                        (FirebaseInstanceIdReceiver) this.first;
                Intent intent = (Intent) this.second;
                Context context = (Context) this.third;
                BroadcastReceiver.PendingResult pendingResult =
                        (BroadcastReceiver.PendingResult) this.target;
                firebaseInstanceIdReceiver.getClass();
                try {
                    // A parcelable extra under "wrapped_intent" that is an Intent is handled in
                    // place of the outer intent; a missing or non-Intent value falls back to b
                    // with the context and outer intent.
                    Parcelable parcelable = intent.getParcelableExtra("wrapped_intent");
                    Intent wrapped = null;
                    if ((parcelable instanceof Intent)) {
                        wrapped = (Intent) parcelable;
                    }
                    int i = wrapped != null ? FirebaseInstanceIdReceiver.c(wrapped)
                                            : FirebaseInstanceIdReceiver.b(context, intent);
                    // The result code is set only when flag is true; finish() in the finally block
                    // runs either way, also after the return or an exception, so the broadcast is
                    // completed once this try is entered.
                    if (this.flag) {
                        pendingResult.setResultCode(i);
                    }
                    return;
                } finally {
                    pendingResult.finish();
                }
            case 1:
                RemoteServiceClient client =
                        ((AppMeasurementDynamiteService) this.target).a.getServiceClient();
                t0_2 callback = (t0_2) this.first;
                String firstString = (String) this.second;
                String secondString = (String) this.third;
                boolean flag1 = this.flag;
                // buildRequestInfo(false) is called only after both checks return, and the queued
                // RemoteCallTask carries the two strings, the request info, flag and callback.
                client.checkThread();
                client.checkInitialized();
                RequestInfo requestInfo = client.buildRequestInfo(false);
                client.enqueue(new RemoteCallTask(client, firstString, secondString, requestInfo, flag1, callback));
                return;
            case 2:
                d1_2 source = (d1_2) this.target;
                Uri uri = (Uri) this.first;
                String origin = (String) this.second;
                String referrer = (String) this.third;
                MeasurementCore core = (MeasurementCore) source.q;
                core.checkThread();
                try {
                    ReferrerParser parser = core.getReferrerParser();
                    ((ya) va.q.get()).getClass();
                    // The sfmc_id and gbraid flags are read once here and decide both which
                    // referrer keys count below and what parseCampaign extracts from the referrer.
                    boolean sfmcEnabled = core.getConfig().isEnabled(null, Flags.SFMC_ID_PARAM);
                    f9_2.a();
                    boolean gbraidEnabled = core.getConfig().isEnabled(null, Flags.GBRAID_PARAM);
                    boolean isEmpty = TextUtils.isEmpty(referrer);
                    try {
                        Bundle bundle = null;
                        // A null or empty referrer skips parsing and leaves bundle null.
                        if (!isEmpty) {
                            // Only a referrer containing one of these keys is parsed; gbraid and
                            // sfmc_id count only when their flags are on.
                            if (referrer.contains("gclid")
                                    || (gbraidEnabled && referrer.contains("gbraid"))
                                    || referrer.contains("utm_campaign")
                                    || referrer.contains("utm_source")
                                    || referrer.contains("utm_medium")
                                    || referrer.contains("utm_id")
                                    || referrer.contains("dclid")
                                    || referrer.contains("srsltid")
                                    || (sfmcEnabled && referrer.contains("sfmc_id"))) {
                                bundle = parser.parseCampaign(
                                        Uri.parse("https://google.com/search?".concat(referrer)),
                                        sfmcEnabled, gbraidEnabled);
                                if (bundle != null) {
                                    bundle.putString("_cis", "referrer");
                                }
                            } else {
                                parser.getLog()
                                        .warnings.log(
                                                "Activity created with data 'referrer' without required params");
                            }
                        }
                        // With flag set the launch URI is parsed as well, with both flags read
                        // again, and a resulting bundle is tagged "_cis" = "intent".
                        if (this.flag) {
                            ReferrerParser parser2 = core.getReferrerParser();
                            ((ya) va.q.get()).getClass();
                            boolean sfmcEnabled2 = core.getConfig().isEnabled(null, Flags.SFMC_ID_PARAM);
                            f9_2.a();
                            Bundle bundle2 =
                                    parser2.parseCampaign(uri, sfmcEnabled2,
                                            core.getConfig().isEnabled(null, Flags.GBRAID_PARAM));
                            if (bundle2 != null) {
                                bundle2.putString("_cis", "intent");
                                // If only the referrer carried a gclid, it is copied into the
                                // intent bundle as "_cer": a referrer gclid of abc gives "_cer" =
                                // "gclid=abc".
                                if (!bundle2.containsKey("gclid") && bundle != null
                                        && bundle.containsKey("gclid")) {
                                    bundle2.putString("_cer", String.format("gclid=%s",
                                            bundle.getString("gclid")));
                                }
                                // The intent bundle is logged and recorded before any referrer
                                // handling, so when both bundles exist and the referrer flag is
                                // on, two "_cmp" events are logged for origin.
                                core.logEvent(origin, "_cmp", bundle2);
                                core.campaigns.record(origin, bundle2);
                            }
                        }
                        if (!TextUtils.isEmpty(referrer)) {
                            core.getLog().warnings.log(
                                    referrer, "Activity created with referrer");
                            // With REFERRER_CAMPAIGN_EVENTS on, the parsed referrer bundle is
                            // logged like the intent one, and "_ldl" is set to null whether or not
                            // a bundle was parsed.
                            if (core.getConfig().isEnabled(null, Flags.REFERRER_CAMPAIGN_EVENTS)) {
                                if (bundle != null) {
                                    core.logEvent(origin, "_cmp", bundle);
                                    core.campaigns.record(origin, bundle);
                                } else {
                                    core.getLog().warnings.log(referrer,
                                            "Referrer does not contain valid parameters");
                                }
                                core.setUserProperty("auto", "_ldl", null, true);
                            } else if (referrer.contains("gclid")
                                    && (referrer.contains("utm_campaign")
                                            || referrer.contains("utm_source")
                                            || referrer.contains("utm_medium")
                                            || referrer.contains("utm_term")
                                            || referrer.contains("utm_content"))) {
                                if (!TextUtils.isEmpty(referrer)) {
                                    // With the flag off, the raw referrer is stored as "_ldl" only
                                    // when it has a gclid plus one of utm_campaign, utm_source,
                                    // utm_medium, utm_term or utm_content; this key set differs
                                    // from the parse check above, which also accepts utm_id, dclid
                                    // and srsltid but not utm_term or utm_content.
                                    core.setUserProperty("auto", "_ldl", referrer, true);
                                }
                            } else {
                                // A non-empty referrer that meets neither rule only produces this
                                // warning; nothing is logged as an event or stored.
                                core.getLog().warnings.log(
                                        "Activity created with data 'referrer' without required params");
                            }
                        }
                    } catch (RuntimeException e) {
                        // Runtime failures while parsing or logging are logged and swallowed, so
                        // run() returns normally; the outer catch covers the earlier parser and
                        // config lookups.
                        core.getLog().errors.log(e,
                                "Throwable caught in handleReferrerForOnActivityCreated");
                    }
                } catch (RuntimeException e) {
                    core.getLog().errors.log(e,
                            "Throwable caught in handleReferrerForOnActivityCreated");
                }
                return;
            case 3:
                // The trial check makes two binder calls in order: first whether trial
                // subscriptions are supported, then the trial check itself, which is skipped when
                // unsupported.
                BillingService billingService = (BillingService) this.first;
                BillingEnvironment trialEnv = ((BillingHolder) this.third).trialEnvironment;
                k7_2 request = (k7_2) this.target;
                Dispatcher dispatcher = trialEnv.dispatcher;
                // A null service or request fails here, before any Parcel is obtained.
                CoroutineIntercepts.checkNotNull(billingService, "billingService");
                CoroutineIntercepts.checkNotNull(request, "request");
                ServiceBinderWrapper serviceBinderWrapper;
                boolean trialSupported;
                try {
                    serviceBinderWrapper = (ServiceBinderWrapper) billingService;
                    // Each call obtains its own pair of Parcels and recycles them in the finally
                    // block, even when transact or readException throws.
                    Parcel supportData = Parcel.obtain();
                    Parcel supportReply = Parcel.obtain();
                    Bundle supportBundle;
                    try {
                        supportData.writeInterfaceToken(
                                "com.android.vending.billing.IInAppBillingService");
                        if (!serviceBinderWrapper.remote.transact(10, supportData, supportReply, 0)) {
                            int fallback = IpcConstants.UNHANDLED;
                        }
                        // readException rethrows an exception written by the service; a nonzero
                        // int then marks a Bundle in the reply, and 0 means no Bundle, which is
                        // read as unsupported.
                        supportReply.readException();
                        supportBundle = supportReply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(supportReply) : null;
                    } finally {
                        supportReply.recycle();
                        supportData.recycle();
                    }
                    trialSupported = supportBundle != null
                            ? supportBundle.getBoolean("INTENT_TRIAL_SUBSCRIPTION_SUPPORT", false) : false;
                } catch (RemoteException e) {
                    // A RemoteException from the support call posts DeferredAction with 4 and ends
                    // the task without calling the listener.
                    dispatcher.post(new DeferredAction(request, 4, e));
                    return;
                }
                Object listener = request.q;
                try {
                    // When unsupported, the listener's onResult receives a new x8.a_2 whose b is
                    // then invoked with ResponseCode(2); no second binder call is made and nothing
                    // is posted to the dispatcher.
                    if (!trialSupported) {
                        x8.a_2 proto = new x8.a_2();
                        ((Listener) listener).onResult(proto);
                        proto.b.invoke(new ResponseCode(2));
                        return;
                    }
                    String packageName = trialEnv.context.getPackageName();
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    Bundle trialResponse;
                    try {
                        data.writeInterfaceToken(
                                "com.android.vending.billing.IInAppBillingService");
                        // The second call carries only the interface token and this app's package
                        // name.
                        data.writeString(packageName);
                        if (!serviceBinderWrapper.remote.transact(9, data, reply, 0)) {
                            int fallback = IpcConstants.UNHANDLED;
                        }
                        reply.readException();
                        trialResponse = reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                    // A reply with no Bundle posts nothing at all.
                    if (trialResponse != null) {
                        // Any RESPONSE_CODE not equal to 0 posts ResponseAction 3 and clears
                        // trialResponse, so the checks below are skipped.
                        if (!CoroutineIntercepts.areEqual(trialResponse.get("RESPONSE_CODE"), 0)) {
                            dispatcher.post(new ResponseAction((Listener) listener, 3));
                            trialResponse = null;
                        }
                        if (trialResponse != null) {
                            Bundle trialBundle = null;
                            // A successful reply without "CHECK_TRIAL_SUBSCRIPTION_DATA" posts
                            // ResponseAction 2 and leaves trialBundle null.
                            if (trialResponse.containsKey("CHECK_TRIAL_SUBSCRIPTION_DATA")) {
                                trialBundle = trialResponse;
                            } else {
                                dispatcher.post(new ResponseAction((Listener) listener, 2));
                            }
                            if (trialBundle != null) {
                                // A parsed trial offer goes to the listener; data that does not
                                // parse posts ResponseAction 2, as a reply without data does.
                                z8.d_2 parseError = n4_2.f(trialBundle);
                                // A non-null result from n4_2.f is posted in an ErrorAction
                                // together with the request; a null result posts ResponseAction 2.
                                if (parseError != null) {
                                    dispatcher.post(new ErrorAction(parseError, request));
                                } else {
                                    dispatcher.post(new ResponseAction((Listener) listener, 2));
                                }
                            }
                        }
                    }
                } catch (RemoteException e) {
                    // A RemoteException from the second call is handled like the first, with
                    // DeferredAction 4.
                    dispatcher.post(new DeferredAction(request, 4, e));
                }
                return;
            default:
                // Queries product details for the request's ids and product type; each outcome is
                // posted to detailsEnv's dispatcher.
                Bundle detailsBundle = null;
                BillingService detailsService = (BillingService) this.first;
                BillingEnvironment detailsEnv = ((BillingHolder) this.third).detailsEnvironment;
                DetailsRequest detailsRequest = (DetailsRequest) this.target;
                Dispatcher dispatcher2 = detailsEnv.dispatcher;
                CoroutineIntercepts.checkNotNull(detailsService, "billingService");
                CoroutineIntercepts.checkNotNull(detailsRequest, "request");
                try {
                    Bundle query = new Bundle();
                    // The ids are copied into a new ArrayList because putStringArrayList takes an
                    // ArrayList.
                    query.putStringArrayList("ITEM_ID_LIST",
                            new ArrayList<>((List) detailsRequest.ids));
                    String detailsPackage = detailsEnv.context.getPackageName();
                    String productType = ((ProductType) detailsRequest.type).value;
                    ServiceBinderWrapper serviceBinderWrapper2 =
                            (ServiceBinderWrapper) detailsService;
                    Parcel detailsData = Parcel.obtain();
                    Parcel detailsReply = Parcel.obtain();
                    Bundle response;
                    try {
                        detailsData.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                        // The request is written in a fixed order: an int 3, package name, product
                        // type, then int 1 and the query Bundle; the 1 matches the readInt() != 0
                        // check used when reading reply bundles, marking that a Bundle follows.
                        detailsData.writeInt(3);
                        detailsData.writeString(detailsPackage);
                        detailsData.writeString(productType);
                        detailsData.writeInt(1);
                        query.writeToParcel(detailsData, 0);
                        if (!serviceBinderWrapper2.remote.transact(2, detailsData, detailsReply, 0)) {
                            int fallback = IpcConstants.UNHANDLED;
                        }
                        detailsReply.readException();
                        response = detailsReply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(detailsReply) : null;
                    } finally {
                        detailsReply.recycle();
                        detailsData.recycle();
                    }
                    if (response != null) {
                        functions.Continuation listener2 = detailsRequest.callback();
                        // A RESPONSE_CODE not equal to 0 posts ResponseAction 1 to the request's
                        // callback and skips parsing.
                        if (!CoroutineIntercepts.areEqual(response.get("RESPONSE_CODE"), 0)) {
                            dispatcher2.post(new ResponseAction(listener2, 1));
                            response = null;
                        }
                        if (response != null) {
                            functions.Continuation listener3 = detailsRequest.callback();
                            // A successful reply without "DETAILS_LIST" posts ResponseAction 0.
                            if (response.containsKey("DETAILS_LIST")) {
                                detailsBundle = response;
                            } else {
                                dispatcher2.post(new ResponseAction(listener3, 0));
                            }
                            if (detailsBundle != null) {
                                ArrayList list = DetailsParser.parse(detailsBundle);
                                // A null list from DetailsParser posts nothing from this task.
                                if (list != null) {
                                    dispatcher2.post(new DetailsAction(list, detailsRequest));
                                }
                            }
                        }
                    }
                } catch (RemoteException e) {
                    // Details calls report a RemoteException as DeferredAction with 3, whereas the
                    // trial check uses 4.
                    dispatcher2.post(new DeferredAction(detailsRequest, 3, e));
                }
                return;
        }
    }
}
