/*
 * Reads each line of the stable-id file and checks its pinned value against the generated R field,
 * both in the app package and in the shared package.
 */
package com.cybetro.grid_puzzle.tango;

import static org.junit.Assert.assertEquals;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The numeric resource ids the code uses keep their values: aapt2 ignores a mistyped stable id silently. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void everyPinnedIdHoldsInBothRClasses() throws Exception {
        for (String line : Files.readAllLines(Paths.get("src/main/aapt2-stable-ids.txt"))) {
            // A line shaped package:type/name = value splits on ':', '/' and ' = ' into four
            // parts: the package, the resource type, the name and the value.
            String[] parts = line.split(":|/| = ");
            // Dots in a resource name become underscores in the R field name.
            String field = parts[2].replace('.', '_');
            // Integer.decode also accepts hex written with a 0x prefix.
            int expected = Integer.decode(parts[3]);
            for (String pkg : new String[]{"com.cybetro.grid_puzzle.tango", "com.cybetro.grid_puzzle.shared"}) {
                assertEquals(line, expected, Class.forName(pkg + ".R$" + parts[1]).getField(field).getInt(null));
            }
        }
    }
}
