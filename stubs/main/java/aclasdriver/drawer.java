package aclasdriver;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the ACLAS cash drawer driver (a native library on the device), written from this app's callers:
 * it counts the open requests in {@link #opened}, for tests, and reports success (0).
 */
public class drawer {

    public static final AtomicInteger opened = new AtomicInteger();

    public int open() {
        opened.incrementAndGet();
        return 0;
    }
}
