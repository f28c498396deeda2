/*
 * Shows a full-screen dialog whose ViewPager builds one ImageView per entry of mImgs, loads it
 * through Glide after mapping the entry with toUrl, and keeps a "current/total" counter in mIndex.
 * showImg swaps in the new array, refreshes the pager, jumps to the requested page and shows the
 * dialog; after that, page swipes update the counter.
 */
package com.seltenex.jianghuaitong.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

/**
 * Full-screen image viewer; swipe between the images, a tap closes it.
 * Takes URLs or server keys ("2017_05_a.jpg" is HOST_IMAGE_URL + "2017/05/a.jpg").
 */
public class ViewImgDialog extends Dialog {
    private final ViewPager mPager;
    private final TextView mIndex;
    /**
     * Empty until showImg is called, so the pager reports zero pages if it lays out before then.
     */
    private String[] mImgs = new String[0];

    public ViewImgDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.dialog_view_img);
        mPager = (ViewPager) findViewById(R.id.dlg_img_pager);
        mIndex = (TextView) findViewById(R.id.dlg_img_index);
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImgs.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(getContext());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                Glide.with(getContext()).load(toUrl(mImgs[position])).placeholder(R.drawable.default_icon_load).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged in showImg rebuild every page, so views
                // made for an earlier array are not kept.
                return POSITION_NONE;
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndex.setText((position + 1) + "/" + mImgs.length);
            }
        });
    }

    private static String toUrl(String img) {
        // Anything starting with "http" (which also covers "https") is loaded unchanged; any other
        // string is treated as a server key.
        return img.startsWith("http") ? img : IParams.URL.HOST_IMAGE_URL + img.replace("_", "/");
    }

    public void showImg(String[] imgs, int index) {
        mImgs = imgs;
        mPager.getAdapter().notifyDataSetChanged();
        mPager.setCurrentItem(index, false);
        // Set here because ViewPager does not call onPageSelected when the target equals the
        // current page. Reopening at index 0 of a three-image array would otherwise leave the old
        // counter in place instead of "1/3".
        mIndex.setText((index + 1) + "/" + imgs.length);
        show();
    }
}
