// Stand-in for the store billing client's payment configuration (Poolakey PaymentConfiguration): holds the security check.
package y8;

public final class Encryptor {
    public final KeySpec keySpec;

    public Encryptor(KeySpec keySpec) {
        this.keySpec = keySpec;
    }
}
