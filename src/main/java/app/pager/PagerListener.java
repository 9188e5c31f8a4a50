package app.pager;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Page transformer that leaves every page untouched at any position.
 */
public class PagerListener implements ViewPager2.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        // Pages are left as they are
    }

}
