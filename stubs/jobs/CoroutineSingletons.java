// Stand-in for kotlin.coroutines.intrinsics.CoroutineSingletons.
package jobs;

public enum CoroutineSingletons {
    COROUTINE_SUSPENDED,
    UNDECIDED
}
