// Stand-in for Banner 1.4.x: Banner (pages the images through the ImageLoader, auto-plays, number indicator).
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class Banner extends FrameLayout {
    private static final int NUM_INDICATOR = 2, DELAY_TIME = 2000;
    private final ViewPager viewPager;
    private final TextView numIndicator;
    private final List<View> pages = new ArrayList<>();
    private List<?> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    /**
     * Auto-play keeps running while the banner is touched, while the library pauses it on a press.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            // Jumps from the last page back to the first with a backward scroll, while the library
            // adds extra pages so that paging always moves forward.
            if (pages.size() > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            schedule();
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(-1, -1));
        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setBackgroundColor(0x80000000);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        numIndicator.setPadding(pad, pad / 4, pad, pad / 4);
        numIndicator.setVisibility(GONE);
        addView(numIndicator, new LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.END));
        ((LayoutParams) numIndicator.getLayoutParams()).setMargins(pad, pad, pad, pad);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                numIndicator.setText((position + 1) + "/" + pages.size());
            }
        });
    }

    public Banner setImages(List<?> imageUrls) {
        images = imageUrls;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        // Only style 2 shows the number indicator, and any other style shows no indicator, while
        // the library's default style 1 draws circle indicators.
        numIndicator.setVisibility(bannerStyle == NUM_INDICATOR ? VISIBLE : GONE);
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner start() {
        pages.clear();
        for (Object path : images) {
            View view = imageLoader.createImageView(getContext());
            if (view instanceof ImageView) ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(getContext(), path, view);
            pages.add(view);
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        numIndicator.setText(pages.isEmpty() ? "" : "1/" + pages.size());
        schedule();
        return this;
    }

    private void schedule() {
        removeCallbacks(autoPlay);
        postDelayed(autoPlay, DELAY_TIME);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!pages.isEmpty()) schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }
}
