/*
 * Mutable pairing of a reference number with a display title and a colour int; the reference is
 * fixed at construction while title and colour can change.
 */
package com.zensavik.alkotob.models;

public final class ColorTag {

    int ref, color;
    String title;

    public ColorTag(int ref, String title, int color) {
        this.ref = ref;
        this.title = title;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getRef() {
        return ref;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
