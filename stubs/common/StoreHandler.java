// Stand-in for DataStore's NoOpCorruptionHandler: a corrupt store file is reported, not replaced.
package common;

public final class StoreHandler {
}
