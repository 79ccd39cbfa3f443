/*
 * Immutable record of one book's catalogue data, filled once through the constructor and offering
 * no setters. Its getters shield callers from null text by returning empty strings, and turn the
 * page count and PDF size into display strings.
 */
package com.zensavik.alkotob.models;

public final class Book {

    int id;
    String title;
    String author;
    String description;
    int pagesNum;
    String category;
    String imageUrl;
    String pdfUrl;
    int ratingsNum;
    float rating;
    float pdfSize;
    int downloads;


    public Book(int id, String title, String author, String description, int pagesNum, String category, String imageUrl, String pdfUrl,
                int ratingsNum, float rating, float pdfSize, int downloads) {
        this.id = id;
        this.title = title;
        this.author = author;
        this.description = description;
        this.pagesNum = pagesNum;
        this.category = category;
        this.imageUrl = imageUrl;
        this.pdfUrl = pdfUrl;
        this.ratingsNum = ratingsNum;
        this.rating = rating;
        this.pdfSize = pdfSize;
        this.downloads = downloads;
    }

    public String getAuthor() {
        return (author == null) ? "" : author;
    }

    public String getCategory() {
        return (category == null) ? "" : category;
    }

    public String getDescription() {
        return (description == null) ? "" : description;
    }

    public int getDownloads() {
        return downloads;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return (imageUrl == null) ? "" : imageUrl;
    }

    /**
     * Returns text rather than the int, so 250 becomes "250"; callers needing arithmetic must
     * parse it.
     */
    public String getPagesNum() {
        return String.valueOf(pagesNum);
    }

    /**
     * Zero or negative sizes give an empty string; 2.5 gives "2.5MB", and because float
     * concatenation always keeps a decimal, 3 gives "3.0MB".
     */
    public String getPdfSize() {
        return (pdfSize > 0) ? pdfSize + "MB" :"";
    }

    public String getPdfUrl() {
        return (pdfUrl == null) ? "" : pdfUrl;
    }

    public float getRating() {
        return rating;
    }

    public int getRatingsNum() {
        return ratingsNum;
    }

    public String getTitle() {
        return (title == null) ? "" : title;
    }
}
