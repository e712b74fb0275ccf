// Stand-in for kotlinx-coroutines' Symbol: a named marker value such as NO_DECISION.
package symbols;

public final class DecisionState {
    public final String symbol;
    public final int id;

    public DecisionState(String symbol, int id) {
        this.symbol = symbol;
        this.id = id;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
