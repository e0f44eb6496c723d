/*
 * Reports a Boolean outcome tagged with an int flag, so one listener can serve several calls.
 */
package com.bridera.pos.listeners;

public interface BaseMultiBooleanListener {
      public void onResult(int flag,Boolean tag);
}
