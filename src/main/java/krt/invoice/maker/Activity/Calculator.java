/*
 * Runs a button calculator. Every click goes to CalculatorClickListener, each button tagged with
 * an integer code, and the clear button also has a long-click handler. The running value is kept
 * in accumulator and the operator waiting for its second operand in pendingOperator; computeResult
 * folds the number in inputView into accumulator using that operator. computeResult and the two
 * display helpers for the input and output views log any exception and swallow it rather than pass
 * it to the caller.
 */
package krt.invoice.maker.Activity;

import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import app.listeners.CalculatorClickListener;
import app.listeners.CalculatorLongClickListener;

import krt.invoice.maker.R;

public class Calculator extends BaseActivity {
    public TextView inputView, outputView;
    public Button openParenButton, closeParenButton;
    public Button clearButton, digit0Button, digit1Button, digit2Button, digit3Button, digit4Button, digit5Button, digit6Button, digit7Button, digit8Button, digit9Button;
    public Button dotButton, equalsButton, addButton, subtractButton, multiplyButton, divideButton;
    /**
     * NaN means there is no first operand yet; in that case computeResult takes the input as the
     * starting value.
     */
    public double accumulator = Double.NaN;
    public char pendingOperator;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        digit1Button = (Button) findViewById(R.id.button1);
        digit2Button = (Button) findViewById(R.id.button2);
        digit3Button = (Button) findViewById(R.id.button3);
        digit4Button = (Button) findViewById(R.id.button4);
        digit5Button = (Button) findViewById(R.id.button5);
        digit6Button = (Button) findViewById(R.id.button6);
        digit7Button = (Button) findViewById(R.id.button7);
        digit8Button = (Button) findViewById(R.id.button8);
        digit9Button = (Button) findViewById(R.id.button9);
        digit0Button = (Button) findViewById(R.id.button0);
        equalsButton = (Button) findViewById(R.id.button_equal);
        multiplyButton = (Button) findViewById(R.id.button_multi);
        divideButton = (Button) findViewById(R.id.button_divide);
        addButton = (Button) findViewById(R.id.button_add);
        subtractButton = (Button) findViewById(R.id.button_sub);
        clearButton = (Button) findViewById(R.id.button_clear);
        dotButton = (Button) findViewById(R.id.button_dot);
        openParenButton = (Button) findViewById(R.id.button_para1);
        closeParenButton = (Button) findViewById(R.id.button_para2);
        inputView = (TextView) findViewById(R.id.input);
        outputView = (TextView) findViewById(R.id.output);
        ImageView imageView = (ImageView) findViewById(R.id.back);
        imageView.setOnClickListener(new CalculatorClickListener(this, 0));
        // Digits 1 to 9 get codes 11 to 19, while 0 gets code 1; codes 2 to 10 go to the other
        // keys, and 0 to back.
        digit1Button.setOnClickListener(new CalculatorClickListener(this, 11));
        digit2Button.setOnClickListener(new CalculatorClickListener(this, 12));
        digit3Button.setOnClickListener(new CalculatorClickListener(this, 13));
        digit4Button.setOnClickListener(new CalculatorClickListener(this, 14));
        digit5Button.setOnClickListener(new CalculatorClickListener(this, 15));
        digit6Button.setOnClickListener(new CalculatorClickListener(this, 16));
        digit7Button.setOnClickListener(new CalculatorClickListener(this, 17));
        digit8Button.setOnClickListener(new CalculatorClickListener(this, 18));
        digit9Button.setOnClickListener(new CalculatorClickListener(this, 19));
        digit0Button.setOnClickListener(new CalculatorClickListener(this, 1));
        dotButton.setOnClickListener(new CalculatorClickListener(this, 2));
        openParenButton.setOnClickListener(new CalculatorClickListener(this, 3));
        addButton.setOnClickListener(new CalculatorClickListener(this, 4));
        subtractButton.setOnClickListener(new CalculatorClickListener(this, 5));
        multiplyButton.setOnClickListener(new CalculatorClickListener(this, 6));
        divideButton.setOnClickListener(new CalculatorClickListener(this, 7));
        closeParenButton.setOnClickListener(new CalculatorClickListener(this, 8));
        equalsButton.setOnClickListener(new CalculatorClickListener(this, 9));
        clearButton.setOnClickListener(new CalculatorClickListener(this, 10));
        clearButton.setOnLongClickListener(new CalculatorLongClickListener(this));
    }

    /**
     * Shrinks the input text to 20sp once it passes 10 characters; nothing here enlarges it again
     * when the text gets shorter.
     */
    public final void adjustInputTextSize() {
        try {
            String input = inputView.getText().toString();
            if (input.length() > 10) {
                inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            }
        } catch (Exception e) {
            Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
        }
    }

    public final void clearErrorOutput() {
        try {
            String output = outputView.getText().toString();
            // Clears the output only when it equals this exact literal; any other text is left
            // alone.
            if (output.equals("خطا!")) {
                outputView.setText("");
            }
        } catch (Exception e) {
            Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
        }
    }

    /**
     * Compares the value with its truncation to int: 3.0 gives true, 2.5 and NaN give false, and
     * 3e9 gives false because the cast clamps to the int maximum.
     */
    public final boolean isWholeNumber() {
        return accumulator == (int) accumulator;
    }

    public final void computeResult() {
        try {
            if (!Double.isNaN(accumulator)) {
                // If the output view is empty, charAt(0) throws; the catch logs it and accumulator
                // keeps its value.
                char firstChar = outputView.getText().toString().charAt(0);
                // A leading minus in the output flips accumulator before the operator is applied:
                // accumulator 5, output "-5", '+' and input 2 give -3.
                if (firstChar == '-') {
                    accumulator *= -1;
                }
                String inputText = inputView.getText().toString();
                // The input is parsed before the switch, so when it is not a number even '@',
                // which ignores it, has no effect.
                double inputNumber = Double.parseDouble(inputText);
                switch (pendingOperator) {
                    case '+':
                        accumulator += inputNumber;
                        break;
                    case '-':
                        accumulator -= inputNumber;
                        break;
                    case '*':
                        accumulator *= inputNumber;
                        break;
                    case '/':
                        // This is double division, so dividing by 0 gives Infinity or NaN instead
                        // of throwing.
                        accumulator /= inputNumber;
                        break;
                    case '%':
                        accumulator %= inputNumber;
                        break;
                    case '@':
                        // '@' only negates the current value; the parsed input is not used.
                        accumulator *= -1;
                        break;
                }
            } else {
                String inputText = inputView.getText().toString();
                accumulator = Double.parseDouble(inputText);
            }
        } catch (Exception e) {
            Log.e("FadeMove", "An error occurred: " + e.getMessage(), e);
        }
    }
}
