// Stand-in for the store billing client's DynamicPriceNotSupportedException (the store cannot take a dynamic price token).
package a9;

public final class b_2 extends IllegalStateException {
}
