/*
 * Each constant carries a lowercase group string, fixed when the constant is built and read back
 * through getGroup.
 */
package com.ralvonia.live;

/**
 * The app that hosts the live module; its ARouter group holds that app's own live-room pieces.
 */
public enum Project {
    HOSPITAL("hospital"),
    PATIENT("patient"),
    MALL("mall");

    private final String group;

    Project(String group) {
        this.group = group;
    }

    public String getGroup() {
        return group;
    }
}
