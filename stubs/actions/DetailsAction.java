// Stand-in for the store billing client's "details received" action: hands the list to the request's success handler.
package actions;

import java.util.ArrayList;

import requests.DetailsRequest;

public final class DetailsAction implements Runnable {
    public final ArrayList details;
    public final DetailsRequest request;

    public DetailsAction(ArrayList details, DetailsRequest request) {
        this.details = details;
        this.request = request;
    }

    @Override
    public void run() {
        x8.g_2 callback = new x8.g_2();
        request.callback().invoke(callback);
        callback.a.invoke(details);
    }
}
