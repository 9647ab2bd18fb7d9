// Stand-in for youth banner's OnBannerListener (not served here): told which page was clicked.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
