/*
 * Holds a quote's text and its author; the one-argument constructor sets an empty author.
 */
package model;

public class Quote {

    private String text;
    private String author;

    public Quote(String text) {
        this(text, "");
    }

    public Quote(String text, String author) {
        this.text = text;
        this.author = author;
    }

    public String getText() { return text; }

    public String getAuthor() { return author; }
}
