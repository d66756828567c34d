/*
 * Runs a three-page form that creates a monitoring-point entry, together with the area record it
 * belongs to, or shows an existing entry for viewing or editing. The page buttons change step, and
 * setStep shows the matching panel. Three chained pickers are filled by getAreaList, and each pick
 * loads the next level's list. Pictures chosen through showChoosePicDialog come back in
 * onActivityResult, where the slot number in tag decides which preview and path they fill.
 * Submitting uploads each chosen picture; once all have returned, saveTown posts the area fields,
 * and the town id it returns is passed to saveData for the point fields.
 */
package com.pellelin.user.TempPackage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pellelin.user.BaseClazz.BaseActivity;
import com.pellelin.user.BaseClazz.BaseRecyclerView;
import com.pellelin.user.Http.CreatMap;
import com.pellelin.user.Http.HttpHelper;
import com.pellelin.user.R;
import com.pellelin.user.Utils.FinalTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import muan.com.utils.Tools.CommonUtils;
import muan.com.utils.Tools.GlideUtils;
import muan.com.utils.Tools.MessageUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfoActivity2 extends BaseActivity {
    /**
     * URL is the Retrofit base for every request in this activity. URL_BASE is the same host
     * passed through HttpHelper.toServer, and setInfo puts it in front of the relative image paths
     * the server returns.
     */
    private static final String URL = "https://203.0.113.10/ccms/";
    private final String URL_BASE = HttpHelper.toServer("https://203.0.113.10/ccms");
    /**
     * Views bound by ButterKnife from R.layout.tmp_info2. The three area fields at the top are
     * TextViews whose taps open a SelectSiteDialog. The other inputs are read as text by saveTown
     * and saveData, filled by setInfo and setTownInfo, and locked or unlocked together by
     * showInfo(boolean).
     */
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.et_step1_l1)
    TextView etStep1L1;
    @BindView(R.id.et_step1_l1_1)
    TextView etStep1L1_1;
    @BindView(R.id.et_step1_l1_2)
    TextView etStep1L1_2;
    @BindView(R.id.et_step1_l2)
    EditText etStep1L2;
    @BindView(R.id.et_step1_l3)
    EditText etStep1L3;
    @BindView(R.id.et_step1_l4)
    EditText etStep1L4;
    @BindView(R.id.et_step1_l5)
    EditText etStep1L5;
    @BindView(R.id.et_step1_l6)
    EditText etStep1L6;
    @BindView(R.id.et_step1_l7)
    EditText etStep1L7;
    @BindView(R.id.et_step1_l8)
    EditText etStep1L8;
    @BindView(R.id.et_step1_l9)
    EditText etStep1L9;
    @BindView(R.id.et_step1_l10)
    EditText etStep1L10;
    @BindView(R.id.et_step1_l11)
    EditText etStep1L11;
    @BindView(R.id.iv_step2_img1)
    ImageView ivStep2Img1;
    @BindView(R.id.iv_step2_img2)
    ImageView ivStep2Img2;
    @BindView(R.id.et_step2_l2)
    EditText etStep2L2;
    @BindView(R.id.et_step2_l3)
    EditText etStep2L3;
    @BindView(R.id.et_step2_l4)
    EditText etStep2L4;
    @BindView(R.id.et_step2_l5)
    EditText etStep2L5;
    @BindView(R.id.et_step2_l6)
    EditText etStep2L6;
    @BindView(R.id.et_step2_l7)
    EditText etStep2L7;
    @BindView(R.id.et_step2_l8)
    EditText etStep2L8;
    @BindView(R.id.et_step2_l9)
    EditText etStep2L9;
    @BindView(R.id.rb_step2_yes)
    RadioButton rbStep2Yes;
    @BindView(R.id.rb_step2_no)
    RadioButton rbStep2No;
    @BindView(R.id.et_step3_l1)
    EditText etStep3L1;
    @BindView(R.id.et_step3_l2)
    EditText etStep3L2;
    @BindView(R.id.rb_step3_yes)
    RadioButton rbStep3Yes;
    @BindView(R.id.rb_step3_no)
    RadioButton rbStep3No;
    @BindView(R.id.et_step3_l4)
    EditText etStep3L4;
    @BindView(R.id.iv_step3_img1)
    ImageView ivStep3Img1;
    @BindView(R.id.iv_step3_img2)
    ImageView ivStep3Img2;
    @BindView(R.id.et_step3_l6)
    EditText etStep3L6;
    @BindView(R.id.et_step3_l7)
    EditText etStep3L7;
    @BindView(R.id.et_step3_l8)
    EditText etStep3L8;
    @BindView(R.id.et_step3_l9)
    EditText etStep3L9;
    @BindView(R.id.et_step3_l10)
    EditText etStep3L10;
    @BindView(R.id.et_step3_l11)
    EditText etStep3L11;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.ll_root1)
    LinearLayout llRoot1;
    @BindView(R.id.ll_root2)
    LinearLayout llRoot2;
    @BindView(R.id.ll_root3)
    LinearLayout llRoot3;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_mid)
    TextView tvMid;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_step)
    RelativeLayout llStep;
    /**
     * step is the page currently shown (1 to 3), read by onViewClicked and passed to setStep. tag
     * is the image slot (1 to 4) that the next picture result goes into; it is set just before
     * showChoosePicDialog and read in onActivityResult.
     */
    private int step = 1;
    private int tag = 1;
    protected static final int CHOOSE_PICTURE = 0;
    /**
     * Request code passed to photoUtil.callPhoto by the first dialog item and matched in
     * onActivityResult; the second item uses the literal code 4 instead.
     */
    protected static final int TAKE_PICTURE = 1;
    /**
     * Local file paths for the four image slots. An empty string means no picture was chosen for
     * that slot, and the submit branch uses this both to count uploads and to skip them.
     */
    private String img1 = "";
    private String img2 = "";
    private String img3 = "";
    private String img4 = "";
    /**
     * Server paths returned by uploadImg for the matching slots. saveData joins them in pairs,
     * slots 1 and 2 for photo1 and slots 3 and 4 for power_image1.
     */
    private String netPath1 = "";
    private String netPath2 = "";
    private String netPath3 = "";
    private String netPath4 = "";
    /**
     * photoUtil is rebuilt each time the picture dialog opens, and onActivityResult uses the
     * latest instance. imageUri is the target returned by takePhoto(4) and is decoded when request
     * code 4 comes back.
     */
    private PhotoUtil photoUtil;
    private Uri imageUri;
    /**
     * Holds the picker dialog currently open so its item listener can dismiss it. It is replaced
     * on every picker tap.
     */
    SelectSiteDialog mDialog;
    /**
     * uploadtag is the number of uploads started for one submit, and uploadtag2 is the number that
     * have succeeded. When they become equal, uploadImg calls saveTown and resets both to 0.
     */
    private int uploadtag = 0;
    private int uploadtag2 = 0;

    /**
     * Ids chosen at the three picker levels. They are set by dialog picks or, in detail mode,
     * copied from intent extras in getTownData, and saveTown sends them. They start null, which
     * TextUtils.isEmpty treats as empty in the picker guards.
     */
    private String xid;
    private String zid;
    private String cid;
    /**
     * Lists behind the three pickers, filled by getAreaList with level 0, 1 and 2 respectively.
     * The dialogs read whatever the lists hold when they are opened.
     */
    private ArrayList<TmpAreaBean.DataBean> xidList = new ArrayList<>();
    private ArrayList<TmpAreaBean.DataBean> zidList = new ArrayList<>();
    private ArrayList<TmpAreaBean.DataBean> cidList = new ArrayList<>();

    @Override
    public void initData() {
       // Loads only the first-level list, with no parent ids. The second and third lists stay
       // empty until a pick, or getTownData, requests them.
       getAreaList(0, "", "");
    }

    @Override
    public void initView() {
        titleLeft.setImageResource(R.mipmap.ic_back_white);
        titleMiddle.setText("添加数据");
        titleMiddle.setTextColor(CommonUtils.getColor(this, R.color.white));
        // Prefills the coordinate field from FinalTools as latitude,longitude. In detail mode
        // setInfo later overwrites it with the server's values in the same order.
        etStep3L11.setText(FinalTools.STAR_LAT + "," + FinalTools.STAR_LNG);
        // The "position" extra switches to detail mode. Its value is the tuid used to fetch the
        // point record, and getTownData reads the separate xid, zid and cid extras for the area
        // record.
        if (getIntent().hasExtra("position")) {
            titleMiddle.setText("数据详情");
            String tuid = getIntent().getStringExtra("position");
            showInfo(tuid);
            getTownData();
            // issee defaults to true, so a missing extra also means view-only. For example, issee
            // true passes false and locks every input, while issee false passes true and leaves
            // the form editable.
            showInfo(getIntent().getBooleanExtra("issee", true) ? false : true);
        }

    }




    @Override
    public int getContentLayout() {
        return R.layout.tmp_info2;
    }

    @OnClick({R.id.title_left, R.id.et_step1_l1, R.id.et_step1_l1_1, R.id.et_step1_l1_2,
            R.id.iv_step2_img1, R.id.iv_step2_img2, R.id.iv_step3_img1, R.id.iv_step3_img2,
            R.id.tv_last, R.id.tv_mid, R.id.tv_next})
    public void onViewClicked(View view) {
        // One click handler for every bound clickable view, dispatched on the view id.
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.et_step1_l1:
                // The dialog is rebuilt on each tap with the current xidList. Picking an item
                // shows its name, stores its id in xid and requests the second-level list for that
                // id.
                mDialog = new SelectSiteDialog(this);
                mDialog.setList(xidList);
                mDialog.mDialog.setCanceledOnTouchOutside(true);
                mDialog.mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<TmpAreaBean.DataBean>() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View view, int position, TmpAreaBean.DataBean dataBean) {
                        etStep1L1.setText(dataBean.getAreaname());
                        xid = dataBean.getAreaid();
                        getAreaList(1, xid, "");
                        mDialog.mDialog.dismiss();
                    }
                });
                mDialog.mDialog.show();



                break;
            case R.id.et_step1_l1_1:
                // Without xid the second-level list has never been requested, so the tap only
                // shows a toast. The break leaves the switch before a dialog is built.
                if(TextUtils.isEmpty(xid)){
                    MessageUtils.alertLongMessageCENTER("先选所在的县");
                    break;
                }
                mDialog = new SelectSiteDialog(this);
                mDialog.setList(zidList);
                mDialog.mDialog.setCanceledOnTouchOutside(true);
                mDialog.mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<TmpAreaBean.DataBean>() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View view, int position, TmpAreaBean.DataBean dataBean) {
                        etStep1L1_1.setText(dataBean.getAreaname());
                        zid = dataBean.getAreaid();
                        getAreaList(2, xid, zid);
                        mDialog.mDialog.dismiss();
                    }
                });
                mDialog.mDialog.show();
                break;
            case R.id.et_step1_l1_2:
                // Same guard for zid. Picking from this third list only stores cid, because there
                // is no further level to load.
                if(TextUtils.isEmpty(zid)){
                    MessageUtils.alertLongMessageCENTER("先选所在的镇");
                    break;
                }
                mDialog = new SelectSiteDialog(this);
                mDialog.setList(cidList);
                mDialog.mDialog.setCanceledOnTouchOutside(true);
                mDialog.mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<TmpAreaBean.DataBean>() {
                    @Override
                    public void onItemClick(RecyclerView recyclerView, View view, int position, TmpAreaBean.DataBean dataBean) {
                        etStep1L1_2.setText(dataBean.getAreaname());
                        cid = dataBean.getAreaid();
                        mDialog.mDialog.dismiss();
                    }
                });
                mDialog.mDialog.show();


                break;
            case R.id.iv_step2_img1:
                // The slot number is stored before the dialog opens because the result arrives
                // later in onActivityResult, which has no other way to know which preview to fill.
                tag = 1;
                showChoosePicDialog();
                break;
            case R.id.iv_step2_img2:
                tag = 2;
                showChoosePicDialog();
                break;
            case R.id.iv_step3_img1:
                tag = 3;
                showChoosePicDialog();

                break;
            case R.id.iv_step3_img2:
                tag = 4;
                showChoosePicDialog();
                break;
            case R.id.tv_last:

                // Back button. From page 2 it returns to page 1, where only tvMid stays visible.
                // From any other step it goes to page 2 with back and next both shown, and it
                // resets the next label because page 3 may have changed it to the submit or finish
                // label.
                if (step == 2) {
                    tvMid.setVisibility(View.VISIBLE);
                    tvLast.setVisibility(View.GONE);
                    tvNext.setVisibility(View.GONE);
                    step = 1;
                } else {
                    tvMid.setVisibility(View.GONE);
                    tvLast.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.VISIBLE);
                    tvNext.setText("下一步");
                    step = 2;
                }
                setStep(step);
                break;
            case R.id.tv_next:
                // Next button. From page 2 it moves to page 3 and chooses the label by mode:
                // view-only (position present and issee true) gets the finish-viewing label, and
                // every other case gets the submit label.
                if (step == 2) {
                    tvMid.setVisibility(View.GONE);
                    tvLast.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.VISIBLE);
                    if (getIntent().hasExtra("position") && getIntent().getBooleanExtra("issee", true)) {
                        tvNext.setText("查看结束");
                    } else {
                        tvNext.setText("提交");
                    }
                    step = 3;
                } else {
                    // Reached for any step other than 2; the back branch hides this button when
                    // returning to page 1. In view-only mode it just closes the activity;
                    // otherwise it starts the submit chain.
                    tvMid.setVisibility(View.GONE);
                    tvLast.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.VISIBLE);
                    if (getIntent().hasExtra("position") && getIntent().getBooleanExtra("issee", true)) {
                        finish();
                    } else {
                        // Both counters are reset, and all chosen slots are counted before any
                        // upload starts, so each upload's completion check compares against the
                        // full total. For example, with img1 and img3 chosen, uploadtag is 2, and
                        // saveTown runs when the second successful onNext brings uploadtag2 to 2.
                        uploadtag = 0;
                        uploadtag2 = 0;
                        if (!TextUtils.isEmpty(img1)) {
                            uploadtag++;
                        }
                        if (!TextUtils.isEmpty(img2)) {
                            uploadtag++;
                        }
                        if (!TextUtils.isEmpty(img3)) {
                            uploadtag++;
                        }
                        if (!TextUtils.isEmpty(img4)) {
                            uploadtag++;
                        }
                        // upload only the images that were actually chosen
                        if (!TextUtils.isEmpty(img1)) {
                            uploadImg(img1);
                        }
                        if (!TextUtils.isEmpty(img2)) {
                            uploadImg(img2);
                        }
                        if (!TextUtils.isEmpty(img3)) {
                            uploadImg(img3);
                        }
                        if (!TextUtils.isEmpty(img4)) {
                            uploadImg(img4);
                        }
                        // With no pictures chosen, no upload callback would ever call saveTown, so
                        // it is called directly here.
                        if (uploadtag == 0) {
                            saveTown();
                        }
                        // The progress toast is shown for every submit, including one with no
                        // pictures. Success or failure is reported later by the request callbacks.
                        MessageUtils.alertLongMessageCENTER("数据上传中..请稍等");
                    }
                    step = 3;
                }
                setStep(step);
                break;
            case R.id.tv_mid:
                // Middle button, shown on page 1, moves to page 2 with back and next visible.
                tvMid.setVisibility(View.GONE);
                tvLast.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.VISIBLE);
                tvNext.setText("下一步");
                step = 2;
                setStep(step);
                break;
        }
    }

    /**
     * Marks only the indicator of the given step green and shows only its panel. A value outside 1
     * to 3 hides all three panels. The parameter shadows the step field.
     */
    private void setStep(int step) {
        tvStep1.setBackgroundResource(step == 1 ? R.drawable.shape_round_greenpoint : R.drawable.shape_round_graypoint);
        llRoot1.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        tvStep2.setBackgroundResource(step == 2 ? R.drawable.shape_round_greenpoint : R.drawable.shape_round_graypoint);
        llRoot2.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        tvStep3.setBackgroundResource(step == 3 ? R.drawable.shape_round_greenpoint : R.drawable.shape_round_graypoint);
        llRoot3.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
    }


    private void saveData(String twonId) {
        // Posts the point fields under the town id that saveTown returned, so it only runs after
        // the area record was saved. Photo values join two server paths with the 、 separator
        // whether or not each one is set; for example, only slot 1 uploaded as p1 gives "p1、".
        // Coordinates come from FinalTools, not from the etStep3L11 text. Success shows a toast
        // and closes the activity. Failure only shows a toast, and a new submit reruns the whole
        // chain from the uploads.
        HttpHelper.getInstance().getRetrofitService(this, URL)
                .tmpSaveData(new CreatMap.Builder(false)
                        .addParams("deviceno", "123")
                        .addParams("userlogin", TempConfig.name)
                        .addParams("jsessionid", TempConfig.jsessionid)
                        .addParams("townid", twonId)
                        .addParams("mosque_name", etStep1L9.getText().toString()) //清真寺名称
                        .addParams("mosque_leader", etStep1L10.getText().toString())//负责人
                        .addParams("monitor_rod_height", etStep1L11.getText().toString())//监控杆(塔)高度
                        .addParams("photo1", netPath1 + "、" + netPath2)//监控建设情况照片,多张用、隔开
                        .addParams("monitor_rod_no", etStep2L2.getText().toString())//监控杆(塔)编号
                        .addParams("arm1_height", etStep2L3.getText().toString())//摄像头1高度
                        .addParams("arm2_height", etStep2L4.getText().toString())//摄像头2高度
                        .addParams("arm3_height", etStep2L5.getText().toString())//摄像头3高度
                        .addParams("camera_brand", etStep2L6.getText().toString())//摄像头品牌
                        .addParams("camera_model", etStep2L7.getText().toString())//摄像头型号
                        .addParams("camera_type", etStep2L8.getText().toString())//摄像头类型
                        .addParams("camera_num", etStep2L9.getText().toString())//摄像头数量
                        .addParams("isnumber", rbStep2Yes.isChecked() ? "是" : "否")//车牌识别是否上传
                        .addParams("monitor_box_devices", etStep3L1.getText().toString())//监控箱内设备
                        .addParams("fiber_core", etStep3L2.getText().toString())//光纤芯数
                        .addParams("fiber_core_backup", rbStep3Yes.isChecked() ? "是" : "否")//光纤是否备用
                        .addParams("power_mode", etStep3L4.getText().toString())//供电方式
                        .addParams("power_image1", netPath3 + "、" + netPath4)//多张用、隔开
                        .addParams("network_mode", etStep3L6.getText().toString())//联网组网方式
                        .addParams("operator", etStep3L7.getText().toString())//运营商
                        .addParams("close_village_distance", etStep3L8.getText().toString())//监控点to监控中心距离
                        .addParams("village_committee_distance", etStep3L9.getText().toString())//监控点to镇政府或村委会距离
                        .addParams("town_distance", etStep3L10.getText().toString())//监控点to所在镇中心路口/小区出口距离
                        .addParams("longitude", FinalTools.STAR_LNG + "")//经度
                        .addParams("latitude", FinalTools.STAR_LAT + "")//纬度

                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpBaseModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER("添加失败");
                    }

                    @Override
                    public void onNext(TmpBaseModel o) {
                        MessageUtils.alertLongMessageCENTER("添加成功");
                        finish();
                    }
                });
    }


    /**
     * Offers two image sources in a list whose item text is colored with main_textcolor across the
     * full string. On Android M and later, camera and both storage permissions must all be granted
     * before either source opens. If any is missing, requestPermission gets one runnable that
     * repeats the same call and one that shows the no-permission message. Before M these
     * permissions are granted at install, so the call is made directly.
     */
    protected void showChoosePicDialog() {
        photoUtil = new PhotoUtil(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("图片来源");
        String item1 = "相册";
        String item2 = "打开相机";
        SpannableString str1 = new SpannableString(item1);
        str1.setSpan(new ForegroundColorSpan(CommonUtils.getColor(this, R.color.main_textcolor)), 0, item1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString str2 = new SpannableString(item2);
        str2.setSpan(new ForegroundColorSpan(CommonUtils.getColor(this, R.color.main_textcolor)), 0, item2.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString[] items = {str1, str2};
        builder.setNegativeButton("取消", null);
        builder.setItems(items,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // The first item calls callPhoto with TAKE_PICTURE. onActivityResult
                            // reads its result with getCallPhoto(data), so no uri has to be kept.
                            case 0:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        photoUtil.callPhoto(TAKE_PICTURE);
                                    } else {
                                        requestPermission(3, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                                            @Override
                                            public void run() {
                                                photoUtil.callPhoto(TAKE_PICTURE);
                                            }
                                        }, new Runnable() {
                                            @Override
                                            public void run() {
                                                MessageUtils.alertLongMessageCENTER("没有权限, 你需要去设置中开启相应权限.");
                                            }
                                        });
                                    }
                                } else {
                                    photoUtil.callPhoto(TAKE_PICTURE);
                                }
                                break;
                            // The second item calls takePhoto with code 4 and keeps the returned
                            // uri in imageUri, because onActivityResult decodes that uri rather
                            // than the result intent.
                            case 1:
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                        imageUri = photoUtil.takePhoto(4);
                                    } else {
                                        requestPermission(3, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        imageUri = photoUtil.takePhoto(4);
                                                    }
                                                }, new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        MessageUtils.alertLongMessageCENTER("没有权限, 你需要去设置中开启相应权限.");
                                                    }
                                                });
                                    }
                                } else {
                                    imageUri = photoUtil.takePhoto(4);
                                }
                                break;
                        }
                    }
                });
        builder.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns here, leaving the current slot's path and preview
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For code 4, the full image is decoded from imageUri. The full-size bitmap is saved under
        // the external storage root with a millisecond timestamp as its name, and that saved path
        // becomes the slot path, while the preview shows the scaled copy from compressScale. A
        // FileNotFoundException is only logged, and the slot stays as it was.
        if (requestCode == 4) {
            try {
                Bitmap bit = BitmapFactory.decodeStream(getContentResolver()
                        .openInputStream(imageUri));
                Bitmap compressScale = PhotoUtil.compressScale(bit);
                switch (tag) {
                    case 1:
                        img1 = Utils.saveBitmap(bit, Environment
                                .getExternalStorageDirectory()
                                .getAbsolutePath(), String.valueOf(System
                                .currentTimeMillis()));
                        ivStep2Img1.setImageBitmap(compressScale);
                        break;
                    case 2:
                        img2 = Utils.saveBitmap(bit, Environment
                                .getExternalStorageDirectory().getAbsolutePath(),
                                String.valueOf(System.currentTimeMillis()));
                        ivStep2Img2.setImageBitmap(compressScale);
                        break;
                    case 3:
                        img3 = Utils.saveBitmap(bit, Environment
                                        .getExternalStorageDirectory().getAbsolutePath(),
                                String.valueOf(System.currentTimeMillis()));
                        ivStep3Img1.setImageBitmap(compressScale);
                        break;
                    case 4:
                        img4 = Utils.saveBitmap(bit, Environment
                                        .getExternalStorageDirectory().getAbsolutePath(),
                                String.valueOf(System.currentTimeMillis()));
                        ivStep3Img2.setImageBitmap(compressScale);
                        break;

                }


            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // For TAKE_PICTURE, the path from getCallPhoto is used as the slot path without
            // copying and is decoded at full size for the preview. An empty path leaves the slot
            // unchanged. Other request codes are ignored.
            if (requestCode == TAKE_PICTURE) {
                String img = photoUtil.getCallPhoto(data);
                if (!TextUtils.isEmpty(img)) {
                    Bitmap cameraBmp = BitmapFactory.decodeFile(img);
                    switch (tag) {
                        case 1:
                            img1 = img;
                            ivStep2Img1.setImageBitmap(cameraBmp);
                            break;
                        case 2:
                            img2 = img;
                            ivStep2Img2.setImageBitmap(cameraBmp);
                            break;
                        case 3:
                            img3 = img;
                            ivStep3Img1.setImageBitmap(cameraBmp);
                            break;
                        case 4:
                            img4 = img;
                            ivStep3Img2.setImageBitmap(cameraBmp);
                            break;

                    }


                }
            }
        }

    }


    /**
     * Enables or disables every input, including the three pickers and the four image slots.
     * Android does not deliver clicks to disabled views, so in view-only mode taps on them open no
     * dialog. The page buttons are not touched and stay usable.
     */
    private void showInfo(boolean canupdata) {

        etStep1L1.setEnabled(canupdata);
        etStep1L1_1.setEnabled(canupdata);
        etStep1L1_2.setEnabled(canupdata);
        etStep1L2.setEnabled(canupdata);
        etStep1L3.setEnabled(canupdata);
        etStep1L4.setEnabled(canupdata);
        etStep1L5.setEnabled(canupdata);
        etStep1L6.setEnabled(canupdata);
        etStep1L7.setEnabled(canupdata);
        etStep1L8.setEnabled(canupdata);
        etStep1L9.setEnabled(canupdata);
        etStep1L10.setEnabled(canupdata);
        etStep1L11.setEnabled(canupdata);
        ivStep2Img1.setEnabled(canupdata);
        ivStep2Img2.setEnabled(canupdata);

        etStep2L2.setEnabled(canupdata);
        etStep2L3.setEnabled(canupdata);
        etStep2L4.setEnabled(canupdata);
        etStep2L5.setEnabled(canupdata);
        etStep2L6.setEnabled(canupdata);
        etStep2L7.setEnabled(canupdata);
        etStep2L8.setEnabled(canupdata);
        etStep2L9.setEnabled(canupdata);

        rbStep2Yes.setEnabled(canupdata);
        rbStep2No.setEnabled(canupdata);

        etStep3L1.setEnabled(canupdata);
        etStep3L2.setEnabled(canupdata);

        rbStep3Yes.setEnabled(canupdata);
        rbStep3No.setEnabled(canupdata);

        etStep3L4.setEnabled(canupdata);
        ivStep3Img1.setEnabled(canupdata);
        ivStep3Img2.setEnabled(canupdata);

        etStep3L6.setEnabled(canupdata);
        etStep3L7.setEnabled(canupdata);
        etStep3L8.setEnabled(canupdata);
        etStep3L9.setEnabled(canupdata);
        etStep3L10.setEnabled(canupdata);
        etStep3L11.setEnabled(canupdata);


    }

    /**
     * Fetches the point record for the given tuid and fills the form from the first element of its
     * data. An empty list leaves the form as it is, and errors are dropped without a message.
     */
    private void showInfo(String tuid) {
        HttpHelper.getInstance().getRetrofitService(this, URL)
                .tmpGetMosqueDetail(new CreatMap.Builder(false)
                        .addParams("deviceno", "123")
                        .addParams("userlogin", TempConfig.name)
                        .addParams("jsessionid", TempConfig.jsessionid)
                        .addParams("tuid", tuid)
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpMosqueDetailBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TmpMosqueDetailBean o) {
                        if (o.getData().size() > 0) {
                            setInfo(o.getData().get(0));
                        }
                    }
                });

    }

    /**
     * Each image field holds one string of paths separated by 、 in the first element of its list.
     * Part 0 goes to the first slot and part 1, if present, to the second, each prefixed with
     * URL_BASE. For example, "a、b" fills both previews, while "a" fills only the first. These
     * images fill only the previews; img1 to img4 and the netPath fields stay empty until new
     * pictures are chosen.
     */
    private void setInfo(TmpMosqueDetailBean.DataBean info) {
        etStep1L9.setText(info.getMosque_name());
        etStep1L10.setText(info.getMosque_leader());
        etStep1L11.setText(info.getMonitor_rod_height());
        if (info.getImagelist().size() >= 1 && info.getImagelist().get(0).getImage().split("、").length >= 1) {
            GlideUtils.withReplace(URL_BASE + info.getImagelist().get(0).getImage().split("、")[0], ivStep2Img1, this, R.mipmap.icon_img_add);
        }

        if (info.getImagelist().size() >= 1 && info.getImagelist().get(0).getImage().split("、").length >= 2) {
            GlideUtils.withReplace(URL_BASE + info.getImagelist().get(0).getImage().split("、")[1], ivStep2Img2, this, R.mipmap.icon_img_add);
        }

        etStep2L2.setText(info.getMonitor_rod_no());
        etStep2L3.setText(info.getArm1_height());
        etStep2L4.setText(info.getArm2_height());
        etStep2L5.setText(info.getArm3_height());
        etStep2L6.setText(info.getCamera_brand());
        etStep2L7.setText(info.getCamera_model());
        etStep2L8.setText(info.getCamera_type());
        etStep2L9.setText(info.getCamera_num());
        // A yes button is checked only when the value equals "是" exactly, and its no partner is
        // set to the opposite, so exactly one button of each pair ends up checked.
        rbStep2Yes.setChecked(info.getIsnumber().equals("是"));
        rbStep2No.setChecked(!rbStep2Yes.isChecked());
        etStep3L1.setText(info.getMonitor_box_devices());
        etStep3L2.setText(info.getFiber_core());
        rbStep3Yes.setChecked(info.getFiber_core_backup().equals("是"));
        rbStep3No.setChecked(!rbStep3Yes.isChecked());
        etStep3L4.setText(info.getPower_mode());
        // For the power images, the second slot is explicitly reset to the add-image placeholder
        // whenever there is no second path or no list entry at all.
        if (info.getPower_image().size() >= 1 && info.getPower_image().get(0).getImage().split("、").length >= 1) {
            GlideUtils.withReplace(URL_BASE + info.getPower_image().get(0).getImage().split("、")[0], ivStep3Img1, this, R.mipmap.icon_img_add);
            if (info.getPower_image().get(0).getImage().split("、").length >= 2) {
                GlideUtils.withReplace(URL_BASE + info.getPower_image().get(0).getImage().split("、")[1], ivStep3Img2, this, R.mipmap.icon_img_add);
            } else {
                ivStep3Img2.setImageResource(R.mipmap.icon_img_add);
            }
        } else {
            ivStep3Img2.setImageResource(R.mipmap.icon_img_add);
        }
        etStep3L6.setText(info.getNetwork_mode());
        etStep3L7.setText(info.getOperator());
        etStep3L8.setText(info.getClose_village_distance());
        etStep3L9.setText(info.getVillage_committee_distance());
        etStep3L10.setText(info.getTown_distance());
        etStep3L11.setText(info.getLatitude() + "," + info.getLongitude());
    }


    /**
     * Fetches the area record named by the intent's xid, zid and cid extras. On success it shows
     * the three names, adopts the extras as the current selection and requests the second- and
     * third-level lists, so the pickers can change the selection in edit mode. It then fills the
     * page-1 fields. An empty result or an error leaves xid null, so the picker guards still
     * refuse.
     */
    private void getTownData() {

        HttpHelper.getInstance().getRetrofitService(this, URL)
                .tmpGetTwonID(new CreatMap.Builder(false)
                        .addParams("deviceno", "123")
                        .addParams("userlogin", TempConfig.name)
                        .addParams("jsessionid", TempConfig.jsessionid)
                        .addParams("xid", getIntent().getStringExtra("xid"))
                        .addParams("zid", getIntent().getStringExtra("zid"))
                        .addParams("cid", getIntent().getStringExtra("cid"))
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpTownInfoBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TmpTownInfoBean o) {
                        if (o.getData().size() > 0) {
                            etStep1L1.setText(o.getData().get(0).getXname());
                            etStep1L1_1.setText(o.getData().get(0).getZname());
                            etStep1L1_2.setText(o.getData().get(0).getCname());
                            xid = getIntent().getStringExtra("xid");
                            zid = getIntent().getStringExtra("zid");
                            cid = getIntent().getStringExtra("cid");
                            getAreaList(1, xid, "");
                            getAreaList(2, xid, zid);
                            setTownInfo(o.getData().get(0));
                        }
                    }
                });
    }

    /**
     * Copies the seven area fields into the page-1 inputs; these are the same fields saveTown
     * reads and sends back.
     */
    private void setTownInfo(TmpTownInfoBean.DataBean temp) {
        etStep1L2.setText(temp.getTown());
        etStep1L3.setText(temp.getSecretary_name());
        etStep1L4.setText(temp.getSecretary_phone());
        etStep1L5.setText(temp.getArea());
        etStep1L6.setText(temp.getDoor_num());
        etStep1L7.setText(temp.getPeople_num());
        etStep1L8.setText(temp.getKey_units());
    }

    private void uploadImg(final String path) {

        File file = new File(path);
        RequestBody fbody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("deviceno", "123")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        HttpHelper.getInstance().getRetrofitService(this, URL).tmpUploadImg(fbody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpUploadImg>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER("图片上传失败，请选择小于200K的图片");

                    }

                    @Override
                    public void onNext(TmpUploadImg o) {
                        if (path.equals(img1)) {
                            netPath1 = o.getPath();
                        }
                        if (path.equals(img2)) {
                            netPath2 = o.getPath();
                        }
                        if (path.equals(img3)) {
                            netPath3 = o.getPath();
                        }
                        if (path.equals(img4)) {
                            netPath4 = o.getPath();
                        }
                        uploadtag2++;
                        if (uploadtag2 == uploadtag) {
                            saveTown();
                            uploadtag = 0;
                            uploadtag2 = 0;
                        }

                    }
                });
    }


    /**
     * Posts the chosen ids and the seven page-1 fields as the area record. The town id in the
     * reply is passed straight to saveData, which makes the area save a precondition of the point
     * save. An error shows the failure toast and ends the chain there.
     */
    private void saveTown() {
        HttpHelper.getInstance().getRetrofitService(this, URL)
                .tmpPostSaveTown(new CreatMap.Builder(false)
                        .addParams("deviceno", "123")
                        .addParams("userlogin", TempConfig.name)
                        .addParams("jsessionid", TempConfig.jsessionid)
                        .addParams("xid", xid)
                        .addParams("zid", zid)
                        .addParams("cid", cid)
                        .addParams("town", etStep1L2.getText().toString())
                        .addParams("secretary_name", etStep1L3.getText().toString())
                        .addParams("secretary_phone", etStep1L4.getText().toString())
                        .addParams("area", etStep1L5.getText().toString())
                        .addParams("door_num", etStep1L6.getText().toString())
                        .addParams("people_num", etStep1L7.getText().toString())
                        .addParams("key_units", etStep1L8.getText().toString())
                        .build().getParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TempXZCBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER("添加失败");
                    }

                    @Override
                    public void onNext(TempXZCBean o) {
                        saveData(o.getTownid());
                    }
                });
    }


    /**
     * The step parameter shadows the field and selects the level. Level 0 sends only the session
     * parameters, level 1 adds xid, and level 2 adds xid and zid. Any other value sends the empty
     * map, and its reply fills no list.
     */
    private void getAreaList(final int step, String xid, String zid) {
      Map map= new HashMap();
        if (step == 0) {
            map = new CreatMap.Builder(false)
                    .addParams("deviceno", "123")
                    .addParams("userlogin", TempConfig.name)
                    .addParams("jsessionid", TempConfig.jsessionid)
                    .build().getParam();
        }


        if (step == 1) {
            map = new CreatMap.Builder(false)
                    .addParams("deviceno", "123")
                    .addParams("userlogin", TempConfig.name)
                    .addParams("jsessionid", TempConfig.jsessionid)
                    .addParams("xid", xid)
                    .build().getParam();
        }

        if (step == 2) {
            map = new CreatMap.Builder(false)
                    .addParams("deviceno", "123")
                    .addParams("userlogin", TempConfig.name)
                    .addParams("jsessionid", TempConfig.jsessionid)
                    .addParams("xid", xid)
                    .addParams("zid", zid)
                    .build().getParam();
        }

        HttpHelper.getInstance().getRetrofitService(InfoActivity2.this, URL).tmpGetTownList(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpAreaBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(TmpAreaBean areaBean) {
                        // Each reply clears its list before adding, so a repeated fetch, for
                        // example after picking a different first-level item, replaces the old
                        // entries rather than appending. Errors are dropped, and the previous
                        // contents stay.
                        if (step == 0) {
                            xidList.clear();
                            xidList.addAll(areaBean.getData());
                        }

                        if (step == 1) {
                            zidList.clear();
                            zidList.addAll(areaBean.getData());
                        }

                        if (step == 2) {
                            cidList.clear();
                            cidList.addAll(areaBean.getData());
                        }

                    }
                });
    }




}
