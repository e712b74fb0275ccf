/*
 * On a long press, clears the calculator completely: accumulator becomes NaN and both views are
 * emptied.
 */
package app.listeners;

import android.view.View;

import krt.invoice.maker.Activity.Calculator;

public final class CalculatorLongClickListener implements View.OnLongClickListener {
    public final Calculator calculator;

    public CalculatorLongClickListener(Calculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.calculator.accumulator = Double.NaN;
        this.calculator.inputView.setText("");
        this.calculator.outputView.setText("");
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }
}
