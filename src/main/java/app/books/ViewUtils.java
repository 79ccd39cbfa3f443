/*
 * Collects static helpers: string building and logging shortcuts, lookups from small int codes to
 * constant names, conversion between view visibility and those codes, and small map and list
 * builders. The visibility codes agree across methods, as finalStateName names them: 1 removed, 2
 * visible, 3 gone, 4 invisible. So the output of stateFromView can be passed to applyState.
 * Work-state codes 1 to 6 follow workStateName.
 */
package app.books;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavik.alkotob.models.ColorTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ViewUtils {
    /**
     * Logs at debug level under the given tag, with the int appended as decimal text after the
     * prefix.
     */
    public static void logWithInt(String prefix, int value, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(value).toString());
    }

    public static void logWithString(String prefix, String value, String tag) {
        Log.d(tag, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Appends the four strings in argument order to the caller's builder and returns nothing, so
     * the caller keeps using that builder.
     */
    public static void appendFour(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    public static String joinThree(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * Always throws, whatever the argument; the value is never inspected.
     */
    public static void throwClassCast(Object value) {
        throw new ClassCastException();
    }

    // Throws a NullPointerException for an unknown state.
    public static String workStateName(int state) {
        if (state == 1) {
            return "ENQUEUED";
        }
        if (state == 2) {
            return "RUNNING";
        }
        if (state == 3) {
            return "SUCCEEDED";
        }
        if (state == 4) {
            return "FAILED";
        }
        if (state == 5) {
            return "BLOCKED";
        }
        if (state != 6) {
            throw null;
        }
        return "CANCELLED";
    }

    /**
     * An unknown code yields the four-letter text "null", not a null reference. The same holds for
     * finalStateName, networkTypeName and workStateNameOrNull.
     */
    public static String lifecycleImpactName(int impact) {
        if (impact == 1) {
            return "NONE";
        }
        if (impact == 2) {
            return "ADDING";
        }
        if (impact == 3) {
            return "REMOVING";
        }
        return "null";
    }

    public static String finalStateName(int state) {
        if (state == 1) {
            return "REMOVED";
        }
        if (state == 2) {
            return "VISIBLE";
        }
        if (state == 3) {
            return "GONE";
        }
        if (state == 4) {
            return "INVISIBLE";
        }
        return "null";
    }

    public static String networkTypeName(int type) {
        if (type == 1) {
            return "NOT_REQUIRED";
        }
        if (type == 2) {
            return "CONNECTED";
        }
        if (type == 3) {
            return "UNMETERED";
        }
        if (type == 4) {
            return "NOT_ROAMING";
        }
        if (type == 5) {
            return "METERED";
        }
        if (type == 6) {
            return "TEMPORARILY_UNMETERED";
        }
        return "null";
    }

    /**
     * Same mapping as workStateName, but an unknown code such as 0 or 7 returns the text "null"
     * instead of throwing.
     */
    public static String workStateNameOrNull(int state) {
        if (state == 1) {
            return "ENQUEUED";
        }
        if (state == 2) {
            return "RUNNING";
        }
        if (state == 3) {
            return "SUCCEEDED";
        }
        if (state == 4) {
            return "FAILED";
        }
        if (state == 5) {
            return "BLOCKED";
        }
        if (state == 6) {
            return "CANCELLED";
        }
        return "null";
    }

    // State 1 removes the view from its parent, 2 to 4 set it visible, gone or invisible.
    public static final void applyState(int state, View view) {
        // throw null raises a NullPointerException, so code 0 fails before the switch.
        if (state == 0) {
            throw null;
        }
        // Shifting by one makes case 0 handle state 1. Codes above 4 or below 0 reach default and
        // leave the view untouched.
        switch (state - 1) {
            case 0: {
                // A view with no parent is left as it is, so removing it twice does nothing the
                // second time.
                ViewGroup parent = (ViewGroup) view.getParent();
                if (parent != null) {
                    // The log message is built only when verbose logging is enabled for the tag.
                    if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                        Log.v("FragmentManager",
                                "SpecialEffectsController: Removing view " + view + " from container " + parent);
                    }
                    parent.removeView(view);
                }
                break;
            }
            case 1:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(View.VISIBLE);
                break;
            case 2:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                }
                view.setVisibility(View.GONE);
                break;
            case 3:
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                }
                view.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * VISIBLE maps to 2, GONE to 3 and INVISIBLE to 4. For example, View.GONE gives 3, which
     * applyState turns back into setVisibility(GONE). Any other value throws
     * IllegalArgumentException naming the value.
     */
    public static int stateFromVisibility(int visibility) {
        if (visibility != View.VISIBLE) {
            if (visibility != View.INVISIBLE) {
                if (visibility != View.GONE) {
                    throw new IllegalArgumentException(concatLong("Unknown visibility ", visibility));
                }
                return 3;
            }
            return 4;
        }
        return 2;
    }

    // A visible but fully transparent view counts as invisible.
    public static int stateFromView(View view) {
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        return stateFromVisibility(view.getVisibility());
    }

    /**
     * Codes 3, 4 and 6 are SUCCEEDED, FAILED and CANCELLED in workStateName.
     */
    public static final boolean isFinishedState(int state) {
        return state == 3 || state == 4 || state == 6;
    }

    /**
     * Codes 1 and 3 give a brace and codes 2 and 4 a square bracket, matching closingBracket. Any
     * other code throws NullPointerException.
     */
    public static char openingBracket(int kind) {
        if (kind == 1) {
            return '{';
        }
        if (kind == 2) {
            return '[';
        }
        if (kind == 3) {
            return '{';
        }
        if (kind != 4) {
            throw null;
        }
        return '[';
    }

    public static char closingBracket(int kind) {
        if (kind == 1) {
            return '}';
        }
        if (kind == 2) {
            return ']';
        }
        if (kind == 3) {
            return '}';
        }
        if (kind != 4) {
            throw null;
        }
        return ']';
    }

    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset) {
        // Multiplies before dividing, so integer division truncates only once. For example, value
        // 7, multiplier 3, divisor 2 and offset 1 give 21 / 2 = 10, then 11. The product can
        // overflow int, and a divisor of 0 throws ArithmeticException.
        return value * multiplier / divisor + offset;
    }

    public static String appendRecyclerInfo(RecyclerView view, StringBuilder builder) {
        // The view's text stays in the caller's builder, and the result is the builder's whole
        // content, not just the appended part.
        builder.append(view.toString());
        return builder.toString();
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String join(String first, String second) {
        return first + second;
    }

    public static String buildThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String buildFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString();
    }

    /**
     * Like the other finish methods, this changes the caller's builder and returns everything it
     * now holds.
     */
    public static String finishWithLong(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String finishWithTwo(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String finishWithThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    /**
     * The boolean is appended as true or false, followed by the single char.
     */
    public static String finishWithBoolean(StringBuilder builder, boolean value, char suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The start methods return the builder rather than a String, so callers can keep appending.
     */
    public static StringBuilder startWithInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder startWithTwoInts(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder startWithThree(String first, String second, String third) {
        return new StringBuilder(first).append(second).append(third);
    }

    public static StringBuilder startWithFive(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static HashMap mapOf(String key, String value) {
        // Returns a new mutable HashMap holding one entry.
        HashMap map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static Map synchronizedHashMap() {
        // Each single call on the map is synchronized, but iterating over it still needs the
        // caller to synchronize on the returned map.
        return Collections.synchronizedMap(new HashMap<>());
    }

    public static void addColorTag(int id, String name, int color, ArrayList list) {
        // The list is raw, so nothing checks that it holds only ColorTag items.
        list.add(new ColorTag(id, name, color));
    }

    public static void putFour(int firstValue, HashMap map, String firstKey, int secondValue, String secondKey,
            int thirdValue, String thirdKey, int fourthValue, String fourthKey) {
        // Arguments come as value then key for each pair, except that the map sits between the
        // first value and its key. The ints are boxed to Integer, and a repeated key keeps the
        // last value.
        map.put(firstKey, firstValue);
        map.put(secondKey, secondValue);
        map.put(thirdKey, thirdValue);
        map.put(fourthKey, fourthValue);
    }

    public static void throwIfNotNull(Object value) {
        // Only null passes; any other object raises ClassCastException.
        if (value != null) {
            throw new ClassCastException();
        }
    }
}
