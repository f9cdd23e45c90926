// Stand-in for Apache Tika's parsing reader: runs its task on a new daemon thread.
package org.apache.tika.parser;

import org.apache.tika.metadata.Metadata;

public final class ParsingReader {
    public static void a(Metadata metadata, Runnable task) {
        Thread thread = new Thread(task, "ParsingReader");
        thread.setDaemon(true);
        thread.start();
    }
}
