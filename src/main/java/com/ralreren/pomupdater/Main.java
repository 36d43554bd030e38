package com.ralreren.pomupdater;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;

public class Main {

    public static void main(String[] args) throws IOException {
        File changelog = new File("CHANGELOG");
        File pomFile = new File("pom.xml");
        if (changelog.exists() && pomFile.exists()) {
            Scanner s = new Scanner(changelog);
            String currVersion = s.nextLine();
            // The version is the changelog's first line up to its first space, e.g. "1.4.2 fixes"
            // gives "1.4.2"; a first line with no space is taken whole.
            currVersion = currVersion.split(" ", 2)[0];
            s.close();
            File oldPom = new File("pom.xml_old");
            pomFile.renameTo(oldPom);
            if (pomFile.exists()) {
                throw new IOException("pom.xml could not be renamed to pom.xml_old");
            }
            File pomToDelete = new File("pom.xml");
            pomToDelete.delete();
            File newPom = new File("pom.xml");
            newPom.createNewFile();

            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(newPom)));
            s = new Scanner(oldPom);

            boolean foundVersion = false;
            while (s.hasNextLine()) {
                String line = s.nextLine();
                // Only the first line holding both tags is rewritten; text after its closing tag
                // is kept.
                if (!foundVersion && line.contains("<version>") && line.contains("</version>")) {
                    line = line.substring(0, line.indexOf("<version>")) + "<version>" + currVersion
                            + line.substring(line.indexOf("</version>"));
                    foundVersion = true;
                }
                pw.println(line);
            }

            pw.close();
            s.close();

            // The backup is removed only after the new file is fully written and closed.
            oldPom.delete();
        }
    }
}
