/*
 * One test walks the editor through its four bubbles. Typing mirrors the text into the selected
 * bubble, and Next or the keyboard's next action moves to the following bubble. A tap selects any
 * bubble, and on the last one the button reads Done. Done saves a YeahModel and opens the viewer
 * with the saved id.
 */
package com.gartavan.yeeaah;

import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.gartavan.yeeaah.db.YeahModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class YeahCreateActivityTest {

    @Test
    public void fourBubblesAreEditedInTurnAndDoneSavesAndOpensTheViewer() {
        YeahCreateActivity editor = Robolectric.buildActivity(YeahCreateActivity.class).setup().get();
        List<TextView> bubbles = editor.bubbles;
        // The field capitalises sentences.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES,
                editor.editText.getInputType());
        editor.editText.setText("Who are you?");
        assertEquals("Who are you?", bubbles.get(0).getText().toString());
        assertEquals("Next", editor.next.getText().toString());

        editor.next.performClick();
        // Next clears the field for the second bubble.
        assertEquals("", editor.editText.getText().toString());
        editor.editText.setText("I am");
        // The keyboard's next action works like the Next button and moves on to the third bubble.
        editor.editText.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        editor.editText.setText("the one");
        // advance rather than idleMainLooper, so the editor's posted updates and alpha changes
        // have run.
        YeahTestSupport.advance(1100);
        // Empty bubbles that are not selected are dimmed and hold blanks.
        assertEquals(1f, bubbles.get(2).getAlpha(), 0.01f);
        assertEquals(0.3f, bubbles.get(3).getAlpha(), 0.01f);
        assertTrue(bubbles.get(3).getText().length() > 0);
        assertEquals("", bubbles.get(3).getText().toString().trim());

        // A tap on a bubble selects it and loads its text.
        bubbles.get(0).performClick();
        assertEquals("Who are you?", editor.editText.getText().toString());
        bubbles.get(3).performClick();
        // The button reads Done whenever the last bubble is selected, even when it is reached by a
        // tap.
        assertEquals("Done", editor.next.getText().toString());
        editor.editText.setText("YEEAAH!");
        editor.editText.onEditorAction(EditorInfo.IME_ACTION_DONE);

        assertTrue(editor.isFinishing());
        // count with a null where clause counts every row, so exactly one proves that Done saved
        // once.
        assertEquals(1, YeahModel.count(YeahModel.class, null, null));
        YeahModel saved = YeahModel.listAll(YeahModel.class).get(0);
        assertEquals("Who are you?", saved.getText(0));
        assertEquals("I am", saved.getText(1));
        assertEquals("the one", saved.getText(2));
        assertEquals("YEEAAH!", saved.getText(3));
        Intent viewer = shadowOf(editor).getNextStartedActivity();
        assertEquals(YeahViewActivity.class.getName(), viewer.getComponent().getClassName());
        // -1 as the default makes a missing extra fail the check.
        assertEquals((long) saved.getId(), viewer.getLongExtra("yeahId", -1));
    }
}
