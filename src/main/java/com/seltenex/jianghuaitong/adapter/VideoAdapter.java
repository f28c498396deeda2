package com.seltenex.jianghuaitong.adapter;

import android.content.Context;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;

import java.util.List;

/**
 * Pages of the recommend feed: the same page as the video players, plus the record button.
 */
public class VideoAdapter extends UserShortVideoListAdapter {

    public VideoAdapter(Context context, List<ShortVideo> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_video_pager;
    }
}
