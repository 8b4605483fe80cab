/*
 * Checks that GameLists.sortList puts the start prompt at index 0 and fills the rest with exactly
 * the words of one of the five string arrays, in any order.
 */
package br.com.beltarel.fastdigit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import br.com.beltarel.fastdigit.model.GameWord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameListsTest {

    @Test
    public void sortListGivesThePromptThenTheWordsOfOneArray() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        List<List<String>> arrays = new ArrayList<>();
        for (int id : new int[]{R.array.names, R.array.colors, R.array.countrys, R.array.states, R.array.extra}) {
            List<String> words = new ArrayList<>(Arrays.asList(resources.getStringArray(id)));
            // Each array is sorted so that it can be compared with a list sorted the same way,
            // whatever order sortList used.
            Collections.sort(words);
            arrays.add(words);
        }

        // Twenty lists are checked, since each call may pick another array or order.
        for (int round = 0; round < 20; round++) {
            List<GameWord> list = new GameLists(RuntimeEnvironment.getApplication()).sortList();
            assertEquals(resources.getString(R.string.click_aqui_para_comecar), list.get(0).word);
            List<String> words = new ArrayList<>();
            for (GameWord word : list.subList(1, list.size())) {
                words.add(word.word);
            }
            Collections.sort(words);
            // List equality compares word by word, duplicates included. On failure, the message
            // shows the words that were listed.
            assertTrue(words.toString(), arrays.contains(words));
        }
    }
}
