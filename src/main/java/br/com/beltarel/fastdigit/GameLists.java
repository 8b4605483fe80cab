/*
 * Picks one of seven word-list builders at random and returns the result as a new list of GameWord
 * items for one round. Each builder reads a string array from the app resources through the stored
 * Context, wraps every entry in a GameWord and shuffles the list. It then puts the start prompt
 * string at index 0. Callers need only a valid Context at construction; sortList may be called
 * repeatedly and builds fresh lists each time.
 */
package br.com.beltarel.fastdigit;

import android.content.Context;

import br.com.beltarel.fastdigit.model.GameWord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GameLists {

    /**
     * Used only to read resources, so it must stay valid for as long as sortList is called.
     */
    private Context context;

    public GameLists(Context context) {
        this.context = context;
    }

    public List<GameWord> sortList() {

        // nextInt(7) gives 0 to 6; adding 1 maps that onto the case labels 1 to 7, each with equal
        // chance (a draw of 0 becomes case 1).
        int number = new Random().nextInt(7);
        number = number + 1;

        // The chosen builder's elements are copied into this list, so the returned list is owned
        // by the caller alone.
        List<GameWord> words = new ArrayList<>();

        switch (number) {
            case 1:
                words.addAll(getNames());
                break;
            case 2:
                words.addAll(getColors());
                break;
            case 3:
                words.addAll(getCountrys());
                break;
            case 4:
                words.addAll(getStates());
                break;
            case 5:
                words.addAll(getExtras());
                break;
            case 6:
                words.addAll(getExtras2());
                break;
            case 7:
                words.addAll(getExtras3());
                break;
            default:
                words.addAll(getNames());
                break;
        }

        return words;

    }

    /**
     * Builds the names list: for an array of 10 names the result holds 11 items, the prompt first
     * and the 10 names after it in random order. An empty array yields a list holding only the
     * prompt.
     */
    private List<GameWord> getNames() {
        List<GameWord> words = new ArrayList<>();
        String[] arrayNames = context.getResources().getStringArray(R.array.names);
        for (int count = 0; count < arrayNames.length; count++) {
            words.add(new GameWord(arrayNames[count]));
        }
        // The shuffle has to come before the prompt is inserted; shuffling afterwards could move
        // the prompt away from the first row.
        Collections.shuffle(words);
        words.add(0, new GameWord(context.getString(R.string.click_aqui_para_comecar)));
        return words;
    }


    /**
     * Same steps as getNames, reading the colors array.
     */
    private List<GameWord> getColors() {
        List<GameWord> words = new ArrayList<>();
        String[] arrayNames = context.getResources().getStringArray(R.array.colors);
        for (int count = 0; count < arrayNames.length; count++) {
            words.add(new GameWord(arrayNames[count]));
        }
        Collections.shuffle(words);
        words.add(0, new GameWord(context.getString(R.string.click_aqui_para_comecar)));
        return words;
    }

    /**
     * Same steps as getNames, reading the countrys array.
     */
    private List<GameWord> getCountrys() {
        List<GameWord> words = new ArrayList<>();
        String[] arrayNames = context.getResources().getStringArray(R.array.countrys);
        for (int count = 0; count < arrayNames.length; count++) {
            words.add(new GameWord(arrayNames[count]));
        }
        Collections.shuffle(words);
        words.add(0, new GameWord(context.getString(R.string.click_aqui_para_comecar)));
        return words;
    }

    /**
     * Same steps as getNames, reading the states array.
     */
    private List<GameWord> getStates() {
        List<GameWord> words = new ArrayList<>();
        String[] arrayNames = context.getResources().getStringArray(R.array.states);
        for (int count = 0; count < arrayNames.length; count++) {
            words.add(new GameWord(arrayNames[count]));
        }
        Collections.shuffle(words);
        words.add(0, new GameWord(context.getString(R.string.click_aqui_para_comecar)));
        return words;
    }

    /**
     * Same steps as getNames, reading the extra array.
     */
    private List<GameWord> getExtras() {
        List<GameWord> words = new ArrayList<>();
        String[] arrayNames = context.getResources().getStringArray(R.array.extra);
        for (int count = 0; count < arrayNames.length; count++) {
            words.add(new GameWord(arrayNames[count]));
        }
        Collections.shuffle(words);
        words.add(0, new GameWord(context.getString(R.string.click_aqui_para_comecar)));
        return words;
    }

    /**
     * Same steps as getNames, reading the extra array.
     */
    private List<GameWord> getExtras2() {
        List<GameWord> words = new ArrayList<>();
        String[] arrayNames = context.getResources().getStringArray(R.array.extra);
        for (int count = 0; count < arrayNames.length; count++) {
            words.add(new GameWord(arrayNames[count]));
        }
        Collections.shuffle(words);
        words.add(0, new GameWord(context.getString(R.string.click_aqui_para_comecar)));
        return words;
    }

    /**
     * Same steps as getNames, reading the extra array.
     */
    private List<GameWord> getExtras3() {
        List<GameWord> words = new ArrayList<>();
        String[] arrayNames = context.getResources().getStringArray(R.array.extra);
        for (int count = 0; count < arrayNames.length; count++) {
            words.add(new GameWord(arrayNames[count]));
        }
        Collections.shuffle(words);
        words.add(0, new GameWord(context.getString(R.string.click_aqui_para_comecar)));
        return words;
    }
}
