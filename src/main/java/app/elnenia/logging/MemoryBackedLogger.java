/*
 * Keeps logged lines in an unbounded list, in arrival order, for FileBackedLogger to write to a
 * file later.
 */
package app.elnenia.logging;

import java.util.ArrayList;

public class MemoryBackedLogger extends Logger {
    private final ArrayList lines = new ArrayList<String>();

    public ArrayList getLines() {
        // Returns the live list, not a copy, so the caller sees later additions.
        return lines;
    }

    @Override
    public void log(String msg) {
        this.lines.add(msg);
    }

    public long getLineCount() {
        return this.lines.size();
    }
}
