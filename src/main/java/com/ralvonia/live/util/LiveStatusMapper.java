/*
 * Maps a live state to a type code: only state 3 gives 4, and every other state, unknown ones
 * included, gives 1.
 */
package com.ralvonia.live.util;

public class LiveStatusMapper {

    public static int mapType(int state) {
        int type = 1;
        switch (state) {
            case 0:
                type = 1;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 4;
                break;

            default:
                type = 1;
                break;
        }
        return type;
    }
}
