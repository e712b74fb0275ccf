/*
 * Checks the Calculator screen by tapping its buttons and reading two views: inputView holds the
 * number being typed, and outputView holds the running result with the pending operator. Each test
 * starts from a newly built activity, so no state carries over. The tests cover digits and a
 * decimal point, chained operators, a remainder key, one-digit and full clearing, and copying the
 * result before the screen closes.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import krt.invoice.maker.R;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    private Calculator calculator;

    @Before
    public void open() {
        calculator = Robolectric.buildActivity(Calculator.class).setup().get();
    }

    /**
     * Clicks the buttons in the given order, as one key sequence.
     */
    private void tap(int... ids) {
        for (int id : ids) {
            calculator.findViewById(id).performClick();
        }
    }

    private String input() {
        return calculator.inputView.getText().toString();
    }

    private String output() {
        return calculator.outputView.getText().toString();
    }

    @Test
    public void digitsOperatorAndEqualsComputeTheResult() {
        tap(R.id.button1, R.id.button2, R.id.button_dot, R.id.button5);
        assertEquals("12.5", input());
        tap(R.id.button_add, R.id.button7, R.id.button_dot, R.id.button5, R.id.button_equal);
        assertEquals("20", output());
        // Equals moves the result to the output and empties the input for the next number: 12.5 +
        // 7.5 = 20.
        assertEquals("", input());
    }

    @Test
    public void operatorsChainOnTheRunningResult() {
        tap(R.id.button9, R.id.button_sub, R.id.button4);
        assertEquals("9-", output());
        tap(R.id.button_multi, R.id.button3);
        // Pressing × applies the pending minus first, 9 − 4 = 5, and shows it with the new
        // operator.
        assertEquals("5×", output());
        tap(R.id.button_divide, R.id.button2, R.id.button_equal);
        // 5 × 3 = 15, then 15 ÷ 2 = 7.5.
        assertEquals("7.5", output());
    }

    @Test
    public void percentKeyTakesTheRemainder() {
        tap(R.id.button1, R.id.button7, R.id.button_para1, R.id.button5, R.id.button_equal);
        // button_para1 is the remainder key: 17 mod 5 = 2.
        assertEquals("2", output());
    }

    @Test
    public void clearDeletesOneDigitAndLongPressResetsAll() {
        tap(R.id.button4, R.id.button2, R.id.button_clear);
        assertEquals("4", input());
        tap(R.id.button_add, R.id.button1);
        calculator.findViewById(R.id.button_clear).performLongClick();
        assertEquals("", input());
        assertEquals("", output());
        // A full reset leaves the accumulator as NaN, the value it holds when no result is
        // pending.
        assertTrue(Double.isNaN(calculator.accumulator));
    }

    @Test
    public void copyPutsTheOutputOnTheClipboardAndBackCloses() {
        tap(R.id.button6, R.id.button_multi, R.id.button7, R.id.button_equal, R.id.button_para2);
        ClipboardManager clipboard = (ClipboardManager) calculator.getSystemService(Context.CLIPBOARD_SERVICE);
        // 6 × 7 = 42; one tap of button_para2 both copies the output and finishes the screen.
        assertEquals("42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(calculator.isFinishing());
    }
}
