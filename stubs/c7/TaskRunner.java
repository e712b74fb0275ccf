// Stand-in for kotlin.LazyKt.lazy: holds the initializer without running it (the one caller never reads the value).
package c7;

import p9.a_2;

public final class TaskRunner {
    public final a_2 initializer;

    private TaskRunner(a_2 initializer) {
        this.initializer = initializer;
    }

    public static TaskRunner run(a_2 initializer) {
        return new TaskRunner(initializer);
    }
}
