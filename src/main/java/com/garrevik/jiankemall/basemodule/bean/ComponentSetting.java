/*
 * Plain public fields filled from the JSON. The only logic is dealShortCut; nothing here calls it,
 * so the one-key range holds only once a caller runs it after parsing.
 */
package com.garrevik.jiankemall.basemodule.bean;

import java.io.Serializable;

/**
 * The component setting the app receives as JSON: for the log-in component (cLoginRegist) which
 * log-in page to show (gradle, or a web page at url), the settings of the code and account
 * log-in pages, and the one-key log-in kind.
 */
public class ComponentSetting implements Serializable {

    public CLoginRegistBean cLoginRegist;

    public static class CLoginRegistBean implements Serializable {

        public String gradle;

        public String url;

        /**
         * Each page setting carries its own gradle and url pair, just like the outer setting.
         */
        public FLoginUseCodBean fLoginUseCode;

        public FLoginUseAccountInfoBean fLoginUseAccountInfo;

        /** One-key log-in kind: 1, 2 or 3; 0 for none. */
        public int shortCutLogin;

        /**
         * Keeps shortCutLogin to the kinds the app has (1 to 3); any other value means no
         * one-key log-in.
         */
        public void dealShortCut() {
            // A value of 2 stays 2, while 4 or -1 becomes 0, the same as none.
            if (shortCutLogin < 1 || shortCutLogin > 3) {
                shortCutLogin = 0;
            }
        }

        public static class FLoginUseCodBean implements Serializable {
            public String gradle;
            public String url;
        }

        public static class FLoginUseAccountInfoBean implements Serializable {
            public String gradle;
            public String url;
        }
    }
}
