package de.rs.movie2mp3;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

public class PushbackLineReader extends BufferedReader {
    private ArrayList pushedBackLines=new ArrayList();

    public PushbackLineReader(Reader reader) {
        super(reader);
    }

    @Override
    public String readLine() throws IOException {
        // Before attempting to read from the reader directly, we return any
        // lines we have pushed back.

        return (pushedBackLines.size() > 0) ? (String)pushedBackLines.remove(0) : super.readLine();
    }
}
