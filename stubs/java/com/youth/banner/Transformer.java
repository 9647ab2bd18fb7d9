// Stand-in for youth banner's Transformer (not served here): the page-change animations a Banner can take.
package com.youth.banner;

import android.view.View;

public class Transformer {
    public static Class<? extends PageTransformer> Default = DefaultTransformer.class;

    /** Sets up a page for its offset from the current one (0 is the page shown). */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }

    public static class DefaultTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    }
}
