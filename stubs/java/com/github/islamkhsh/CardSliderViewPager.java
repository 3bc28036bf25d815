// Stand-in for the CardSlider library's pager (not served here): a plain ViewPager that layouts
// can inflate.
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CardSliderViewPager extends ViewPager {
    public CardSliderViewPager(Context context) {
        super(context);
    }

    /**
     * XML card-slider attributes are ignored here, unlike the library's pager, which reads them.
     */
    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
