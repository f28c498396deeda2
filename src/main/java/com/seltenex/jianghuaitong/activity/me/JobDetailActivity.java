/*
 * Shows the detail of one job posting. init binds the views, reads the recruit id and work area
 * from the launching Intent, and requests the posting through PersonalManager. The first returned
 * item fills the texts, welfare tags, logo and delivery button. Its detailed address is then
 * geocoded over OkHttp, and the resulting point centres the embedded Baidu MapView with a marker.
 * The title bar's right button opens a bottom-sheet share dialog and the bottom button delivers a
 * resume, but both act only once mRecruitDetail has been loaded; the MapView's lifecycle is
 * forwarded from the activity's own callbacks.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.bean.LatLonBean;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.me.entity.RecruitDetail;
import com.seltenex.jianghuaitong.module.me.entity.WelfareTreatment;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.PerfectClickListener;
import com.seltenex.jianghuaitong.utils.ThirdShareUtil;
import com.seltenex.jianghuaitong.utils.TimeSwitcher;
import com.seltenex.jianghuaitong.utils.ToastUtils;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.widgets.AutoWrapView;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 招聘详情
 */

public class JobDetailActivity extends BaseTitleAct {
    /**
     * Taken from the "RECRUIT_ID" extra. It keys the detail request, the shared web link and the
     * resume delivery, and stays null if the extra is absent.
     */
    private String mRecruitId;
    /**
     * Taken from the "WORK_AREA" extra and shown as it arrives, both alone and as the prefix of
     * the detailed address.
     */
    private String mWorkArea;

    // 招聘相关
    private TextView mTvJobName;
    private TextView mTvWorkSite;
    private TextView mTvWorkExperience;
    private TextView mTvEducationSituation;
    private TextView mTvSalary;
    private TextView mTvTime;
    private TextView mTvSite;
    private TextView mTvCompanyDetailSite;

    // 职能福利
    private AutoWrapView mAwvJobTreatment;

    // 岗位描述
    private TextView mTvJobDescription;

    // 企业相关
    private TextView mTvCompanyName;
    private TextView mTvCompanyScale;
    private TextView mTvOther;
    private TextView mTvIndustryCategory;
    private TextView mTvCompanyArea;
    private TextView mTvRecruitCount;
    private ImageView mIvCompanyLogo;

    // 底部按钮
    private Button mBtnDeliverResume;

    //公司简介
    private TextView mTvCompanyDescription;

    // 招聘详情
    private RecruitDetail mRecruitDetail;
    /**
     * Created on the first share tap and reused afterwards. It is null until then, which is why
     * each share branch checks it before dismissing.
     */
    private BottomSheetDialog bottomDialog;

    //百度地图
    private MapView mMapView = null;
    /**
     * Obtained from mMapView in initData; showInMap moves it and adds markers to it.
     */
    private BaiduMap mBaiduMap;
    private ImageView iv_company_map;

    /**
     * Shared by all four buttons of the share dialog, which it tells apart by view id;
     * onNoDoubleClick is the hook PerfectClickListener calls for a click.
     */
    private PerfectClickListener mShareListener = new PerfectClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            ThirdShareUtil shareUtil = ThirdShareUtil.getInstant(JobDetailActivity.this);
            String webUrl;
            String imageUrl;
            String title;
            String describe;
            // Before the detail has loaded, a tap does nothing and the sheet stays open.
            if (mRecruitDetail != null) {
                webUrl = "http://www.jobsite.example:8090/PCmange/PCAdmin/Mobile/position.aspx?id=" + mRecruitId;
                // The logo field uses underscores where the path has slashes, so "x_y.png" becomes
                // HOST_IMAGE_URL + "x/y.png"; setUIData builds the same URL for the logo view.
                imageUrl = IParams.URL.HOST_IMAGE_URL + mRecruitDetail.getLogo().replace("_", "/");
                title = "伯乐的海招聘：" + mRecruitDetail.getJob_title();
                // The salary text serves as the share description.
                describe = mRecruitDetail.getPosition_monthly_count();
                switch (v.getId()) {
                    case R.id.share_wechat:
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                        // The three share branches differ only in the last argument passed to
                        // share.
                        shareUtil.share("web.url", title, describe, webUrl, imageUrl, 0);
                        break;
                    case R.id.share_wechatfriend:
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                        shareUtil.share("web.url", title, describe, webUrl, imageUrl, 1);
                        break;
                    case R.id.share_collection:
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                        shareUtil.share("web.url", title, describe, webUrl, imageUrl, 2);
                        break;
                    // This button only closes the sheet and shows a toast; it starts no share.
                    case R.id.share_other:
                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }
                        ToastUtils.show(JobDetailActivity.this, "微信分享...");
                        break;
                }
            }
        }
    };

    /**
     * Sets the page title and shows the right title-bar text as the share label, whose click
     * reaches onTitleBarClickRight.
     */
    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.job_detail);
        right.setVisibility(View.VISIBLE);
        right.setText(getString(R.string.share));
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        showShareDialog();
    }

    /**
     * Inflates the share layout and wires its four buttons only on the first call, then shows the
     * same sheet on every call.
     */
    private void showShareDialog() {
        if (bottomDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share,
                    null);
            dialogView
                    .findViewById(R.id.share_wechat)
                    .setOnClickListener(mShareListener);
            dialogView.findViewById(R.id.share_wechatfriend)
                    .setOnClickListener(mShareListener);
            dialogView.findViewById(R.id.share_collection)
                    .setOnClickListener(mShareListener);
            dialogView.findViewById(R.id.share_other)
                    .setOnClickListener(mShareListener);
            bottomDialog = new BottomSheetDialog(this);
            bottomDialog.setContentView(dialogView);
        }
        bottomDialog.show();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_job_detail;
    }

    /**
     * Views must be bound first, because initData sets the delivery listener and fetches the map
     * from them before the request starts.
     */
    @Override
    protected void init() {
        initView();
        initData();
        getServerData();
    }

    /**
     * The Baidu map SDK needs SDKInitializer.initialize before a MapView is created, and this
     * override runs it with the application context.
     */
    @Override
    protected void setContentBefo() {
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * The Baidu MapView must receive the activity's resume, pause and destroy calls. These three
     * overrides rely on mMapView having been set by initData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    void initView() {
        // 招聘相关
        mTvJobName = ((TextView) findViewById(R.id.tv_job_name));
        mTvWorkSite = ((TextView) findViewById(R.id.tv_work_site));
        mTvWorkExperience = ((TextView) findViewById(R.id.tv_work_experience));
        mTvEducationSituation = ((TextView) findViewById(R.id.tv_education_situation));
        mTvSalary = ((TextView) findViewById(R.id.tv_salary));
        mTvTime = ((TextView) findViewById(R.id.tv_time));
        mTvSite = ((TextView) findViewById(R.id.tv_site));
        mTvCompanyDetailSite = ((TextView) findViewById(R.id.tv_company_detail_site));

        // 职能福利
        mAwvJobTreatment = ((AutoWrapView) findViewById(R.id.awv_job_treatment));

        // 岗位描述
        mTvJobDescription = ((TextView) findViewById(R.id.tv_job_description));

        // 企业相关
        mTvCompanyName = ((TextView) findViewById(R.id.tv_company_name));
        mTvCompanyScale = ((TextView) findViewById(R.id.tv_company_scale));
        mTvOther = ((TextView) findViewById(R.id.tv_other));
        mTvIndustryCategory = ((TextView) findViewById(R.id.tv_industry_category));
        mTvCompanyArea = ((TextView) findViewById(R.id.tv_company_area));
        mTvRecruitCount = ((TextView) findViewById(R.id.tv_recruit_count));

        mIvCompanyLogo = ((ImageView) findViewById(R.id.iv_company_logo));

        mBtnDeliverResume = ((Button) findViewById(R.id.btn_deliver_resume));

        //公司简介
        mTvCompanyDescription = ((TextView) findViewById(R.id.tv_company_description));
    }

    /**
     * Reads the Intent extras, hooks the delivery button and takes the BaiduMap from the MapView
     * found in the layout.
     */
    private void initData() {
        mRecruitId = getIntent().getStringExtra("RECRUIT_ID");
        mWorkArea = getIntent().getStringExtra("WORK_AREA");

        mBtnDeliverResume.setOnClickListener(view -> deliverResumeOperate());

        // 初始化地图
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
    }

    // 获取服务数据
    private void getServerData() {
        // The loading dialog is dismissed in both the success and the failure callback.
        showLoading(R.string.loading_data);
        PersonalManager.getInstance().getRecruitDetail(mRecruitId, new IPersonalCallback<ResultEntity<List<RecruitDetail>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<RecruitDetail>> baseEntity) {
                dismissDialog();
                List<RecruitDetail> recruitDetailList = baseEntity.getData();
                // A null or empty list leaves the page unfilled, shows no error and skips the
                // geocoding.
                if (recruitDetailList != null && recruitDetailList.size() > 0) {
                    mRecruitDetail = recruitDetailList.get(0);
                    setUIData();

                    // Geocoding runs only after the texts are filled, so the page appears while
                    // the map position is still being looked up.
                    getLatLonByAddress(
                            mRecruitDetail.getWork_detailed_address());
                }
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                // The server's numeric code becomes the dialog title and its message the body.
                dismissDialog();
                ExtAlertDialog.showDialog(JobDetailActivity.this, String
                        .valueOf(entity.getCode()), entity.getMessage());
            }
        });
    }

    //更新地图位置
    private void getLatLonByAddress(String address) {
        // A second loading dialog covers the geocoding; both OkHttp callbacks dismiss it on the UI
        // thread.
        showLoading("获取公司位置中");

        // A missing or empty address falls back to a fixed landmark name, so the request is still
        // sent.
        if (address == null || address.isEmpty()) {
            address = "东方明珠";
        }
        String ak = getString(R.string.baudu_api_key);
        // The address is URI-encoded, output=json asks for a JSON reply, and the key comes from a
        // string resource.
        String URL = "http://api.map.baidu.com/geocoder/v2/?address=" + Uri.encode(address) + "&output=json&ak=" + ak;

        // A new client is built for every lookup.
        OkHttpClient okHttpClient = new OkHttpClient();
        final Request.Builder builder = new Request.Builder();
        final Request request = builder.get().url(URL).build();
        final Call call = okHttpClient.newCall(request);
        // enqueue runs the request off the main thread, so both callbacks hop to the UI thread
        // before touching dialogs or the map.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only dismisses the dialog; the map keeps its default position.
                e.getMessage();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body here on the OkHttp background thread, before the
                // parse.
                String result = response.body().string();
                Log.i("JobDetail", "onResponse: " + result);

                LatLonBean parsed = null;
                try {
                    parsed = new Gson().fromJson(result, LatLonBean.class);
                } catch (JsonSyntaxException e) {
                    // A body that is not JSON is taken as no answer, as an empty one is.
                }
                // The inner Runnable needs a final reference, so the nullable parse result is
                // copied into one.
                final LatLonBean latLonBean = parsed;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();

                        // A status of 0 is the geocoder's success code. Any other status, or no
                        // answer, dismisses the dialog and leaves the map at its default position
                        // with no marker.
                        if (latLonBean != null && latLonBean.getStatus() == 0) {
                            showInMap(latLonBean);
                        }
                    }
                });
            }
        });
    }

    /**
     * First centres the map on the geocoded point, then zooms to level 16, and then drops a
     * local_marker pin there. Nothing clears earlier overlays, so each call adds one more marker.
     */
    private void showInMap(LatLonBean latLonBean) {
        LatLng latLng = new LatLng(latLonBean.getResult().getLocation().getLat(), latLonBean.getResult().getLocation().getLng());
        //创建MapStatusUpdate对象
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);

        mBaiduMap.setMapStatus(msu);

        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(16));
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.local_marker);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(latLng)
                .icon(bitmap);
        mBaiduMap.addOverlay(option);
    }

    /**
     * Copies the loaded mRecruitDetail into the views. mTvCompanyDetailSite joins the work area
     * and the detailed address with no separator, so "AreaA" and "Road 1" show as "AreaARoad 1".
     */
    private void setUIData() {
        // 招聘相关
        mTvJobName.setText(mRecruitDetail.getJob_title());
        mTvWorkSite.setText(mWorkArea);
        mTvWorkExperience.setText(mRecruitDetail.getWorking_years());
        mTvEducationSituation.setText(mRecruitDetail.getDegree_required());
        mTvSalary.setText(mRecruitDetail.getPosition_monthly_count());
        mTvTime.setText(TimeSwitcher.getInstance().getTimeFormatText(mRecruitDetail.getCreate_time()));
        mTvSite.setText(mWorkArea);
        mTvCompanyDetailSite.setText(mWorkArea + mRecruitDetail.getWork_detailed_address());

        // 企业相关
        mTvCompanyName.setText(mRecruitDetail.getName());

        // Clearing the tag container first keeps a repeated call from doubling the welfare tags.
        mAwvJobTreatment.removeAllViews();

        // 职能福利
        List<WelfareTreatment> welfareTreatmentList = mRecruitDetail.getWelfare_reatment();
        // One tag view is inflated per welfare entry and filled with that entry's name.
        for (WelfareTreatment welfareTreatment : welfareTreatmentList) {
            String name = welfareTreatment.getName();
            View view = LayoutInflater.from(this).inflate(
                    R.layout.item_employment_fragment_treatment,
                    null, false);
            TextView tvTagName = (TextView) view.findViewById(R.id.tv_tag_name);
            tvTagName.setText(name);
            mAwvJobTreatment.addView(view);
        }

        // 岗位描述

        String jobDescription = CommonUtil.replaceJobDetailContent(mRecruitDetail.getJob_description());
        // The description is first rewritten by CommonUtil and then rendered as HTML markup, not
        // shown as plain text.
        Spanned jobDescriptionSpan = Html.fromHtml(jobDescription);
        mTvJobDescription.setText(jobDescriptionSpan);
        mTvCompanyScale.setText(mRecruitDetail.getPeople_count());
        mTvOther.setText(mRecruitDetail.getType());
        mTvIndustryCategory.setText(mRecruitDetail.getIndustry_categories_name());
        mTvCompanyArea.setText(mRecruitDetail.getArea());
        mTvCompanyDescription.setText(mRecruitDetail.getDescript());
        String recruitment_count = mRecruitDetail.getRecruitment_count();
        // A count of "0" is shown as 1; any other value, null included, is passed through
        // unchanged.
        if ("0".equals(recruitment_count)) {
            recruitment_count = "1";
        }
        // The count fills the placeholder in the recruit_count string resource.
        mTvRecruitCount.setText(String.format(getString(R.string.recruit_count), recruitment_count));

        // 使用Glide加载图片
        if (mRecruitDetail.getLogo().contains("_")) {
            // Only logos containing an underscore are loaded; otherwise the image view keeps
            // whatever the layout gives it. Glide shows default_icon_load while loading and
            // ic_company on error.
            String logoUrl = IParams.URL.HOST_IMAGE_URL + mRecruitDetail.getLogo().replace("_", "/");
            Glide.with(this)
                    .load(logoUrl)
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.ic_company)
                    .into(mIvCompanyLogo);
        }

        // A positive is_delivery value disables the button, so a posting already delivered to
        // cannot be delivered again.
        if (mRecruitDetail.getIs_delivery() > 0) {
            setDisableDelivery();
        }
    }

    // 投递简历
    private void deliverResumeOperate() {
        // The resume id comes from the loaded detail, so delivering, like sharing, does nothing
        // until getServerData has succeeded.
        if (mRecruitDetail == null) {
            return;
        }
        // Shows the loading dialog, which both delivery callbacks dismiss.
        showLoading();
        // Sends the recruit id together with the resume id carried by the loaded detail.
        PersonalManager.getInstance().deliverResume(mRecruitId, mRecruitDetail.getUser_resume_id(), new IPersonalCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                dismissDialog();
                // On success the server's message is shown, and any click on that dialog closes
                // this activity.
                ExtAlertDialog.showDialog(JobDetailActivity.this, getString(R.string.tip), baseEntity
                        .getMessage(), new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        finish();
                    }
                });
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();

                // Any failure, whatever its cause, shows the same prompt to complete the resume. A
                // result of 1 opens the resume screen through the custom intent action.
                ExtAlertDialog.showSureDlg(JobDetailActivity.this, R.string.tip, R.string.complete_the_resume_prompt, R.string.confirm, new ExtAlertDialog.IExtDlgClick() {
                    @Override
                    public void Oclick(int result) {
                        if (result == 1) {
                            startActivity(new Intent("android.intent.action.my_resume"));
                        }
                    }
                });
            }
        });
    }

    // 投递简历后的设置按钮
    private void setDisableDelivery() {
        // Disables the button and swaps its text to the already-delivered label; only setUIData
        // calls this.
        mBtnDeliverResume.setEnabled(false);
        mBtnDeliverResume.setText(R.string.already_deliver_resume);
    }
}
