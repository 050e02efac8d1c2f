// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): how a header/footer moves with the pull.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Slides in with the pull. (This stand-in's SmartRefreshLayout moves every style this way.) */
    Translate,
    /** Resized with the pull distance. */
    Scale,
    /** Stays fixed behind the content. */
    FixedBehind,
    /** Stays fixed in front of the content. */
    FixedFront,
    /** Fills the layout. */
    MatchLayout
}
