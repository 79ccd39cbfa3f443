/*
 * Pairs a Uri with a changeable display title; getTitle returns an empty string in place of a null
 * title, while getUri returns whatever was passed in.
 */
package com.zensavik.alkotob.models;

import android.net.Uri;

public final class TitledUri {

    String Title;
    Uri uri;

    public TitledUri(String title, Uri uri) {
        Title = title;
        this.uri = uri;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle() {
        return (Title == null) ? "" : Title;
    }

    public Uri getUri() {
        return uri;
    }
}
