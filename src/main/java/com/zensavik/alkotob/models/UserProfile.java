/*
 * Plain public fields, set and read directly; only name has a getter.
 */
package com.zensavik.alkotob.models;

/**
 * A Users/&lt;uid&gt; record as the sign-up screens write it.
 */
public class UserProfile {
    public String email;
    public String uid;
    public String name;
    public String pic;

    public String getName() {
        return name;
    }
}
