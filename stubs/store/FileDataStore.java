// Stand-in for DataStore's SingleProcessDataStore: a store kept in one file, read and written on its scope.
package store;

import java.util.List;

import common.StoreHandler;
import tasks.Scope;

public final class FileDataStore {
    public final StoreLambda produceFile;
    public final List initTasks;
    public final StoreHandler corruptionHandler;
    public final Scope scope;

    public FileDataStore(StoreLambda produceFile, List initTasks, StoreHandler corruptionHandler, Scope scope) {
        this.produceFile = produceFile;
        this.initTasks = initTasks;
        this.corruptionHandler = corruptionHandler;
        this.scope = scope;
    }
}
