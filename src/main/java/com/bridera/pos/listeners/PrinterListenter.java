/*
 * Reports a print outcome as an int flag plus a message string.
 */
package com.bridera.pos.listeners;

/**
 * 打印结果
 */

public interface PrinterListenter {
     public void printerResult(int flag,String msg);
}
