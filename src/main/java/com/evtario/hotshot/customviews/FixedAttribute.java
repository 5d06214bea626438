/*
 * Pairs each choice of the side a ratio layout keeps fixed with the integer stored in its
 * fixedAttribute layout attribute, and maps that integer back.
 */
package com.evtario.hotshot.customviews;

public enum FixedAttribute {
    HEIGHT(0),
    WIDTH(1);

    final int value;

    FixedAttribute(int value) {
        this.value = value;
    }

    public static FixedAttribute fromValue(int value) {
        for (FixedAttribute attribute : FixedAttribute.values()) {
            if (attribute.value == value) {
                return attribute;
            }
        }

        // Any value other than 0 or 1, such as 2, ends here with an IllegalArgumentException that
        // has no message.
        throw new IllegalArgumentException();
    }
}
