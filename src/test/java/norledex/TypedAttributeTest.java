package norledex;

import static org.junit.Assert.*;

import android.content.res.XmlResourceParser;

import com.zensavik.alkotob.R;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TypedAttributeTest {
    private final HashMap<String, TypedAttribute> attrs = new HashMap<>();

    private void parse(int valueAttr, String value, int nameAttr, String name) {
        XmlResourceParser parser = (XmlResourceParser) Robolectric.buildAttributeSet()
                .addAttribute(nameAttr, name).addAttribute(valueAttr, value).build();
        TypedAttribute.parseAttributes(RuntimeEnvironment.getApplication(), parser, attrs);
    }

    @Test
    public void parsesTheNamedValueIntoItsTypedSlot() {
        parse(R.attr.customFloatValue, "0.5", R.attr.attributeName, "alpha");
        parse(R.attr.customColorValue, "#ff0000", R.attr.methodName, "setTint");
        TypedAttribute alpha = attrs.get("Alpha");
        assertEquals("2 0.5 false", alpha.type + " " + alpha.floatValue + " " + alpha.isCustom);
        TypedAttribute tint = attrs.get("setTint");
        assertTrue(tint.isCustom && tint.colorValue == 0xffff0000);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aPixelDimensionIsScaledByDensityOnce() {
        parse(R.attr.customPixelDimension, "10dp", R.attr.attributeName, "width");
        assertEquals(20f, attrs.get("Width").floatValue, 0);
    }
}
