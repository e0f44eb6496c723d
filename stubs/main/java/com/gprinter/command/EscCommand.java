package com.gprinter.command;

import java.nio.charset.Charset;
import java.util.Vector;

/**
 * Small replacement for the Gprinter SDK's EscCommand, written from this app's callers (PrinterMsgUtil) and the public
 * ESC/POS command reference: each call appends its ESC/POS bytes to {@link #getCommand()}; text is GB18030 (Chinese).
 */
public class EscCommand {

    static final Charset CHARSET = Charset.forName("GB18030");

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    public enum ENABLE {
        OFF, ON
    }

    public enum FONT {
        FONTA
    }

    public enum WIDTH_ZOOM {
        MUL_1, MUL_2, MUL_3
    }

    public enum HEIGHT_ZOOM {
        MUL_1, MUL_2, MUL_3
    }

    public enum JUSTIFICATION {
        LEFT, CENTER, RIGHT
    }

    public enum HRI_POSITION {
        BELOW(2);

        private final byte value;

        HRI_POSITION(int value) {
            this.value = (byte) value;
        }
    }

    private final Vector<Byte> command = new Vector<Byte>();

    private void add(byte... bytes) {
        for (byte b : bytes) {
            command.add(b);
        }
    }

    /** ESC @ */
    public void addInitializePrinter() {
        add(ESC, (byte) '@');
    }

    /** ESC ! n: bit 0 font B, 3 emphasized, 4 double height, 5 double width, 7 underline. */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = font.ordinal() | emphasized.ordinal() << 3 | doubleHeight.ordinal() << 4
                | doubleWidth.ordinal() << 5 | underline.ordinal() << 7;
        add(ESC, (byte) '!', (byte) n);
    }

    /** GS ! n: width multiplier in the high nibble, height in the low nibble. */
    public void addSetCharcterSize(WIDTH_ZOOM width, HEIGHT_ZOOM height) {
        add(GS, (byte) '!', (byte) (width.ordinal() << 4 | height.ordinal()));
    }

    /** ESC a n */
    public void addSelectJustification(JUSTIFICATION justification) {
        add(ESC, (byte) 'a', (byte) justification.ordinal());
    }

    public void addText(String text) {
        add(text.getBytes(CHARSET));
    }

    /** LF */
    public void addPrintAndLineFeed() {
        add((byte) 0x0A);
    }

    /** ESC d n */
    public void addPrintAndFeedLines(byte lines) {
        add(ESC, (byte) 'd', lines);
    }

    /** GS V 1 (partial cut) */
    public void addCutPaper() {
        add(GS, (byte) 'V', (byte) 1);
    }

    /** ESC p 0 t1 t2: drawer kick on pin 2, on 50 ms, off 500 ms. */
    public void addOpenBox() {
        add(ESC, (byte) 'p', (byte) 0, (byte) 25, (byte) 250);
    }

    /** GS H n */
    public void addSelectPrintingPositionForHRICharacters(HRI_POSITION position) {
        add(GS, (byte) 'H', position.value);
    }

    /** GS h n */
    public void addSetBarcodeHeight(byte height) {
        add(GS, (byte) 'h', height);
    }

    /** GS k 73 n data; code set B is selected ("{B") unless the data names one. */
    public void addCODE128(String content) {
        byte[] data = (content.startsWith("{") ? content : "{B" + content).getBytes(CHARSET);
        add(GS, (byte) 'k', (byte) 73, (byte) data.length);
        add(data);
    }

    /** GS ( k 3 0 49 69 n (n = 48..51: L, M, Q, H) */
    public void addSelectErrorCorrectionLevelForQRCode(byte level) {
        add(GS, (byte) '(', (byte) 'k', (byte) 3, (byte) 0, (byte) 49, (byte) 69, level);
    }

    /** GS ( k 3 0 49 67 n */
    public void addSelectSizeOfModuleForQRCode(byte size) {
        add(GS, (byte) '(', (byte) 'k', (byte) 3, (byte) 0, (byte) 49, (byte) 67, size);
    }

    /** GS ( k pL pH 49 80 48 data */
    public void addStoreQRCodeData(String content) {
        byte[] data = content.getBytes(CHARSET);
        int length = data.length + 3;
        add(GS, (byte) '(', (byte) 'k', (byte) length, (byte) (length >> 8), (byte) 49, (byte) 80, (byte) 48);
        add(data);
    }

    /** GS ( k 3 0 49 81 48 */
    public void addPrintQRCode() {
        add(GS, (byte) '(', (byte) 'k', (byte) 3, (byte) 0, (byte) 49, (byte) 81, (byte) 48);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
