// Stand-in for DataStore's DataMigrationInitializer step: the migrations to run before the first read.
package store;

import java.util.List;

public final class MigrationStep {
    public final List migrations;
    public final Object continuation;

    public MigrationStep(List migrations, Object continuation) {
        this.migrations = migrations;
        this.continuation = continuation;
    }
}
