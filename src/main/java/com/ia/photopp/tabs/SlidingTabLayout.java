package com.ia.photopp.tabs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager. One tab per page, titled with the adapter's getPageTitle; a tap on a
 * tab selects its page. The selected tab is underlined with the colorizer's indicator colour and
 * the tabs are separated by short dividers in its divider colour. Each tab is tabWidth x tabHeight,
 * or shares the strip width equally when setDistributeEvenly(true).
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colours of the indicator under the selected tab and of the divider after a tab.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final int tabWidth, tabHeight;
    private final TabStrip tabStrip;
    private boolean distributeEvenly;
    private ViewPager viewPager;
    private TabColorizer tabColorizer;
    private int selectedPosition;
    private float selectionOffset;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public SlidingTabLayout(Context context, int tabWidth, int tabHeight) {
        super(context);
        this.tabWidth = tabWidth;
        this.tabHeight = tabHeight;
        setHorizontalScrollBarEnabled(false);
        // The strip fills the layout's width, so evenly distributed tabs cover it.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        this.tabColorizer = tabColorizer;
        updateTabTextColors();
        tabStrip.invalidate();
    }

    /**
     * Builds one tab per page of the pager's adapter, so the pager must already have its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        tabStrip.removeAllViews();
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selectedPosition = position;
                selectionOffset = positionOffset;
                tabStrip.invalidate();
                scrollToTab(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                selectionOffset = 0f;
                updateTabTextColors();
                tabStrip.invalidate();
                scrollToTab(position, 0f);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabHeight / 3.5f);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SlidingTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, tabHeight, 1f)
                    : new LinearLayout.LayoutParams(tabWidth, tabHeight);
            tabStrip.addView(tab, params);
        }
        selectedPosition = viewPager.getCurrentItem();
        selectionOffset = 0f;
        updateTabTextColors();
    }

    /**
     * The selected tab's title takes the indicator colour and the others the divider colour.
     */
    private void updateTabTextColors() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            if (tabColorizer == null) {
                tab.setTextColor(i == selectedPosition ? Color.WHITE : Color.LTGRAY);
            } else {
                tab.setTextColor(i == selectedPosition ? tabColorizer.getIndicatorColor(i) : tabColorizer.getDividerColor(i));
            }
        }
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * The row of tabs. It draws the indicator under the selected tab, sliding with the pager, and
     * the dividers between tabs.
     */
    private class TabStrip extends LinearLayout {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int count = getChildCount();
            if (count == 0) {
                return;
            }
            int height = getHeight();
            int position = Math.min(selectedPosition, count - 1);
            View selected = getChildAt(position);
            float left = selected.getLeft();
            float right = selected.getRight();
            if (selectionOffset > 0f && position < count - 1) {
                View next = getChildAt(position + 1);
                left = left + selectionOffset * (next.getLeft() - left);
                right = right + selectionOffset * (next.getRight() - right);
            }
            paint.setColor(tabColorizer == null ? Color.WHITE : tabColorizer.getIndicatorColor(position));
            canvas.drawRect(left, height - Math.max(4, height / 20), right, height, paint);

            int dividerTop = height / 4;
            for (int i = 0; i < count - 1; i++) {
                View tab = getChildAt(i);
                paint.setColor(tabColorizer == null ? Color.LTGRAY : tabColorizer.getDividerColor(i));
                canvas.drawRect(tab.getRight() - 1, dividerTop, tab.getRight() + 1, height - dividerTop, paint);
            }
        }
    }
}
