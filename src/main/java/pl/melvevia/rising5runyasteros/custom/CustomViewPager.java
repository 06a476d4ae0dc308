package pl.melvevia.rising5runyasteros.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose pages stack vertically: touches are handed to ViewPager with x and y swapped,
 * and the page transformer moves each page down instead of across. Swipes can be turned off while
 * a child view needs the vertical drag.
 */
public class CustomViewPager extends ViewPager {

    /**
     * While false, touches pass through to the children untouched.
     */
    private boolean mPagingEnabled = true;

    public CustomViewPager(Context context) {
        super(context);
        init();
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Undo the sideways slide and stack the page vertically instead.
                page.setTranslationX(page.getWidth() * -position);
                // With the sideways slide undone, position 1 puts the page one full height below
                // and -1 one full height above.
                page.setTranslationY(page.getHeight() * position);
            }
        });
        // The edge glow follows ViewPager's horizontal axis, which no longer matches how the pages
        // move.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public void setPagingEnabled() {
        mPagingEnabled = true;
    }

    public void setPagingDisabled() {
        mPagingEnabled = false;
    }

    // Maps a vertical drag onto the horizontal axis ViewPager works on; calling it twice restores
    // the event.
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Each coordinate is scaled onto the other axis. On a 1080x1920 view, y 960 becomes x 540.
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Neither intercept nor consume, so a child gets the whole drag.
        if (!mPagingEnabled) {
            return false;
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swap back, because if ViewPager does not intercept, the same event object goes on to the
        // children.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPagingEnabled) {
            return false;
        }
        return super.onTouchEvent(swapXY(ev));
    }
}
