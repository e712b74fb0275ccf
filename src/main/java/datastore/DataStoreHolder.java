/*
 * Lazily builds one PreferenceStore per holder, reachable through a property-style getValue call
 * on a Context. The first call, under a lock, asks the migrations function for a migration list
 * from the application context. It then pairs that list with a DeferredAction that produces the
 * preferences file, and wraps everything in a FileDataStore running in the given scope. Later
 * calls return the cached store without locking.
 */
package datastore;

import android.content.Context;

import com.google.android.gms.internal.measurement.o0_2;

import common.Checks;
import common.StoreHandler;

import functions.Continuation;

import java.util.List;

import preferences.PreferenceStore;

import reflect.Property;

import store.FileDataStore;
import store.MigrationStep;
import store.StoreLambda;

import tasks.Scope;

public final class DataStoreHolder {
    /**
     * Volatile so a store published inside the lock is seen fully built by threads reading it
     * outside the lock.
     */
    public volatile PreferenceStore cachedStore;
    public final Object lock;
    public final String name;
    public final Continuation migrations;
    public final Scope scope;

    public DataStoreHolder(String name, Continuation migrations, Scope scope) {
        Checks.checkParameter(name, "name");
        this.name = name;
        this.migrations = migrations;
        this.scope = scope;
        this.lock = new Object();
    }

    public final PreferenceStore getValue(Object thisRef, Property property) {
        Context context = (Context) thisRef;
        Checks.checkParameter(context, "thisRef");
        Checks.checkParameter(property, "property");
        PreferenceStore current = this.cachedStore;
        if (current == null) {
            synchronized (this.lock) {
                // Checked again under the lock because another thread may have built the store
                // between the unlocked read and acquiring the lock.
                if (this.cachedStore == null) {
                    Context applicationContext = context.getApplicationContext();
                    Continuation produceMigrations = this.migrations;
                    Checks.checkExpression(applicationContext, "applicationContext");
                    List migrationList = (List) produceMigrations.invoke(applicationContext);
                    Scope storeScope = this.scope;
                    // Kind 0 makes the action return the preferences File derived from this
                    // holder's name.
                    DeferredAction produceFile = new DeferredAction(applicationContext, 0, this);
                    Checks.checkParameter(migrationList, "migrations");
                    Checks.checkParameter(storeScope, "scope");
                    StoreLambda fileProducer = new StoreLambda(1, produceFile);
                    StoreHandler handler = new StoreHandler();
                    // The migration list becomes one initializer step that runs before the store
                    // is used.
                    List initializers = o0_2.v(new MigrationStep(migrationList, null));
                    FileDataStore dataStore = new FileDataStore(fileProducer, initializers, handler, storeScope);
                    this.cachedStore = new PreferenceStore(dataStore);
                }
                current = this.cachedStore;
                Checks.checkNotNull(current);
            }
        }
        return current;
    }
}
