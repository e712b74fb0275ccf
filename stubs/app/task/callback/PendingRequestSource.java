// Stand-in for play-services-base's API call source as a pending request is built from it.
package app.task.callback;

public class PendingRequestSource extends RequestSource {
}
