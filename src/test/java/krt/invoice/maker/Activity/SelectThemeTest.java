/*
 * Checks SelectTheme's two paths: the first preview card starts ImageViewer, whose back button
 * finishes it, and tapping a theme card finishes the picker only for the first theme, the second
 * leaving it open.
 */
package krt.invoice.maker.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import krt.invoice.maker.R;

@RunWith(RobolectricTestRunner.class)
public class SelectThemeTest {

    @Test
    public void previewOpensTheImageAndOnlyTheFirstThemeCanBeChosen() {
        SelectTheme themes = Robolectric.buildActivity(SelectTheme.class).setup().get();
        themes.findViewById(R.id.preview_theme_01).performClick();
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageViewer.class.getName(), preview.getComponent().getClassName());
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, preview).setup().get();
        viewer.findViewById(R.id.back).performClick();
        assertTrue(viewer.isFinishing());

        // Card 02 is tapped first, so finishing after card 01 can only come from that tap.
        themes.findViewById(R.id.theme_card_02).performClick();
        assertFalse(themes.isFinishing());
        themes.findViewById(R.id.theme_card_01).performClick();
        assertTrue(themes.isFinishing());
    }
}
