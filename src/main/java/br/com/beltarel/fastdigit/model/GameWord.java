/*
 * Wraps a single word string in one public, mutable field.
 */
package br.com.beltarel.fastdigit.model;

public class GameWord {
    public String word;

    public GameWord(String word) {
        this.word = word;
    }
}
