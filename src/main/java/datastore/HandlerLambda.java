/*
 * Provides eighteen shared singleton one-argument functions, told apart only by kind. Most kinds
 * cast the argument to an expected type, pass it to Checks.checkParameter and return
 * VoidResult.INSTANCE. A few produce values: kind 0 returns EmptyItems.INSTANCE for a Context,
 * kind 1 formats a preference map entry as an indented line, and kind 15 returns the given string.
 * Kinds 16 and 17 narrow a context Element to a TaskElement or SchedulerElement, or null. The
 * casts run before the checks, so an argument of the wrong type fails with ClassCastException.
 */
package datastore;

import android.content.Context;
import android.os.Bundle;

import billing.PurchaseResult;

import collections.EmptyItems;

import common.Checks;

import core.VoidResult;

import coroutine.context.Element;

import functions.Continuation;

import java.util.List;
import java.util.Map;

import lambdas.Lambda;

import preferences.PreferenceKey;

import tasks.SchedulerElement;
import tasks.TaskElement;

public final class HandlerLambda extends Lambda implements Continuation {
    /**
     * Each constant fixes one kind; the kinds are stateless, so these instances can be shared.
     */
    public static final HandlerLambda ContextHandler = new HandlerLambda(0);
    public static final HandlerLambda EntryFormatter = new HandlerLambda(1);
    public static final HandlerLambda ThrowableHandler = new HandlerLambda(2);
    public static final HandlerLambda BillingErrorHandler = new HandlerLambda(3);
    public static final HandlerLambda SecondThrowableHandler = new HandlerLambda(4);
    public static final HandlerLambda ThirdThrowableHandler = new HandlerLambda(5);
    public static final HandlerLambda ExceptionHandler = new HandlerLambda(6);
    public static final HandlerLambda BundleHandler = new HandlerLambda(7);
    public static final HandlerLambda FourthThrowableHandler = new HandlerLambda(8);
    public static final HandlerLambda ListHandler = new HandlerLambda(9);
    public static final HandlerLambda FifthThrowableHandler = new HandlerLambda(10);
    public static final HandlerLambda SixthThrowableHandler = new HandlerLambda(11);
    public static final HandlerLambda PurchaseHandler = new HandlerLambda(12);
    public static final HandlerLambda SeventhThrowableHandler = new HandlerLambda(13);
    public static final HandlerLambda SecondListHandler = new HandlerLambda(14);
    public static final HandlerLambda StringLineHandler = new HandlerLambda(15);
    public static final HandlerLambda TaskElementCast = new HandlerLambda(16);
    public static final HandlerLambda SchedulerElementCast = new HandlerLambda(17);
    /**
     * Picks the branch in invoke, from 0 to 17; values outside that range make invoke return null.
     */
    public final int kind;

    public HandlerLambda(int kind) {
        super(1);
        this.kind = kind;
    }

    /**
     * Every branch, including the default that kind 13 reaches, makes the same check with an empty
     * label.
     */
    public final void checkThrowable(Throwable e) {
        switch (kind) {
            case 2:
                Checks.checkParameter(e, "");
                return;
            case 4:
                Checks.checkParameter(e, "");
                return;
            case 5:
                Checks.checkParameter(e, "");
                return;
            case 8:
                Checks.checkParameter(e, "");
                return;
            case 10:
                Checks.checkParameter(e, "");
                return;
            case 11:
                Checks.checkParameter(e, "");
                return;
            default:
                Checks.checkParameter(e, "");
                return;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Checks.checkParameter((Context) obj, "");
                // A Context argument maps to the EmptyItems singleton whatever the context holds.
                return EmptyItems.INSTANCE;
            case 1:
                Map.Entry entry = (Map.Entry) obj;
                Checks.checkParameter(entry, "entry");
                // Builds a line with two leading spaces, the key's name, " = " and the value. A
                // key named theme with value dark gives "  theme = dark".
                return "  " + ((PreferenceKey) entry.getKey()).name + " = " + entry.getValue();
            case 2:
                checkThrowable((Throwable) obj);
                return VoidResult.INSTANCE;
            case 3:
                Checks.checkParameter((z8.d_2) obj, "");
                return VoidResult.INSTANCE;
            case 4:
                checkThrowable((Throwable) obj);
                return VoidResult.INSTANCE;
            case 5:
                checkThrowable((Throwable) obj);
                return VoidResult.INSTANCE;
            case 6:
                Checks.checkParameter((Exception) obj, "");
                return VoidResult.INSTANCE;
            case 7:
                Checks.checkParameter((Bundle) obj, "");
                return VoidResult.INSTANCE;
            case 8:
                checkThrowable((Throwable) obj);
                return VoidResult.INSTANCE;
            case 9:
                Checks.checkParameter((List) obj, "");
                return VoidResult.INSTANCE;
            case 10:
                checkThrowable((Throwable) obj);
                return VoidResult.INSTANCE;
            case 11:
                checkThrowable((Throwable) obj);
                return VoidResult.INSTANCE;
            case 12:
                Checks.checkParameter((PurchaseResult) obj, "");
                return VoidResult.INSTANCE;
            case 13:
                checkThrowable((Throwable) obj);
                return VoidResult.INSTANCE;
            case 14:
                Checks.checkParameter((List) obj, "");
                return VoidResult.INSTANCE;
            case 15:
                String line = (String) obj;
                Checks.checkParameter(line, "line");
                // The line comes back unchanged after the check.
                return line;
            case 16:
                Element element = (Element) obj;
                // Returns the element only when it is a TaskElement, otherwise null, so callers
                // can filter elements by type.
                return element instanceof TaskElement ? (TaskElement) element : null;
            case 17:
                Element element2 = (Element) obj;
                // Same narrowing for SchedulerElement; any other element gives null.
                return element2 instanceof SchedulerElement ? (SchedulerElement) element2 : null;
            default:
                return null;
        }
    }
}
