/*
 * Tests that Main copies the first word of CHANGELOG's first line into the first version element
 * of pom.xml in the working directory, leaves later version elements alone, and leaves no
 * pom.xml_old behind. Each test writes its input files, calls Main.main with no arguments, then
 * reads pom.xml back.
 */
package com.ralreren.pomupdater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.NoSuchElementException;
import org.junit.Before;
import org.junit.Test;

// Surefire runs these in target/ (see pom.xml), away from the project's own pom.xml.
public class MainTest {

    private static void write(String name, String text) throws Exception {
        // Uses the platform default charset, as read does, so ASCII test text round-trips
        // unchanged.
        Files.write(Paths.get(name), text.getBytes());
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get(name)));
    }

    @Before
    public void clean() {
        // pom.xml is not deleted here because every test writes its own.
        new File("CHANGELOG").delete();
        new File("pom.xml_old").delete();
    }

    @Test
    public void writesVersionIntoFirstVersionLineOnly() throws Exception {
        write("CHANGELOG", "2.1 fixes\n2.0\n");
        write("pom.xml", "<project>\n<version>1</version>\n<version>4</version>\n</project>\n");
        Main.main(new String[0]);
        assertEquals("<project>\n<version>2.1</version>\n<version>4</version>\n</project>\n", read("pom.xml"));
        assertFalse(new File("pom.xml_old").exists());
    }

    @Test
    public void bareVersionReplacesOnlyTextBetweenTags() throws Exception {
        write("CHANGELOG", "3.0\nnotes\n");
        write("pom.xml", "<parent><version>1</version></parent>\n");
        Main.main(new String[0]);
        assertEquals("<parent><version>3.0</version></parent>\n", read("pom.xml"));
    }

    @Test
    public void keepsPomWhenChangelogIsMissingOrEmpty() throws Exception {
        write("pom.xml", "<version>1</version>\n");
        // With no CHANGELOG, main returns without throwing.
        Main.main(new String[0]);
        write("CHANGELOG", "");
        try {
            // An empty CHANGELOG must make main throw NoSuchElementException, and the check below
            // shows neither run changed pom.xml.
            Main.main(new String[0]);
            fail();
        } catch (NoSuchElementException expected) {
        }
        assertEquals("<version>1</version>\n", read("pom.xml"));
        assertFalse(new File("pom.xml_old").exists());
    }
}
