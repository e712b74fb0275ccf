// Stand-in for play-services-base's API call source (the GoogleApi a pending call belongs to).
package app.task.callback;

public class RequestSource {
}
