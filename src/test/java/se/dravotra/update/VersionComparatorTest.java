/*
 * Checks VersionComparator.isOlderThan: dashes act as separators, parts compare as numbers,
 * letters are dropped, and a shorter or unreadable version counts as older.
 */
package se.dravotra.update;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import se.dravotra.tools.c.AndroidLogger;

/** The version rule that job 12's update check rests on. */
@RunWith(RobolectricTestRunner.class)
public class VersionComparatorTest {
    private final VersionComparator comparator = new VersionComparator(new AndroidLogger());

    @Test
    public void dashesAreSeparatorsAndPartsCompareAsNumbers() {
        // "-" acts as a dot, so 3.1.4-110 against 3.1.4-111 compares 110 with 111, and 9 against
        // 10 is numeric, not textual.
        assertTrue(comparator.isOlderThan("3.1.4-110", "3.1.4-111"));
        assertTrue(comparator.isOlderThan("3.1.9", "3.1.10"));
        // 3.2.0-120 is not older than 3.1.4-999 because 2 > 1 decides before the build number; an
        // equal version is not older.
        assertFalse(comparator.isOlderThan("3.2.0-120", "3.1.4-999"));
        assertFalse(comparator.isOlderThan("3.1.4-110", "3.1.4-110"));
    }

    @Test
    public void lettersAreDroppedAndAShorterVersionIsOlder() {
        // Dropping letters turns "3.1.4-beta" into 3.1.4, which is older than 3.1.5, and turns
        // "v3.1.5" into 3.1.5, which is equal and so not older.
        assertTrue(comparator.isOlderThan("3.1.4-beta", "3.1.5"));
        assertFalse(comparator.isOlderThan("v3.1.5", "3.1.5"));
        assertTrue(comparator.isOlderThan("3.1", "3.1.1"));
        assertFalse(comparator.isOlderThan("3.1.1", "3.1"));
    }

    @Test
    public void anUnreadableVersionCountsAsOlder() {
        // The empty part between the two dots makes the version unreadable, and it then counts as
        // older.
        assertTrue(comparator.isOlderThan("3..1", "3.1.0"));
    }
}
