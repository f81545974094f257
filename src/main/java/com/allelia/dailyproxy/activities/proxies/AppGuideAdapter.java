/*
 * Builds the pages of a swipeable guide, one inflated layout per entry in the layouts array, in
 * array order. On the first three pages every occurrence of that page's quoted phrase in the
 * description text is restyled with the asset font and a color; later pages keep their text as
 * inflated. Each page's next card reports clicks to the listener: onClickStart on the last page,
 * onClickBtnNext on every other page.
 */
package com.allelia.dailyproxy.activities.proxies;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.allelia.dailyproxy.Other.CustomTypefaceSpan;
import com.allelia.dailyproxy.R;

public class AppGuideAdapter extends PagerAdapter {

    /**
     * Callbacks for the per-page card; which one fires depends only on whether the page is the
     * last entry in layouts.
     */
    public interface onClickGuideSlide {
        void onClickStart();

        void onClickBtnNext();
    }

    private onClickGuideSlide listener;
    /**
     * Layout resource ids, one per page; the array length is the page count and decides which
     * position counts as last.
     */
    private int[] layouts;
    private Context context;

    public AppGuideAdapter(int[] layouts, Context context, onClickGuideSlide listener) {
        this.layouts = layouts;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own view, because instantiateItem returns exactly the view it
        // adds to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // Inflated against the container for its layout params but not attached, then added
        // explicitly so destroyItem can remove the same view.
        View view = LayoutInflater.from(context).inflate(layouts[position], container, false);
        container.addView(view);

        // Every layout passed in must contain both ids, since the results are used below without a
        // null check.
        final LinearLayout card_next_level = view.findViewById(R.id.layout_next);
        final TextView txtDesc = view.findViewById(R.id.txt_desc_guide_slide);

        int startPosition, endPosition;
        // The phrases include the typographic quotation marks, so only quoted occurrences in the
        // description match.
        final String searchText_First = "“DAILY PROXY”";
        final String searchText_Second = "“USE PROXY”";
        final String searchText_Third = "“CONNECT PROXY”";

        // Spans are applied to a copy of the text the layout already holds, so the wording itself
        // comes from the layout resource.
        final String text = txtDesc.getText().toString();
        Typeface boldType = Typeface.createFromAsset(context.getAssets(), "fonts/iranSans.ttf");

        final Spannable textSpannable = new SpannableString(text);

        if (position == 0) {
            int index = -1;
            // Restarting the search at index + 1 finds every occurrence; e.g. with the phrase at
            // 10 and 40, two spans are set, then indexOf from 41 returns -1 and the loop ends.
            while ((index = text.indexOf(searchText_First, index + 1)) != -1) {
                startPosition = index;
                endPosition = startPosition + searchText_First.length();

                int color = context.getResources().getColor(R.color.green);
                // SPAN_EXCLUSIVE_INCLUSIVE extends the style to text inserted at the phrase end
                // but not at its start.
                textSpannable.setSpan(new CustomTypefaceSpan("", boldType, color), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            txtDesc.setText("");
            txtDesc.setText(textSpannable);
        } else if (position == 1) {
            int index = -1;
            while ((index = text.indexOf(searchText_Second, index + 1)) != -1) {
                startPosition = index;
                endPosition = startPosition + searchText_Second.length();

                int color = context.getResources().getColor(R.color.green);
                textSpannable.setSpan(new CustomTypefaceSpan("", boldType, color), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            txtDesc.setText("");
            txtDesc.setText(textSpannable);
        } else if (position == 2) {
            int index = -1;
            while ((index = text.indexOf(searchText_Third, index + 1)) != -1) {
                startPosition = index;
                endPosition = startPosition + searchText_Third.length();

                // The third page uses blue where the first two use green.
                int color = context.getResources().getColor(R.color.blue);
                textSpannable.setSpan(new CustomTypefaceSpan("", boldType, color), startPosition, endPosition, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            txtDesc.setText("");
            txtDesc.setText(textSpannable);
        }

        card_next_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With three layouts, position 2 calls onClickStart and positions 0 and 1 call
                // onClickBtnNext; the listener may be null, in which case clicks do nothing.
                if (position == layouts.length - 1) {
                    if (listener != null) {
                        listener.onClickStart();
                    }
                } else {
                    if (listener != null) {
                        listener.onClickBtnNext();
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the view returned by instantiateItem, so it can be removed from the container
        // directly.
        View view = (View) object;
        container.removeView(view);
    }
}
