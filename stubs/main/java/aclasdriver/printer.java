package aclasdriver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the ACLAS built-in printer driver (a native library on the device), written from this app's callers:
 * it keeps every call in {@link #calls} and a copy of every written block in {@link #written}, for tests, and reports success.
 */
public class printer {

    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    public static final List<byte[]> written = Collections.synchronizedList(new ArrayList<byte[]>());

    public int Open() {
        calls.add("Open");
        return 0;
    }

    public int SetPrintMode(int mode) {
        calls.add("SetPrintMode " + mode);
        return 0;
    }

    public int SetContrast(int level) {
        calls.add("SetContrast " + level);
        return 0;
    }

    public int Write(byte[] data) {
        calls.add("Write " + data.length);
        written.add(data.clone());
        return data.length;
    }

    public int Close() {
        calls.add("Close");
        return 0;
    }
}
