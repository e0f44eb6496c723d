package com.bridera.pos.bean;

/**
 * One text line for the Aclas printer bitmap.
 */
public class AclasPrinterBean {
    private String text;
    private int textSize;

    public AclasPrinterBean(String text, int textSize) {
        this.text = text;
        this.textSize = textSize;
    }

    public String getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }
}
