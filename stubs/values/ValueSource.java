// Stand-in for kotlinx.coroutines Deferred.getCompleted: the value of a finished job.
package values;

public interface ValueSource {
    Object get();
}
