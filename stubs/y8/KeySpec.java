// Stand-in for the store billing client's security check (Poolakey SecurityCheck.Enable): holds the store's public key as given.
package y8;

public final class KeySpec {
    // The key as the app hands it over (hidden text); it is kept, never decoded or read here.
    public final String key;

    public KeySpec(String key) {
        this.key = key;
    }
}
