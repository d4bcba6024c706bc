/*
 * Stand-in for the Spotlight library's listener: told when the user touches the spotlight.
 */
package com.wooplr.spotlight.utils;

public interface SpotlightListener {
    void onUserClicked(String usageId);
}
