/*
 * Declares two constant int arrays of attribute identifiers, with two and seven entries, and no
 * methods.
 */
package app.attributes;

public abstract class AttributeIds {
	public static final int[] attrsPrimary = {
			0x7f04029d,
			0x7f040431,
	};
    public static final int[] attrsSecondary = {
            0x010100b3,
            0x7f0402a9,
            0x7f0402aa,
            0x7f0402ab,
            0x7f0402dc,
            0x7f0402e6,
            0x7f0402e7,
    };
}
