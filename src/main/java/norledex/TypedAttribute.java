/*
 * Reads one attribute declaration from an XML resource parser into a typed value and stores it in
 * a map keyed by attribute name. parseAttributes walks the styled attributes. It takes the name
 * from one index and the value from whichever value index is present, and tags that value with a
 * type code. The constructor then hands the value to setValue, which picks the matching field
 * through DataTypeMapper.ordinal.
 */
package norledex;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;

import com.zensavik.alkotob.R;

import java.util.HashMap;

import util.DataTypeMapper;

public final class TypedAttribute {
    public final int type;
    public String stringValue;
    public float floatValue;
    public int intValue;
    public boolean boolValue;
    public int colorValue;
    public boolean isCustom = false;

    /**
     * The type is assigned before setValue runs, because setValue chooses the target field by it.
     */
    public TypedAttribute(String field, int type, Object value, boolean isCustom) {
        this.type = type;
        this.isCustom = isCustom; // mark as custom only for custom attributes
        setValue(value);
    }

    /**
     * Copies only the type from the given attribute and assigns the new value; isCustom keeps its
     * default of false.
     */
    public TypedAttribute(TypedAttribute t, Object value) {
        type = t.type;
        setValue(value);
    }

    public static void parseAttributes(Context c, XmlResourceParser parser, HashMap<String, TypedAttribute> attrs) {
        AttributeSet attributeSet = Xml.asAttributeSet(parser);
        TypedArray styledAttributes = c.obtainStyledAttributes(attributeSet, R.styleable.TypedAttribute);
        int count = styledAttributes.getIndexCount();
        Object attrValue2 = null;
        String attrName = null;
        int attrValueType;
        boolean isItCustom = false;
        int resourceId;
        int currentAttr;
        // Only one name and one value survive a call. If several value indices are present, the
        // last one read sets both the value and its type code.
        for (attrValueType = 0, resourceId = 0; resourceId < count; ++resourceId) {
            currentAttr = styledAttributes.getIndex(resourceId);
            if (currentAttr == 0) {
                attrName = styledAttributes.getString(currentAttr);
                // A name from index 0 gets its first letter uppercased, so "textSize" becomes
                // "TextSize". A name from index 10 keeps its case and marks the attribute as
                // custom.
                if (attrName != null && attrName.length() > 0) // capitalize field
                    attrName = Character.toUpperCase(attrName.charAt(0)) + attrName.substring(1);
            } else if (currentAttr == 10) {
                attrName = styledAttributes.getString(currentAttr);
                isItCustom = true;
            } else if (currentAttr == 1) {
                attrValueType = 6;
                attrValue2 = styledAttributes.getBoolean(currentAttr, false);
            } else if (currentAttr == 3) {
                attrValueType = 3;
                attrValue2 = styledAttributes.getColor(currentAttr, 0);
            } else if (currentAttr == 2) {
                attrValueType = 4;
                attrValue2 = styledAttributes.getColor(currentAttr, 0);
            } else if (currentAttr == 7) {
                attrValueType = 7;
                // getDimension already gives pixels, so the value is not scaled by density again.
                attrValue2 = styledAttributes.getDimension(currentAttr, 0);
            } else if (currentAttr == 4) {
                attrValueType = 7;
                attrValue2 = styledAttributes.getDimension(currentAttr, 0);
            } else if (currentAttr == 5) {
                attrValueType = 2;
                attrValue2 = styledAttributes.getFloat(currentAttr, Float.NaN);
            } else if (currentAttr == 6) {
                attrValueType = 1;
                attrValue2 = styledAttributes.getInteger(currentAttr, -1);
            } else if (currentAttr == 9) {
                attrValueType = 5;
                attrValue2 = styledAttributes.getString(currentAttr);
            } else if (currentAttr == 8) {
                attrValueType = 8;
                // A resource reference is preferred. When none is found (-1), the raw integer at
                // that index is used instead, and the value stays -1 if both are absent.
                int bgResId = styledAttributes.getResourceId(currentAttr, -1);
                if (bgResId == -1)
                    bgResId = styledAttributes.getInt(currentAttr, -1);
                attrValue2 = bgResId;
            }
        }
        // Nothing is stored unless both a name and a value were read. An existing entry with the
        // same name is replaced.
        if (attrName != null && attrValue2 != null)
            attrs.put(attrName, new TypedAttribute(attrName, attrValueType, attrValue2, isItCustom));
        // The styled array is recycled after use so the framework can reuse it.
        styledAttributes.recycle();
    }

    public final void setValue(Object value) {
        // get value type
        switch (DataTypeMapper.ordinal(type)) {
            case 0:
            case 7:
                intValue = (Integer) value;
                break;
            case 1:
                floatValue = (Float) value;
                break;
            case 2:
            case 3:
                colorValue = (Integer) value;
                break;
            case 4:
                stringValue = (String) value;
                break;
            case 5:
                boolValue = (Boolean) value;
                break;
            case 6:
                floatValue = (Float) value;
                break;
            default:
                break;
        }
    }
}
