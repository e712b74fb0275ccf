/*
 * Exercises SetPassword's keypad in its SET and UNLOCK tasks, typing PINs digit by digit on the
 * number buttons and reading the outcome from UserProfile preferences, toasts and the next started
 * activity. Each test runs after Splash has created the profile, with the started-activity queue
 * cleared so next() sees only the pad's own navigation.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import krt.invoice.maker.Main;
import krt.invoice.maker.R;
import krt.invoice.maker.Splash;

@RunWith(RobolectricTestRunner.class)
public class SetPasswordTest {
    /**
     * Indexed by digit value: KEYS[3] is R.id.number_3.
     */
    private static final int[] KEYS = {R.id.number_0, R.id.number_1, R.id.number_2, R.id.number_3, R.id.number_4,
            R.id.number_5, R.id.number_6, R.id.number_7, R.id.number_8, R.id.number_9};
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("UserProfile", Context.MODE_PRIVATE);

    // Splash's first run writes the profile (lock off)
    @Before
    public void seed() {
        Robolectric.buildActivity(Splash.class).setup();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    private static SetPassword open(String task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetPassword.class).putExtra("TASK", task);
        return Robolectric.buildActivity(SetPassword.class, intent).setup().get();
    }

    private static void enter(SetPassword pad, String pin) {
        for (char digit : pin.toCharArray()) {
            // digit - '0' maps '7' to 7; a non-digit character would index outside KEYS.
            pad.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    private static String lastMessage() {
        return ((TextView) ((ViewGroup) ShadowToast.getLatestToast().getView()).getChildAt(1)).getText().toString();
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void newPinMustBeTypedTwiceAlikeAndIsThenStored() {
        SetPassword pad = open("SET");
        enter(pad, "12345");
        // Five digits complete the first entry, and the fifth slot already shows "-" again, so the
        // pad has cleared for the confirmation.
        assertEquals("-", pad.digit5View.getText().toString());
        enter(pad, "12346");
        assertEquals("رمزعبور وارد شده با رمز عبور اول مطابقت ندارد.", lastMessage());
        // A mismatch stores nothing: Password keeps the OFF value Splash wrote.
        assertEquals("OFF", prefs.getString("Password", null));
        // One second of idle lets the pad's delayed reset run before the first slot is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("-", pad.digit1View.getText().toString());
        assertFalse(pad.isFinishing());

        // the mismatch starts over from the first entry
        enter(pad, "24680");
        enter(pad, "24680");
        assertEquals("ON", prefs.getString("Password", null));
        assertEquals("24680", prefs.getString("PasswordValue", null));
        // Once the PIN is stored, the pad starts Splash and finishes.
        assertEquals(Splash.class.getName(), next().getComponent().getClassName());
        assertTrue(pad.isFinishing());
    }

    @Test
    public void unlockRefusesAWrongPinAndOpensMainOnTheRightOne() {
        prefs.edit().putString("Password", "ON").putString("PasswordValue", "13579").commit();
        SetPassword pad = open("UNLOCK");
        enter(pad, "13570");
        assertEquals("رمزعبور وارد شده اشتباه است.", lastMessage());
        // A wrong PIN starts no screen.
        assertNull(next());
        // A partial entry with a digit removed comes before the correct PIN, which must still
        // unlock.
        enter(pad, "135");
        pad.findViewById(R.id.number_remove).performClick();
        enter(pad, "13579");
        assertEquals(Main.class.getName(), next().getComponent().getClassName());
        assertTrue(pad.isFinishing());
    }
}
