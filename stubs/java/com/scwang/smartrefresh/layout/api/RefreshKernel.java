// Stand-in for SmartRefreshLayout's RefreshKernel (not served here): what a footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    RefreshKernel requestDrawBackgroundForFooter(int backgroundColor);
}
