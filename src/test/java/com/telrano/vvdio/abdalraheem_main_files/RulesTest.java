/*
 * Robolectric tests of two rules: DatabaseHelper.query returns rows as a JSON array of objects
 * keyed by column name, with changes kept across helper instances, and TrackStore.isValidAdUnit
 * accepts only a well-formed ad unit id.
 */
package com.telrano.vvdio.abdalraheem_main_files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.app.media.data.DatabaseHelper;
import com.app.media.data.TrackStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void databaseQueryGivesOneJsonObjectPerRowKeyedByColumn() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // With no rows the result is the empty JSON array "[]".
        assertEquals("[]", db.query("select * from " + db.tableName, "none"));
        for (int id : new int[]{4, 9}) {
            ContentValues row = new ContentValues();
            row.put("id", id);
            // song_name gets id + 1, so 5 and 10; the expected JSON has them unquoted, so query
            // keeps these values numeric.
            row.put("song_name", id + 1);
            db.insert(row, db.tableName);
        }
        assertEquals("[{\"id\":4,\"song_name\":5},{\"id\":9,\"song_name\":10}]",
                db.query("select * from " + db.tableName + " order by id", "two"));
        db.execute("delete from " + db.tableName + " where id=4");
        // A second helper on the same context sees only id 9, so the delete done through execute
        // persists beyond the first instance.
        assertEquals("[{\"id\":9,\"song_name\":10}]",
                new DatabaseHelper(RuntimeEnvironment.getApplication()).query("select * from " + db.tableName, "reopened"));
    }

    @Test
    public void onlyAWellFormedAdUnitIdIsValid() {
        // The accepted shape, going by these cases, is the prefix, digits, a slash, then digits:
        // case 42 lacks the slash part and case 43 has a letter after it.
        assertTrue(TrackStore.isValidAdUnit("ca-app-pub-3940256099942544/1033173712"));
        assertFalse(TrackStore.isValidAdUnit(null));
        assertFalse(TrackStore.isValidAdUnit(""));
        assertFalse(TrackStore.isValidAdUnit("ca-app-pub-123"));
        assertFalse(TrackStore.isValidAdUnit("ca-app-pub-12/34x"));
    }
}
