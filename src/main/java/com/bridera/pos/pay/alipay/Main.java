/*
 * Standalone main method that prints short literal strings to standard output and calls none of
 * the payment classes in this package.
 */
package com.bridera.pos.pay.alipay;

import java.text.ParseException;

public class Main {
    public static final void main(String[] args) throws ParseException {
        try {
            System.out.print("300");

            String href = null;
            if (href.equals("123")){
                System.out.print("300");

            }
            else {
                System.out.print(href);

            }
            System.out.print("haha");

        } catch (Exception e) {
            System.out.print("234324");
        }
    }


}
