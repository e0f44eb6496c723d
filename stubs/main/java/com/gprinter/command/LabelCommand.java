/*
 * Builds a TSPL label job as bytes: each add method formats one command line from its arguments
 * and enum values, ends it with CR LF and appends its GB18030 bytes to the vector that getCommand
 * returns, so the commands reach the printer in call order. Each enum here offers a single
 * constant, where the Gprinter SDK's enums offer several.
 */
package com.gprinter.command;

import java.util.Vector;

/**
 * Small replacement for the Gprinter SDK's LabelCommand, written from this app's callers (PrinterMsgUtil) and the public
 * TSPL command reference: each call appends one TSPL command line to {@link #getCommand()}; text is GB18030 (Chinese).
 */
public class LabelCommand {

    public enum DIRECTION {
        BACKWARD(1);

        private final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);

        private final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");

        private final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum ROTATION {
        ROTATION_0(0);

        private final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    public enum FONTMUL {
        MUL_1(1);

        private final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    public enum EEC {
        LEVEL_L("L");

        private final String value;

        EEC(String value) {
            this.value = value;
        }
    }

    public enum BARCODETYPE {
        CODE128("128");

        private final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }
    }

    public enum READABEL {
        EANBEL(1);

        private final int value;

        READABEL(int value) {
            this.value = value;
        }
    }

    private final Vector<Byte> command = new Vector<Byte>();

    private void add(String line) {
        for (byte b : (line + "\r\n").getBytes(EscCommand.CHARSET)) {
            command.add(b);
        }
    }

    /** A TSPL string literal: a double quote inside is written as \["]. */
    private static String quote(String text) {
        return "\"" + text.replace("\"", "\\[\"]") + "\"";
    }

    public void addSize(int width, int height) {
        add("SIZE " + width + " mm," + height + " mm");
    }

    public void addGap(int gap) {
        add("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        add("DIRECTION " + direction.value + "," + mirror.value);
    }

    public void addReference(int x, int y) {
        add("REFERENCE " + x + "," + y);
    }

    public void addTear(EscCommand.ENABLE enable) {
        add("SET TEAR " + enable.name());
    }

    public void addCls() {
        add("CLS");
    }

    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
        add("TEXT " + x + "," + y + "," + quote(font.value) + "," + rotation.value + "," + xMul.value + ","
                + yMul.value + "," + quote(text));
    }

    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        add("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + "," + quote(data));
    }

    /** Narrow and wide bars are 2 dots. */
    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation, String content) {
        add("BARCODE " + x + "," + y + "," + quote(type.value) + "," + height + "," + readable.value + ","
                + rotation.value + ",2,2," + quote(content));
    }

    public void addPrint(int sets, int copies) {
        add("PRINT " + sets + "," + copies);
    }

    public void addSound(int level, int interval) {
        add("SOUND " + level + "," + interval);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
