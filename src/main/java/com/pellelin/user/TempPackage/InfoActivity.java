/*
 * Drives a three-page form that collects area, pole, camera, power and network details for one
 * record, and either creates the record on the server or shows and edits an existing one. Without
 * a "position" extra the form starts empty: three cascading area pickers are filled by
 * getAreaList, photos go into two nine-slot grids, and submitting on the last page runs
 * uploadImgs, checkImgsList, saveTown and saveData in that order, each started from the previous
 * step's success callback. With a "position" extra the record and its area data are loaded into
 * the views. The form is read-only when "issee" is true or absent, and editable otherwise, where
 * submitting calls updataInfo instead. Every request subscribes on the io scheduler and observes
 * on the main thread, so its callbacks touch fields and views on the main thread.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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
import muan.com.utils.Tools.MessageUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InfoActivity extends BaseActivity {
    protected static final int CHOOSE_PICTURE = 0;
    protected static final int TAKE_PICTURE = 1;

    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_middle)
    TextView titleMiddle;
    @BindView(R.id.tv_step1)
    TextView tvStep1;
    @BindView(R.id.tv_step2)
    TextView tvStep2;
    @BindView(R.id.tv_step3)
    TextView tvStep3;
    @BindView(R.id.ll_step)
    RelativeLayout llStep;
    @BindView(R.id.ll_root1)
    LinearLayout llRoot1;
    @BindView(R.id.ll_root2)
    LinearLayout llRoot2;
    @BindView(R.id.ll_root3)
    LinearLayout llRoot3;
    @BindView(R.id.tv_mid)
    TextView tvMid;
    @BindView(R.id.tv_last)
    TextView tvLast;
    @BindView(R.id.tv_next)
    TextView tvNext;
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
    @BindView(R.id.iv_step2_img1)
    ImageView ivStep2Img1;
    @BindView(R.id.iv_step2_img2)
    ImageView ivStep2Img2;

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

    @BindView(R.id.recy_img1)
    RecyclerView recvAddImg1;
    @BindView(R.id.recy_img2)
    RecyclerView recvAddImg2;

    /**
     * Current form page, from 1 to 3; setStep shows the matching root layout, and the tv_last and
     * tv_next handlers read it to decide where to go.
     */
    private int step = 1;
    /**
     * Target slot for the next camera result: a grid position from 0 to 8 when set by an adapter
     * click, or 3 or 4 when set by the step-three image views; onActivityResult uses it as an
     * index into img1List or img2List.
     */
    private int tag = 1;
    private String img1 = "";
    private String img2 = "";
    private String img3 = "";
    private String img4 = "";

    private String netPath1 = "";
    private String netPath2 = "";
    private String netPath3 = "";
    private String netPath4 = "";
    private int uploadtag = 0;
    private int uploadtag2 = 0;

    /**
     * Area ids chosen in the three pickers, filled one level at a time; saveTown sends them, and a
     * level's dialog refuses to open until the level above has an id.
     */
    private String xid, zid, cid;
    SelectSiteDialog mDialog;
    /**
     * Choices for the three pickers, refilled in place by getAreaList so that a dialog opened
     * later sees the latest response.
     */
    private ArrayList<TmpAreaBean.DataBean> xidList = new ArrayList<>();
    private ArrayList<TmpAreaBean.DataBean> zidList = new ArrayList<>();
    private ArrayList<TmpAreaBean.DataBean> cidList = new ArrayList<>();

    /**
     * Photo slots backing the two grids: initList fills each with nine placeholders, setInfo
     * replaces them with one bean per stored image, and the upload chain reads each slot's local
     * path, net path and tag.
     */
    private ArrayList<ImagesBean> img1List = new ArrayList<>();
    private ArrayList<ImagesBean> img2List = new ArrayList<>();
    ImagesAdapter mAddImageAdapter;
    ImagesAdapter mAddImageAdapter2;

    /**
     * Requests the first-level area list with no parent ids so that xidList is ready before the
     * first picker is opened.
     */
    @Override
    public void initData() {
        getAreaList(0, "", "");
    }

    /**
     * Sets up the title, the coordinate text, and two three-column grids of nine photo slots,
     * which gives three rows each. Adapter tag 1 marks create mode, the only mode in which a grid
     * click opens the photo dialog. A "position" extra switches to detail mode: the record and its
     * area data are fetched, and adapter tag 2 (view) or 3 (edit) is applied.
     */
    @Override
    public void initView() {
        titleLeft.setImageResource(R.mipmap.ic_back_white);
        titleMiddle.setText("添加数据");
        titleMiddle.setTextColor(CommonUtils.getColor(this, R.color.white));
        // Display only: saveData and updataInfo send the FinalTools coordinates, not this field's
        // text.
        etStep3L11.setText(FinalTools.STAR_LAT + "," + FinalTools.STAR_LNG);
        recvAddImg1.setLayoutManager(new GridLayoutManager(this, 3));
        initList(img1List);
        mAddImageAdapter = new ImagesAdapter(img1List, this);

        recvAddImg2.setLayoutManager(new GridLayoutManager(this, 3));
        initList(img2List);
        mAddImageAdapter2 = new ImagesAdapter(img2List, this);
        mAddImageAdapter2.setAdapterTag(1);
        mAddImageAdapter.setAdapterTag(1);
        recvAddImg1.setAdapter(mAddImageAdapter);
        recvAddImg2.setAdapter(mAddImageAdapter2);

        mAddImageAdapter2.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<ImagesBean>() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, ImagesBean data) {
                if (mAddImageAdapter2.getTag() == 1) {
                    // False routes the camera result into img2List; the other grid's listener sets
                    // true for img1List.
                    isStep2 = false;
                    tag = position;
                    showChoosePicDialog();
                }
            }
        });
        mAddImageAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<ImagesBean>() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, ImagesBean data) {
                if (mAddImageAdapter.getTag() == 1) {
                    isStep2 = true;
                    tag = position;
                    showChoosePicDialog();
                }
            }
        });

        if (getIntent().hasExtra("position")) {
            titleMiddle.setText("数据详情");
            showInfo(getIntent().getStringExtra("position"));
            getTownData();
            // A missing "issee" extra counts as true, so detail mode defaults to read-only.
            if (getIntent().getBooleanExtra("issee", true)) {
                mAddImageAdapter2.setAdapterTag(2);
                mAddImageAdapter.setAdapterTag(2);
            } else {
                mAddImageAdapter2.setAdapterTag(3);
                mAddImageAdapter.setAdapterTag(3);
            }
            // Enables the inputs only in edit mode; the String overload called above does the
            // network load.
            showInfo(!getIntent().getBooleanExtra("issee", true));
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.tmp_info;
    }

    /**
     * Handles every click on the form: the back arrow, the three area pickers, the step-three
     * photo views, and the three navigation buttons that move between pages and submit on the last
     * one.
     */
    @OnClick({R.id.title_left, R.id.et_step1_l1, R.id.et_step1_l1_1, R.id.et_step1_l1_2, R.id.tv_last, R.id.tv_next, R.id.tv_mid, R.id.iv_step3_img1, R.id.iv_step3_img2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
            case R.id.et_step1_l1:
                // Each open builds a new dialog over the current list; if the first-level request
                // has not answered yet, the list is still empty.
                mDialog = new SelectSiteDialog(this);
                mDialog.setList(xidList);
                mDialog.mDialog.setCanceledOnTouchOutside(true);
                mDialog.mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<TmpAreaBean.DataBean>() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position, TmpAreaBean.DataBean data) {
                        etStep1L1.setText(data.getAreaname());
                        // Picking a first-level area stores its id and fetches the second-level
                        // list for it; the second-level dialog checks this id before it opens.
                        xid = data.getAreaid();
                        getAreaList(1, xid, "");
                        mDialog.mDialog.dismiss();
                    }
                });
                mDialog.mDialog.show();
                break;
            case R.id.et_step1_l1_1:

                if (TextUtils.isEmpty(xid)) {
                    MessageUtils.alertLongMessageCENTER("先选所在的县");
                    return;
                }
                mDialog = new SelectSiteDialog(this);
                mDialog.setList(zidList);
                mDialog.mDialog.setCanceledOnTouchOutside(true);
                mDialog.mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<TmpAreaBean.DataBean>() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position, TmpAreaBean.DataBean data) {
                        etStep1L1_1.setText(data.getAreaname());
                        zid = data.getAreaid();
                        // Both ids are passed because getAreaList sends xid and zid together for
                        // the third-level list.
                        getAreaList(2, xid, zid);
                        mDialog.mDialog.dismiss();
                    }
                });
                mDialog.mDialog.show();
                break;
            case R.id.et_step1_l1_2:
                if (TextUtils.isEmpty(zid)) {
                    MessageUtils.alertLongMessageCENTER("先选所在的镇");
                    return;
                }
                mDialog = new SelectSiteDialog(this);
                mDialog.setList(cidList);
                mDialog.mDialog.setCanceledOnTouchOutside(true);
                mDialog.mAdapter.setOnItemClickListener(new BaseRecyclerView.OnItemClickListener<TmpAreaBean.DataBean>() {
                    @Override
                    public void onItemClick(RecyclerView parent, View view, int position, TmpAreaBean.DataBean data) {
                        etStep1L1_2.setText(data.getAreaname());
                        cid = data.getAreaid();
                        mDialog.mDialog.dismiss();
                    }
                });
                mDialog.mDialog.show();
                break;
            case R.id.iv_step3_img1:
                // These views set a slot index without touching isStep2, so onActivityResult
                // stores the photo at index 3 or 4 of whichever list isStep2 last selected.
                tag = 3;
                showChoosePicDialog();
                break;
            case R.id.iv_step3_img2:
                tag = 4;
                showChoosePicDialog();
                break;
            case R.id.tv_mid:
                // Leaving page 1: from here on the mid button is hidden and the back and next
                // buttons take its place.
                tvMid.setVisibility(View.GONE);
                tvLast.setVisibility(View.VISIBLE);
                tvNext.setVisibility(View.VISIBLE);
                tvNext.setText("下一步");
                step = 2;
                setStep(step);
                break;
            case R.id.tv_last:
                // Back goes from page 2 to page 1, where only the mid button shows; from page 3 it
                // goes to page 2.
                if (step == 2) {
                    //是第一步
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
                // From page 2, next opens page 3 and relabels itself: a finish label in view mode,
                // a submit label in create and edit mode.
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
                    tvMid.setVisibility(View.GONE);
                    tvLast.setVisibility(View.VISIBLE);
                    tvNext.setVisibility(View.VISIBLE);
                    // On page 3, next either closes a read-only record or submits.
                    if (getIntent().hasExtra("position") && getIntent().getBooleanExtra("issee", true)) {
                        finish();
                    } else {
                        // Adapter tag 1 means create mode: the button stays disabled until a
                        // failure callback in the upload chain enables it again, so a second tap
                        // cannot start a second submission. Edit mode sends the loaded record
                        // through updataInfo instead.
                        if (mAddImageAdapter.getTag() == 1) {
                            tvNext.setEnabled(false);
                            uploadImgs();
                        } else {
                            updataInfo();
                        }
                        MessageUtils.alertLongMessageCENTER("数据上传中..请稍等");
                    }

                    step = 3;
                }
                setStep(step);
                break;
            default:

        }
    }

    //设置当前状态
    private void setStep(int step) {
        // Exactly one page root is visible and one step dot is green, the one whose number equals
        // step; any value other than 1, 2 or 3 hides all three roots.
        tvStep1.setBackgroundResource(step == 1 ? R.drawable.shape_round_greenpoint : R.drawable.shape_round_graypoint);
        llRoot1.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        tvStep2.setBackgroundResource(step == 2 ? R.drawable.shape_round_greenpoint : R.drawable.shape_round_graypoint);
        llRoot2.setVisibility(step == 2 ? View.VISIBLE : View.GONE);
        tvStep3.setBackgroundResource(step == 3 ? R.drawable.shape_round_greenpoint : R.drawable.shape_round_graypoint);
        llRoot3.setVisibility(step == 3 ? View.VISIBLE : View.GONE);
    }

    /**
     * Last step of the create chain, called by saveTown with the town id from the server. Each
     * photo field is built from the slots that have a net path, with the separator after every
     * entry: net paths "p1" and "p2" give "p1、p2、", and slots without a net path are skipped. On
     * success the activity closes; on failure the submit button is enabled again so the user can
     * retry.
     */
    private void saveData(String twonId) {
        String photo1 = "";
        for (int i = 0; i < img1List.size(); i++) {
            if (!TextUtils.isEmpty(img1List.get(i).getNetPath())) {
                photo1 += img1List.get(i).getNetPath() + "、";
            }
        }

        String photo2 = "";
        for (int i = 0; i < img2List.size(); i++) {
            if (!TextUtils.isEmpty(img2List.get(i).getNetPath())) {
                photo2 += img2List.get(i).getNetPath() + "、";
            }
        }

        HttpHelper.getInstance().getRetrofitService(this, "https://203.0.113.10/ccms/").tmpSaveData(new CreatMap.Builder(false).addParams("deviceno", "123")
                .addParams("userlogin", TempConfig.name)
                .addParams("jsessionid", TempConfig.jsessionid)
                .addParams("townid", twonId)
                .addParams("mosque_name", etStep1L9.getText().toString())
                .addParams("mosque_leader", etStep1L10.getText().toString())
                .addParams("monitor_rod_height", etStep1L11.getText().toString())
                .addParams("photo1", photo1)
                .addParams("monitor_rod_no", etStep2L2.getText().toString())
                .addParams("arm1_height", etStep2L3.getText().toString())
                .addParams("arm2_height", etStep2L4.getText().toString())
                .addParams("arm3_height", etStep2L5.getText().toString())
                .addParams("camera_brand", etStep2L6.getText().toString())
                .addParams("camera_model", etStep2L7.getText().toString())
                .addParams("camera_type", etStep2L8.getText().toString())
                .addParams("camera_num", etStep2L9.getText().toString())
                .addParams("isnumber", rbStep2Yes.isChecked() ? "是" : "否")
                .addParams("monitor_box_devices", etStep3L1.getText().toString())
                .addParams("fiber_core", etStep3L2.getText().toString())
                .addParams("fiber_core_backup", rbStep3Yes.isChecked() ? "是" : "否")
                .addParams("power_mode", etStep3L4.getText().toString())
                .addParams("power_image1", photo2)
                .addParams("network_mode", etStep3L6.getText().toString())
                .addParams("operator", etStep3L7.getText().toString())
                .addParams("close_village_distance", etStep3L8.getText().toString())
                .addParams("village_committee_distance", etStep3L9.getText().toString())
                .addParams("town_distance", etStep3L10.getText().toString())
                .addParams("longitude", FinalTools.STAR_LNG + "")
                .addParams("latitude", FinalTools.STAR_LAT + "")
                .build().getParam()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpBaseModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvNext.setEnabled(true);
                        MessageUtils.alertLongMessageCENTER("添加失败");
                    }

                    @Override
                    public void onNext(TmpBaseModel response) {
                        MessageUtils.alertLongMessageCENTER("添加成功");
                        finish();
                    }
                });
    }

    /**
     * Adds nine empty ImagesBean placeholders, one per grid cell; the adapters and the tag index
     * in onActivityResult rely on positions 0 to 8 existing.
     */
    private void initList(ArrayList<ImagesBean> list) {
        for (int i = 0; i < 9; i++) {
            list.add(new ImagesBean());
        }
    }

    /**
     * Selects which photo list the next camera result goes to: true for img1List, false for
     * img2List.
     */
    private boolean isStep2 = true;
    private Uri imageUri;

    //显示图片选择对话框
    protected void showChoosePicDialog() {

        // Builds a new PhotoUtil on each call, and onActivityResult reads it later. The dialog
        // holds a single item, the camera, so position 0 is the only choice handled.
        photoUtil = new PhotoUtil(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("图片来源");
        String item1 = "相册";
        String item2 = "打开相机";
        SpannableString spanItem1 = new SpannableString(item1);
        spanItem1.setSpan(new ForegroundColorSpan(CommonUtils.getColor(this, R.color.main_textcolor)), 0, item1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        SpannableString spanItem2 = new SpannableString(item2);
        spanItem2.setSpan(new ForegroundColorSpan(CommonUtils.getColor(this, R.color.main_textcolor)), 0, item2.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        final SpannableString[] items = {spanItem2};
        builder.setNegativeButton("取消", null);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // From API 23, camera and both storage permissions must be granted at run
                        // time. When they are missing, BaseActivity.requestPermission is passed
                        // the request code 3 and two Runnables: one starts the camera, the other
                        // shows a message pointing to the settings.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                                    && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                                // The request code 4 passed here must match the requestCode branch
                                // in onActivityResult, and the returned Uri is kept so the result
                                // can be read from it.
                                imageUri = photoUtil.takePhoto(4);
                            } else {
                                requestPermission(3, new String[]{
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,

                                }, new Runnable() {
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
                    default:
                        break;
                }
            }
        });
        builder.create().show();
    }

    private PhotoUtil photoUtil;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped, so the target slot keeps its previous contents.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 4) {
            try {

                // Decodes the picture from the Uri kept by takePhoto, saves it under the external
                // storage root with the current millisecond time as its name, and stores the
                // returned path as the slot's local path.
                Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                if (isStep2) {
                    img1List.get(tag).setLocalPath(Utils.saveBitmap(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis())));
                    // Marks the slot as not uploaded; uploadImgs sends only slots that have a
                    // local path and a false tag.
                    img1List.get(tag).setTag(false);
                    mAddImageAdapter.notifyDataSetChanged();
                } else {
                    img2List.get(tag).setLocalPath(Utils.saveBitmap(bitmap, Environment.getExternalStorageDirectory().getAbsolutePath(), String.valueOf(System.currentTimeMillis())));
                    img2List.get(tag).setTag(false);
                    mAddImageAdapter2.notifyDataSetChanged();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1) {
            //相冊選取圖片後的處理
            String imgPath = photoUtil.getCallPhoto(data);
            if (!TextUtils.isEmpty(imgPath)) {
                BitmapFactory.decodeFile(imgPath);

                switch (tag) {
                    case 1:
                        img1 = imgPath;
                        break;
                    case 2:
                        img2 = imgPath;
                        break;
                    default:
                        break;
                }
            }
        }
    }


    /**
     * Enables or disables every input and image view on all three pages at once; false gives a
     * read-only form, true an editable one.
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
     * Fetches one record by the "position" extra, sent as tuid. Only the first element of the
     * response data is used, and an empty list leaves the form as it was.
     */
    private void showInfo(String tuid) {
        HttpHelper.getInstance().getRetrofitService(this, "https://203.0.113.10/ccms/").tmpGetMosqueDetail(new CreatMap.Builder(false).addParams("deviceno", "123")
                .addParams("userlogin", TempConfig.name)
                .addParams("jsessionid", TempConfig.jsessionid)
                .addParams("tuid", tuid)
                .build().getParam()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpMosqueDetailBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER(getString(R.string.tmp_load_fail));
                    }

                    @Override
                    public void onNext(TmpMosqueDetailBean response) {
                        if (response.getData().size() > 0) {
                            setInfo(response.getData().get(0));
                        }
                    }
                });
    }


    /**
     * Copies a loaded record into the page inputs and keeps it in updataBean for updataInfo. Each
     * image string is split on the separator and replaces the nine placeholders with one slot per
     * piece: "a.jpg、b.jpg" gives two slots. Because split drops trailing empty strings, a trailing
     * separator adds no slot, and a string made only of separators splits to an empty array and
     * leaves the placeholders in place.
     */
    private void setInfo(TmpMosqueDetailBean.DataBean info) {
        etStep1L9.setText(info.getMosque_name());
        etStep1L10.setText(info.getMosque_leader());
        etStep1L11.setText(info.getMonitor_rod_height());
        updataBean = info;
        if (info.getImagelist().size() >= 1) {
            if (info.getImagelist().get(0).getImage().split("、").length >= 1) {
                String[] list = info.getImagelist().get(0).getImage().split("、");
                img1List.clear();
                for (int i = 0; i < list.length; i++) {
                    img1List.add(new ImagesBean(list[i]));
                }
                mAddImageAdapter.notifyDataSetChanged();
            }
        }

        if (info.getPower_image().size() >= 1) {
            if (info.getPower_image().get(0).getImage().split("、").length >= 1) {
                img2List.clear();
                String[] list = info.getPower_image().get(0).getImage().split("、");
                for (int i = 0; i < list.length; i++) {
                    img2List.add(new ImagesBean(list[i]));
                }
                mAddImageAdapter2.notifyDataSetChanged();
            }
        }

        etStep2L2.setText(info.getMonitor_rod_no());
        etStep2L3.setText(info.getArm1_height());
        etStep2L4.setText(info.getArm2_height());
        etStep2L5.setText(info.getArm3_height());
        etStep2L6.setText(info.getCamera_brand());
        etStep2L7.setText(info.getCamera_model());
        etStep2L8.setText(info.getCamera_type());
        etStep2L9.setText(info.getCamera_num());
        // Each radio pair is set from one server value so that exactly one button of the pair is
        // checked.
        rbStep2Yes.setChecked(info.getIsnumber().equals("是"));
        rbStep2No.setChecked(!rbStep2Yes.isChecked());
        etStep3L1.setText(info.getMonitor_box_devices());
        etStep3L2.setText(info.getFiber_core());
        rbStep3Yes.setChecked(info.getFiber_core_backup().equals("是"));
        rbStep3No.setChecked(!rbStep3Yes.isChecked());
        etStep3L4.setText(info.getPower_mode());
        etStep3L6.setText(info.getNetwork_mode());
        etStep3L7.setText(info.getOperator());
        etStep3L8.setText(info.getClose_village_distance());
        etStep3L9.setText(info.getVillage_committee_distance());
        etStep3L10.setText(info.getTown_distance());
        // Shown as "latitude,longitude", the same order initView uses for the default text.
        etStep3L11.setText(info.getLatitude() + "," + info.getLongitude());
    }

    /**
     * Loads the area names and town details for a record from the xid, zid and cid extras passed
     * with the intent. Errors are ignored, and an empty response leaves the step-one fields as
     * they were.
     */
    private void getTownData() {
        HttpHelper.getInstance().getRetrofitService(this, "https://203.0.113.10/ccms/").tmpGetTwonID(new CreatMap.Builder(false).addParams("deviceno", "123")
                .addParams("userlogin", TempConfig.name)
                .addParams("jsessionid", TempConfig.jsessionid)
                .addParams("xid", getIntent().getStringExtra("xid"))
                .addParams("zid", getIntent().getStringExtra("zid"))
                .addParams("cid", getIntent().getStringExtra("cid"))
                .build().getParam()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpTownInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TmpTownInfoBean response) {
                        if (response.getData().size() > 0) {
                            etStep1L1.setText(response.getData().get(0).getXname());
                            etStep1L1_1.setText(response.getData().get(0).getZname());
                            etStep1L1_2.setText(response.getData().get(0).getCname());
                            setTownInfo(response.getData().get(0));
                        }
                    }
                });
    }

    /**
     * Fills the page-one town inputs that saveTown later sends in create mode.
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

    /**
     * Second-to-last step of the create chain, run by checkImgsList once every photo slot is
     * uploaded. It posts the three picked area ids and the page-one town fields, and hands the
     * town id from the response to saveData. A failure enables the submit button again.
     */
    private void saveTown() {
        HttpHelper.getInstance().getRetrofitService(this, "https://203.0.113.10/ccms/").tmpPostSaveTown(new CreatMap.Builder(false).addParams("deviceno", "123")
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
                .build().getParam()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TempXZCBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvNext.setEnabled(true);
                        MessageUtils.alertLongMessageCENTER("添加失败");
                    }

                    @Override
                    public void onNext(TempXZCBean response) {
                        saveData(response.getTownid());

                    }
                });
    }

    /**
     * Fetches one level of the area cascade: level 0 sends only the session parameters, level 1
     * adds xid, and level 2 adds xid and zid. The response replaces the list for that level. Any
     * other level sends an empty map and updates no list. Errors are ignored, which leaves the old
     * list in place.
     */
    private void getAreaList(final int step, String xid, String zid) {
        Map paramap = new HashMap();
        if (step == 0) {
            paramap = new CreatMap.Builder(false).addParams("deviceno", "123")
                    .addParams("userlogin", TempConfig.name)
                    .addParams("jsessionid", TempConfig.jsessionid)
                    .build().getParam();
        }
        if (step == 1) {
            paramap = new CreatMap.Builder(false).addParams("deviceno", "123")
                    .addParams("userlogin", TempConfig.name)
                    .addParams("jsessionid", TempConfig.jsessionid)
                    .addParams("xid", xid)
                    .build().getParam();
        }
        if (step == 2) {
            paramap = new CreatMap.Builder(false).addParams("deviceno", "123")
                    .addParams("userlogin", TempConfig.name)
                    .addParams("jsessionid", TempConfig.jsessionid)
                    .addParams("xid", xid)
                    .addParams("zid", zid)
                    .build().getParam();
        }
        HttpHelper.getInstance().getRetrofitService(this, "https://203.0.113.10/ccms/").tmpGetTownList(paramap)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpAreaBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TmpAreaBean response) {
                        // The final step parameter, not the page field of the same name, decides
                        // which list this response fills.
                        if (step == 0) {
                            xidList.clear();
                            xidList.addAll(response.getData());
                        }
                        if (step == 1) {
                            zidList.clear();
                            zidList.addAll(response.getData());
                        }
                        if (step == 2) {
                            cidList.clear();
                            cidList.addAll(response.getData());
                        }
                    }
                });
    }


    /**
     * First step of the create chain: starts one upload for each slot with a local path that is
     * not yet marked uploaded. Results arrive on the main thread only after this method returns,
     * so every slot just sent still reads false here, and tagForinfo stays true only when no
     * upload was started. In that case checkImgsList runs directly; otherwise each upload's
     * success calls it. Slots marked by an earlier attempt are not sent again on a retry.
     */
    private void uploadImgs() {
        boolean tagForinfo = true;
        for (int i = 0; i < img1List.size(); i++) {
            if (!TextUtils.isEmpty(img1List.get(i).getLocalPath()) && !img1List.get(i).getTag()) {
                uploadImg2(i, img1List.get(i).getLocalPath(), false);
                if (tagForinfo) {
                    if (img1List.get(i).getTag()) {
                        tagForinfo = true;
                    } else {
                        tagForinfo = false;
                    }
                }
            }
        }
        for (int i = 0; i < img2List.size(); i++) {
            if (!TextUtils.isEmpty(img2List.get(i).getLocalPath()) && !img2List.get(i).getTag()) {
                uploadImg2(i, img2List.get(i).getLocalPath(), true);
                if (tagForinfo) {
                    if (img2List.get(i).getTag()) {
                        tagForinfo = true;
                    } else {
                        tagForinfo = false;
                    }
                }
            }
        }
        if (tagForinfo) {
            checkImgsList();
        }
    }

    /*
       上传图片
        */
    private void uploadImg2(int position, String imgPath, boolean islist2) {
        File file = new File(imgPath);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("deviceno", "123")
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        HttpHelper.getInstance().getRetrofitService(this, "https://203.0.113.10/ccms/").tmpUploadImg(requestBody)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpUploadImg>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        tvNext.setEnabled(true);
                        MessageUtils.alertLongMessageCENTER("图片上传失败，请选择小于200K的图片");
                    }

                    @Override
                    public void onNext(TmpUploadImg response) {
                        if (!islist2) {
                            img1List.get(position).setNetPath(response.getPath());
                            img1List.get(position).setTag(true);
                        } else {
                            img2List.get(position).setNetPath(response.getPath());
                            img2List.get(position).setTag(true);
                        }
                        checkImgsList();
                    }
                });
    }

    /**
     * Passes only when every slot in both lists, placeholders included, reports getTag() true.
     * Slots are marked one by one as uploads finish, so only the call made after the last one is
     * marked reaches saveTown.
     */
    private void checkImgsList() {
        boolean tagForinfo = true;
        for (int i = 0; i < img1List.size(); i++) {
            if (tagForinfo) {
                if (img1List.get(i).getTag()) {
                    tagForinfo = true;
                } else {
                    tagForinfo = false;
                }
            }
        }
        for (int i = 0; i < img2List.size(); i++) {
            if (tagForinfo) {
                if (img2List.get(i).getTag()) {
                    tagForinfo = true;
                } else {
                    tagForinfo = false;
                }
            }
        }
        if (tagForinfo) {
            saveTown();
        }
    }

    /**
     * Record loaded by showInfo; updataInfo needs it for the town id and the stored image strings.
     */
    private TmpMosqueDetailBean.DataBean updataBean;

    /**
     * Edit-mode submit: sends the edited fields for the record named by the "position" extra, with
     * the town id and the image strings as they were loaded, since grid clicks do not open the
     * photo dialog in this mode. It returns without sending anything if no record has been loaded
     * yet. On success the activity closes.
     */
    private void updataInfo() {
        if (updataBean == null) {
            return;
        }
        HttpHelper.getInstance().getRetrofitService(this, "https://203.0.113.10/ccms/").tmpSaveData(new CreatMap.Builder(false).addParams("deviceno", "123")
                .addParams("userlogin", TempConfig.name)
                .addParams("jsessionid", TempConfig.jsessionid)
                .addParams("tuid", getIntent().getStringExtra("position"))
                .addParams("townid", updataBean.getTownid())
                .addParams("mosque_name", etStep1L9.getText().toString())
                .addParams("mosque_leader", etStep1L10.getText().toString())
                .addParams("monitor_rod_height", etStep1L11.getText().toString())
                .addParams("photo1", updataBean.getImagelist().isEmpty() ? "" : updataBean.getImagelist().get(0).getImage())
                .addParams("monitor_rod_no", etStep2L2.getText().toString())
                .addParams("arm1_height", etStep2L3.getText().toString())
                .addParams("arm2_height", etStep2L4.getText().toString())
                .addParams("arm3_height", etStep2L5.getText().toString())
                .addParams("camera_brand", etStep2L6.getText().toString())
                .addParams("camera_model", etStep2L7.getText().toString())
                .addParams("camera_type", etStep2L8.getText().toString())
                .addParams("camera_num", etStep2L9.getText().toString())
                .addParams("isnumber", rbStep2Yes.isChecked() ? "是" : "否")
                .addParams("monitor_box_devices", etStep3L1.getText().toString())
                .addParams("fiber_core", etStep3L2.getText().toString())
                .addParams("fiber_core_backup", rbStep3Yes.isChecked() ? "是" : "否")
                .addParams("power_mode", etStep3L4.getText().toString())
                .addParams("power_image1", updataBean.getPower_image().isEmpty() ? "" : updataBean.getPower_image().get(0).getImage())
                .addParams("network_mode", etStep3L6.getText().toString())
                .addParams("operator", etStep3L7.getText().toString())
                .addParams("close_village_distance", etStep3L8.getText().toString())
                .addParams("village_committee_distance", etStep3L9.getText().toString())
                .addParams("town_distance", etStep3L10.getText().toString())
                .addParams("longitude", FinalTools.STAR_LNG + "")
                .addParams("latitude", FinalTools.STAR_LAT + "")
                .build().getParam()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TmpBaseModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        MessageUtils.alertLongMessageCENTER("修改失败");
                    }

                    @Override
                    public void onNext(TmpBaseModel response) {
                        MessageUtils.alertLongMessageCENTER("修改成功");
                        finish();
                    }
                });
    }

}
