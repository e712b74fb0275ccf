// Stand-in for AndroidX arch core's TaskExecutor: the base of the app's disk executor and its holder, which add their own members.
package androidx.arch.core.executor;

public abstract class TaskExecutor {
}
