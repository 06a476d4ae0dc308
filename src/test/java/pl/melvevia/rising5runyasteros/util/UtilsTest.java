/*
 * Checks the rune helpers in Utils, which read and write Global's static fields. It gives
 * setRunesPosition many random sets of four distinct scanned runes and then checks the answer it
 * leaves in Global. It also checks that initRuneSign shuffles 1..7, and that getRunePositionCheck
 * grades a rune against a fixed answer.
 */
package pl.melvevia.rising5runyasteros.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import pl.melvevia.rising5runyasteros.Global;

public class UtilsTest {

    // The hidden answer holds four different runes: one in place and one moved, or two moved;
    // the others are runes that were not scanned.
    @Test
    public void setRunesPositionGivesOneStrikeAndOneBallOrTwoBalls() {
        // Both the scanned runes and the answer are random, so 2000 trials are run.
        for (int n = 0; n < 2000; n++) {
            int[] scanned = new int[4];
            Set<Integer> used = new HashSet<>();
            for (int i = 0; i < 4; i++) {
                do {
                    // A rune already in used is drawn again, because HashSet.add returns false for
                    // a duplicate; this keeps the four scanned runes distinct.
                    scanned[i] = Utils.randomRange(0, 6);
                } while (!used.add(scanned[i]));
            }
            Utils.setRunesPosition(scanned);
            // The answer is read in north, west, east, south order, the same order as the scanned
            // array.
            int[] answer = {Global.northRune, Global.westRune, Global.eastRune, Global.southRune};

            Set<Integer> distinct = new HashSet<>();
            int strikes = 0, balls = 0;
            for (int i = 0; i < 4; i++) {
                assertTrue(answer[i] >= 0 && answer[i] <= 6);
                distinct.add(answer[i]);
                if (answer[i] == scanned[i]) {
                    strikes++;
                } else if (used.contains(answer[i])) {
                    balls++;
                }
            }
            String seen = Arrays.toString(scanned) + " -> " + Arrays.toString(answer);
            assertEquals(seen, 4, distinct.size());
            assertTrue(seen, (strikes == 1 && balls == 1) || (strikes == 0 && balls == 2));
        }
    }

    @Test
    public void initRuneSignIsAPermutationOfOneToSeven() {
        for (int n = 0; n < 200; n++) {
            Utils.initRuneSign();
            // The clone is sorted so that Global.runeSign keeps its order.
            int[] sorted = Global.runeSign.clone();
            Arrays.sort(sorted);
            assertEquals(Arrays.toString(new int[]{1, 2, 3, 4, 5, 6, 7}), Arrays.toString(sorted));
        }
    }

    // 1: the rune is in that place of the answer, 2: elsewhere in the answer, 3: not in it.
    @Test
    public void getRunePositionCheckTellsPlaceAnswerAndMiss() {
        // Answer 0,1,2,3 makes each place's own rune equal its index, so own can be written out.
        Global.northRune = 0;
        Global.westRune = 1;
        Global.eastRune = 2;
        Global.southRune = 3;
        int[] own = {0, 1, 2, 3};
        for (int type = 1; type <= 4; type++) {
            for (int rune = 0; rune <= 6; rune++) {
                // For type 2, rune 1 gives 1, rune 3 gives 2 and rune 5 gives 3.
                int expected = rune == own[type - 1] ? 1 : rune <= 3 ? 2 : 3;
                assertEquals("type " + type + " rune " + rune, expected, Utils.getRunePositionCheck(rune, type));
            }
        }
    }
}
