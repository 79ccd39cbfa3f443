/*
 * Robolectric tests for the static helpers in ViewUtils. They cover names for numeric state codes,
 * mapping between view visibility and a small state code, bracket characters, and helpers that
 * build strings, maps and log lines. Each test checks exact outputs, so the expected strings here
 * define what the helpers must keep producing.
 */
package app.books;

import static app.books.ViewUtils.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import com.zensavik.alkotob.models.ColorTag;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    @Test
    public void namesForCodes() {
        // The OrNull variant gives null for code 9, while the plain workStateName throws for an
        // unknown code, as unknownCodesThrow shows.
        assertEquals("SUCCEEDED CANCELLED null REMOVING GONE TEMPORARILY_UNMETERED", String.join(" ", workStateName(3),
                workStateNameOrNull(6), workStateNameOrNull(9), lifecycleImpactName(3), finalStateName(3), networkTypeName(6)));
        assertTrue(isFinishedState(4));
        assertFalse(isFinishedState(2));
    }

    @Test
    public void statesFollowVisibilityAndApplyBack() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View view = new View(parent.getContext());
        parent.addView(view);
        // View.INVISIBLE maps to state 4, and applying that state and reading it back gives 4
        // again.
        applyState(stateFromVisibility(View.INVISIBLE), view);
        assertEquals(4, stateFromView(view));
        applyState(2, view);
        assertEquals(2, stateFromView(view));
        // Alpha 0 makes a view set to state 2 read back as 4, so the state follows alpha as well
        // as the visibility flag.
        view.setAlpha(0f);
        assertEquals(4, stateFromView(view));
        applyState(3, view);
        assertEquals(3, stateFromView(view));
        // State 1 takes the view out of its parent, which is why the view was added to a
        // FrameLayout first.
        applyState(1, view);
        assertEquals(0, parent.getChildCount());
    }

    @Test
    public void unknownCodesThrow() {
        // A typed local holding null, so the lambda below can pass it to applyState.
        View view = null;
        // Only an unknown visibility gets an IllegalArgumentException with the value in its
        // message; unknown codes for the other helpers surface as NullPointerException.
        assertEquals("Unknown visibility 5",
                assertThrows(IllegalArgumentException.class, () -> stateFromVisibility(5)).getMessage());
        assertThrows(NullPointerException.class, () -> workStateName(7));
        assertThrows(NullPointerException.class, () -> applyState(0, view));
        assertThrows(NullPointerException.class, () -> openingBracket(5));
        assertThrows(NullPointerException.class, () -> closingBracket(0));
    }

    @Test
    public void bracketsAndArithmetic() {
        String s = "";
        // Kinds 1 and 3 give braces and kinds 2 and 4 give square brackets. The leading empty
        // string makes the two chars join as text rather than add up as numbers.
        for (int kind = 1; kind <= 4; kind++) s += "" + openingBracket(kind) + closingBracket(kind);
        assertEquals("{}[]{}[]", s);
        assertEquals(11, scaleAndOffset(7, 3, 2, 1));
    }

    @Test
    public void stringBuilders() {
        StringBuilder b = new StringBuilder("a");
        // appendFour appends in place, so b reads abcde when it is joined below.
        appendFour(b, "b", "c", "d", "e");
        // The expected words follow the argument order: finishWithLong puts 5 then s after a,
        // finishWithBoolean appends true then the char, and concatFragment writes a null middle
        // part as the text null.
        assertEquals("abcde abc ab x-9 abc abcde a5s abc abcd atrue) a1b a1b2c abc abcde f(null)", String.join(" ", b,
                joinThree("a", "b", "c"), join("a", "b"), concatLong("x", -9), buildThree("a", "b", "c"),
                buildFive("a", "b", "c", "d", "e"), finishWithLong(new StringBuilder("a"), 5, "s"),
                finishWithTwo(new StringBuilder("a"), "b", "c"), finishWithThree(new StringBuilder("a"), "b", "c", "d"),
                finishWithBoolean(new StringBuilder("a"), true, ')'), startWithInt("a", 1, "b"),
                startWithTwoInts("a", 1, "b", 2, "c"), startWithThree("a", "b", "c"),
                startWithFive("a", "b", "c", "d", "e"), concatFragment("f(", null, ")")));
    }

    @Test
    public void mapsAndTags() {
        assertEquals(Map.of("k", "v"), mapOf("k", "v"));
        HashMap map = new HashMap();
        // After the first number comes the map, then each key is given the number written before
        // it, so a maps to 1, b to 2, c to 3 and d to 4.
        putFour(1, map, "a", 2, "b", 3, "c", 4, "d");
        assertEquals(Map.of("a", 1, "b", 2, "c", 3, "d", 4), map);
        // The helper returns a synchronized wrapper, which the test checks by its class name.
        assertEquals("SynchronizedMap", synchronizedHashMap().getClass().getSimpleName());
        ArrayList<ColorTag> tags = new ArrayList<>();
        // The arguments are ref, title and colour, then the list that the new tag is added to.
        addColorTag(7, "red", 5, tags);
        ColorTag tag = tags.get(0);
        assertEquals("7 red 5", tag.getRef() + " " + tag.getTitle() + " " + tag.getColor());
    }

    @Test
    public void logHelpersWriteTagAndMessage() {
        // Each helper logs its text joined with the value under the given tag, and ShadowLog keeps
        // the lines in the order they were written.
        logWithInt("page ", 4, "Reader");
        logWithString("book ", "x", "Reader");
        var logs = ShadowLog.getLogsForTag("Reader");
        assertEquals("page 4 book x", logs.get(0).msg + " " + logs.get(1).msg);
    }
}
