// Stand-in for the live SDK com.pelvador (not served here): only the members this app calls; no real streaming.
package com.pelvador.business.common;

public class Constants {
    public enum DrawMode {
        kPelvaDorDrawModeAspectFill(1);

        private final int value;

        DrawMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
