/*
 * Handles taps on the calculator's keys, one listener instance per key, with action fixed at
 * construction choosing what a tap does. Digit keys append to inputView. Operator keys call
 * computeResult to fold the current input into accumulator using the previously stored
 * pendingOperator, then store their own operator, echo the running total with its symbol in
 * outputView and clear the input for the next operand. Backspace trims or fully resets, and the
 * copy key puts outputView's text on the clipboard and closes the activity. The listener keeps no
 * state beyond its two final fields and works directly on the Calculator's views, accumulator and
 * pendingOperator.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import krt.invoice.maker.Activity.Calculator;

public final class CalculatorClickListener implements View.OnClickListener {
    /**
     * Activity whose views, accumulator and pendingOperator the branches read and mutate;
     * listeners built with the same instance share that state.
     */
    public final Calculator calculator;
    /**
     * Key code: 0 close, 1 digit zero, 2 decimal point, 3 to 7 the operators %, +, -, * and /, 8
     * copy, 9 equals, 10 backspace, 11 to 18 digits one to eight; every other value falls to
     * default and types 9.
     */
    public final int action;

    public CalculatorClickListener(Calculator calculator, int action) {
        this.action = action;
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends in a return, so no branch falls through into the next one.
        switch (action) {
            case 0: {
                this.calculator.finish();
                return;
            }
            case 1: {
                // Digit keys call clearErrorOutput and then adjustInputTextSize before appending,
                // so the size adjustment sees the text as it was before this character.
                this.calculator.clearErrorOutput();
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + "0");
                return;
            }
            case 2: {
                // Unlike the digit keys, the point key does not call clearErrorOutput.
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + ".");
                return;
            }
            case 3:
                try {
                    // An empty input means there is no operand to apply, so the key only shows the
                    // error text and leaves accumulator and pendingOperator unchanged.
                    if (this.calculator.inputView.getText().length() > 0) {
                        // Each operator key applies the pending operator, then stores its own.
                        this.calculator.computeResult();
                        // Swapping this with computeResult would make the new operator act on the
                        // operand typed before it. Example: 8, +, 2, % computes 8 + 2 = 10 with
                        // '+', then stores '%' for the next operand.
                        this.calculator.pendingOperator = '%';
                        // Whole totals are cast to int so 12.0 shows as "12%" rather than "12.0%",
                        // while 2.5 keeps its double form "2.5%". If isWholeNumber accepts a total
                        // beyond int range, the cast saturates at 2147483647.
                        if (!this.calculator.isWholeNumber()) {
                            this.calculator.outputView.setText(this.calculator.accumulator + "%");
                        } else {
                            this.calculator.outputView.setText(((int) this.calculator.accumulator) + "%");
                        }
                        // setText(null) empties the field, so the next digit begins a new operand
                        // instead of extending the old one.
                        this.calculator.inputView.setText(null);
                    } else {
                        this.calculator.outputView.setText("خطا!");
                    }
                    return;
                } catch (Exception e) {
                    // Exceptions are only logged; anything already written stays, and if
                    // computeResult threw, pendingOperator keeps its old value because the
                    // assignment comes after it.
                    Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
                    return;
                }
            case 4:
                try {
                    if (this.calculator.inputView.getText().length() > 0) {
                        this.calculator.computeResult();
                        this.calculator.pendingOperator = '+';
                        if (!this.calculator.isWholeNumber()) {
                            this.calculator.outputView.setText(this.calculator.accumulator + "+");
                        } else {
                            this.calculator.outputView.setText(((int) this.calculator.accumulator) + "+");
                        }
                        this.calculator.inputView.setText(null);
                    } else {
                        this.calculator.outputView.setText("خطا!");
                    }
                    return;
                } catch (Exception e) {
                    Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
                    return;
                }
            case 5:
                try {
                    if (this.calculator.inputView.getText().length() > 0) {
                        this.calculator.computeResult();
                        this.calculator.pendingOperator = '-';
                        // Unlike the other operators, the total is echoed only if inputView still
                        // holds text after computeResult; otherwise outputView keeps whatever was
                        // there.
                        if (this.calculator.inputView.getText().length() > 0) {
                            if (!this.calculator.isWholeNumber()) {
                                this.calculator.outputView.setText(this.calculator.accumulator + "-");
                            } else {
                                this.calculator.outputView.setText(((int) this.calculator.accumulator) + "-");
                            }
                        }
                        this.calculator.inputView.setText(null);
                    } else {
                        this.calculator.outputView.setText("خطا!");
                    }
                    return;
                } catch (Exception e) {
                    Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
                    return;
                }
            case 6:
                try {
                    if (this.calculator.inputView.getText().length() > 0) {
                        this.calculator.computeResult();
                        this.calculator.pendingOperator = '*';
                        if (!this.calculator.isWholeNumber()) {
                            // The display shows '×' while '*' is the character stored for
                            // computeResult.
                            this.calculator.outputView.setText(this.calculator.accumulator + "×");
                        } else {
                            this.calculator.outputView.setText(((int) this.calculator.accumulator) + "×");
                        }
                        this.calculator.inputView.setText(null);
                    } else {
                        this.calculator.outputView.setText("خطا!");
                    }
                    return;
                } catch (Exception e) {
                    Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
                    return;
                }
            case 7:
                try {
                    if (this.calculator.inputView.getText().length() > 0) {
                        this.calculator.computeResult();
                        this.calculator.pendingOperator = '/';
                        // The branches are mirrored relative to the other operators but give the
                        // same display, e.g. 6.0 shows "6/" and 1.5 shows "1.5/".
                        if (this.calculator.isWholeNumber()) {
                            this.calculator.outputView.setText("" + ((int) this.calculator.accumulator) + "/");
                        } else {
                            this.calculator.outputView.setText(this.calculator.accumulator + "/");
                        }
                        this.calculator.inputView.setText(null);
                    } else {
                        this.calculator.outputView.setText("خطا!");
                    }
                    return;
                } catch (Exception e) {
                    Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
                    return;
                }

            case 8:
                try {
                    // Copies whatever outputView shows, which may be an operator-suffixed total
                    // such as "12+" or the error text, not only a final result. If
                    // getSystemService returns null, the call throws, the catch logs it and the
                    // activity stays open.
                    CharSequence text = this.calculator.outputView.getText();
                    ((ClipboardManager) this.calculator.getSystemService(
                            Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(
                            "Faktoretton", text));
                    // The application context stays valid after
                    // finish() below.
                    Toast.makeText(this.calculator.getApplicationContext(), "نتیجه حساب کپی شد.",
                            Toast.LENGTH_SHORT).show();
                    this.calculator.finish();
                    return;
                } catch (Exception e) {
                    Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
                    return;
                }
            case 9:
                try {
                    if (this.calculator.inputView.getText().length() > 0) {
                        // Like the operator keys, the result is computed before '=' is stored.
                        this.calculator.computeResult();
                        // '=' becomes the pending operator, so the next operator key's
                        // computeResult runs with '=' instead of the operator applied here.
                        this.calculator.pendingOperator = '=';
                        // The result is shown without a trailing symbol: 7.0 shows "7" and 0.5
                        // shows "0.5".
                        if (!this.calculator.isWholeNumber()) {
                            this.calculator.outputView.setText(calculator.accumulator + "");
                        } else {
                            this.calculator.outputView.setText(((int) this.calculator.accumulator) + "");
                        }
                        this.calculator.inputView.setText(null);
                    } else {
                        this.calculator.outputView.setText("خطا!");
                    }
                    return;
                } catch (Exception e) {
                    Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
                    return;
                }
            case 10:
                // Backspace: drop the last input character, or reset everything when the input is empty
                try {
                    // Starts as the empty string so the reset branch can reuse it to clear both
                    // views.
                    CharSequence sequence = "";
                    if (this.calculator.inputView.getText().length() > 0) {
                        sequence = this.calculator.inputView.getText().toString();
                        // Drops one character: "12.5" becomes "12." and "7" becomes empty, which
                        // the next press then treats as a full reset.
                        this.calculator.inputView.setText(sequence.subSequence(0, sequence.length() - 1));
                    } else {
                        // NaN marks the accumulator as holding no value; pendingOperator is left
                        // as it was.
                        this.calculator.accumulator = Double.NaN;
                        this.calculator.inputView.setText(sequence);
                        this.calculator.outputView.setText(sequence);
                    }
                    return;
                } catch (Exception e) {
                    Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
                    return;
                }
            case 11: {
                this.calculator.clearErrorOutput();
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + "1");
                return;
            }
            case 12: {
                this.calculator.clearErrorOutput();
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + "2");
                return;
            }
            case 13: {
                this.calculator.clearErrorOutput();
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + "3");
                return;
            }
            case 14: {
                this.calculator.clearErrorOutput();
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + "4");
                return;
            }
            case 15: {
                this.calculator.clearErrorOutput();
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + "5");
                return;
            }
            case 16: {
                this.calculator.clearErrorOutput();
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + "6");
                return;
            }
            case 17: {
                this.calculator.clearErrorOutput();
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + "7");
                return;
            }
            case 18: {
                this.calculator.clearErrorOutput();
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + "8");
                return;
            }
            // Catches any value not matched above, so an unexpected action code types 9 rather
            // than being ignored.
            default: {
                this.calculator.clearErrorOutput();
                this.calculator.adjustInputTextSize();
                this.calculator.inputView.setText(this.calculator.inputView.getText().toString() + "9");
            }
        }
    }
}
