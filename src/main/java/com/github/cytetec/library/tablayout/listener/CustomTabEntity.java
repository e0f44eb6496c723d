/*
 * Supplies a tab's title and its drawable ids for the selected and unselected states.
 */
package com.github.cytetec.library.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
