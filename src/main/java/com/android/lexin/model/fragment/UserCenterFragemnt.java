/*
 * Shows a profile received as a serialized ProfileInfo and lets each field be changed. The
 * nickname, account, signature and gender rows open UserProfileEditFragment with an edit-type key,
 * and onBaseFragmentResult copies the saved value back into both the label and info. The avatar
 * path runs through a storage permission request, the image picker, a Qiniu token request and an
 * upload, and then writes the new URL to the profile. The region path runs through a three-level
 * picker and a location update. Edits from the edit screen and avatar changes hand the updated
 * info back to the host activity with result code DATA.
 */
package com.android.lexin.model.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.PicassoImageLoader;
import com.android.RequestModel.RequestChangeProfile;
import com.android.networklibrary.RetrofitUtil;
import com.android.baseInfo.ChangeProfileInfo;
import com.android.baseInfo.CityBean;
import com.android.baseInfo.ProfileInfo;
import com.android.baseInfo.QiuNiuInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.dialog.LoadDialog;
import com.android.lexin.model.utils.ConverUtils;
import com.android.lexin.model.utils.MyAppUtils;
import com.android.lexin.model.utils.ToastUtil;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lwkandroid.rtpermission.RTPermission;
import com.lwkandroid.rtpermission.listener.OnPermissionResultListener;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.view.CropImageView;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 个人中心
 */
public class UserCenterFragemnt extends BaseFragment {
    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.iv_right_btn)
    ImageView ivRightBtn;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.tv_dianxin_number)
    TextView tvDianxinNumber;
    @BindView(R.id.rl_dianxin_number)
    RelativeLayout rlDianxinNumber;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.rl_region)
    RelativeLayout rlRegion;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.address_title)
    TextView addressTitle;

    /**
     * Profile read from the "info" argument. The click handlers and setUI dereference it, and
     * edits update it in place before it is returned to the activity.
     */
    private ProfileInfo info;
    /**
     * Public URL of the last uploaded avatar. It is built in the upload callback and read again in
     * onSuccess once the profile change succeeds.
     */
    private String imageUrl;
    /**
     * Result code set on the host activity whenever updated info is handed back under the "data"
     * extra.
     */
    public static final int DATA = 13;
    /**
     * Request code for the image picker, matched again in onActivityResult.
     */
    private static final int IMAGE_PICKER = 100;
    /**
     * Region text built by the picker and sent by updateLocation. It is shown only after the
     * server reports success.
     */
    private String currentCity;

    @Override
    protected View setContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.user_person_activity, null);
    }


    @Override
    public void initView() {
        super.initView();
        // Arguments are read before setUI because setUI needs info to fill the labels.
        if (getArguments() != null) {
            info = (ProfileInfo) getArguments().getSerializable("info");
        }
        tvTitleName.setText("个人信息");
        setUI();
    }

    /**
     * 申请录音权限
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;

    /**
     * Only the storage permission is requested. The image picker opens once it is granted, and a
     * denial does nothing.
     */
    public void requestStoragePermission() {
        new RTPermission.Builder()
                .permissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .build().start(getActivity(), new OnPermissionResultListener() {
            @Override
            public void onAllGranted(String[] permissions) {
               getImage();
            }

            @Override
            public void onDeined(String[] permissions) {

            }
        });
    }

    /**
     * Every row except region and avatar opens UserProfileEditFragment with "key" set to the field
     * to edit, plus the current value under a field-specific name. The sex row passes no current
     * value. The saved value comes back through onBaseFragmentResult.
     */
    @OnClick({R.id.ibtn_go_back, R.id.rl_nickname, R.id.rl_sex, R.id.rl_region, R.id.rl_dianxin_number, R.id.rl_signature, R.id.head_layout})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ibtn_go_back:
                finish();
                break;

            case R.id.rl_nickname:
                bundle = new Bundle();
                bundle.putInt("key", UserProfileEditFragment.NAME);
                bundle.putString("name", info.getNickname());
                openFragment(UserProfileEditFragment.class, bundle);
                break;
            case R.id.rl_dianxin_number:
                bundle = new Bundle();
                bundle.putInt("key", UserProfileEditFragment.ACCOUNT);
                bundle.putString("account", info.getAccount());
                openFragment(UserProfileEditFragment.class, bundle);
                break;
            case R.id.rl_sex:
                bundle = new Bundle();
                bundle.putInt("key", UserProfileEditFragment.SEX);
                openFragment(UserProfileEditFragment.class, bundle);
                break;
            case R.id.rl_region:
                // Reading the bundled city data can throw IOException; it is only logged, so no
                // picker appears in that case.
                try {
                    initOptionPicker();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.rl_signature:
                bundle = new Bundle();
                bundle.putInt("key", UserProfileEditFragment.MARK);
                bundle.putString("remark", info.getMark());
                openFragment(UserProfileEditFragment.class, bundle);
                break;
            case R.id.head_layout:
                requestStoragePermission();
                break;
        }
    }

    /**
     * The nickname falls back to the account when it is empty. Gender codes "0", "1" and "2" map
     * to the other, male and female labels, and any other value leaves the label untouched. Any
     * exception, for example from a null info, is caught and swallowed, which leaves the later
     * fields unset.
     */
    private void setUI() {
        try {
            tvNickname.setText(TextUtils.isEmpty(info.getNickname()) ? info.getAccount() : info.getNickname());
            tvDianxinNumber.setText(info.getAccount());
            tvRegion.setText(TextUtils.isEmpty(info.getLocation()) ? info.getLocation() : info.getLocation());
            tvSignature.setText(TextUtils.isEmpty(info.getMark()) ? info.getMark() : info.getMark());

            if (info.getGender() != null) {
                if (info.getGender().equals("0")) {
                    tvSex.setText("其它");
                } else if (info.getGender().equals("1")) {
                    tvSex.setText("男");
                } else if (info.getGender().equals("2")) {
                    tvSex.setText("女");
                }
            }

            // Glide loads the portrait URL and shows the default avatar drawable if loading fails.
            Glide.with(getContext()).load(info.getPortrait()).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(userHead);
        } catch (Exception e) {
          e.getMessage();
        }
    }

    /**
     * Configures the shared ImagePicker singleton for one cropped image, with an 800x800 focus
     * rectangle saved as a 1000x1000 output. The settings are applied to the singleton, so they
     * stay in place for any later use of it. The result arrives in onActivityResult under
     * IMAGE_PICKER.
     */
    private void getImage() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new PicassoImageLoader());

        imagePicker.setMultiMode(false);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);

        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    /**
     * Created on the first upload and reused after that.
     */
    private UploadManager uploadManager;
    /**
     * Local path of the picked image. It is held between onActivityResult and the token response
     * that starts the upload.
     */
    private Uri uri;

    public void uploadImage(final String domain, String imageToken, Uri imagePath) {
        if (TextUtils.isEmpty(domain) && TextUtils.isEmpty(imageToken) && TextUtils.isEmpty(imagePath.toString())) {
            throw new RuntimeException("upload parameter is null!");
        }
        // Only the path part of the URI is used, so it has to name a local file.
        File imageFile = new File(imagePath.getPath());
        if (uploadManager == null) {
            uploadManager = new UploadManager(RetrofitUtil.getUploadConfiguration());
        }
        uploadManager.put(imageFile, null, imageToken, new UpCompletionHandler() {
            @Override
            public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                if (responseInfo.isOK()) {
                    try {
                        String key = (String) jsonObject.get("key");
                        imageUrl = "http://" + domain + "/" + key;
                        Log.e("uploadImage", imageUrl);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            RequestChangeProfile changeProfile = new RequestChangeProfile();
                            changeProfile.portrait = imageUrl;
                            converter.changeProfile(changeProfile, getContext(), UserCenterFragemnt.this, 1);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showToast(getContext(), getString(R.string.upload_portrait_failed));
                    LoadDialog.dismiss(getContext());
                }
            }
        }, null);
    }

    /**
     * Handles responses from converter. A QiuNiuInfo means the upload token has arrived, so the
     * upload starts with the stored uri. A ChangeProfileInfo is either a location change, detected
     * by isChangeLoaction, or an avatar change, detected by a first extra argument of 1. Both
     * checks run, so the flag is cleared here; otherwise a later avatar save would also rewrite
     * the region label.
     */
    @Override
    public void onSuccess(Object o, Object... objects) {
        if (o instanceof ChangeProfileInfo) {
            //修改地址成功后
            if (isChangeLoaction) {
                tvRegion.setText(currentCity);
                isChangeLoaction = false;
                ToastUtil.showToast(getContext(), "保存成功");
            }
            // For example, the 1 passed by uploadImage makes objects {1} and enters this block,
            // while updateLocation passes no extra argument and skips it.
            if (objects != null && objects.length > 0 && (int) objects[0] == 1) {
                // Stores the URL through MyAppUtils, reloads the avatar and returns info with the
                // new portrait to the activity.
                MyAppUtils.saveUserPic(getContext(), imageUrl);
                ToastUtil.showToast(getContext(), "修改成功");
                Glide.with(getContext()).load(imageUrl).apply(RequestOptions.errorOf(R.drawable.default_useravatar)).into(userHead);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                info.setPortrait(imageUrl);
                bundle.putSerializable("data", info);
                intent.putExtras(bundle);
                getActivity().setResult(DATA, intent);

            }

        } else if (o instanceof QiuNiuInfo) {
            QiuNiuInfo qiuNiuInfo = (QiuNiuInfo) o;
            uploadImage(qiuNiuInfo.getDomain(), qiuNiuInfo.getToken(), uri);
        } else if (o instanceof ChangeProfileInfo) {
            ToastUtil.showToast(getContext(), "保存成功");
        }
    }

    /**
     * resultCode is the edit type the edit screen was opened with, and "data" holds its saved value.
     * The full, updated info is re-sent to the host activity after every edit.
     */
    @Override
    public void onBaseFragmentResult(int resultCode, Bundle bundle) {
        if (resultCode == UserProfileEditFragment.NAME) {
            tvNickname.setText(bundle.getString("data"));
            info.setNickname(bundle.getString("data"));

        } else if (resultCode == UserProfileEditFragment.ACCOUNT) {
            tvDianxinNumber.setText(bundle.getString("data"));
            info.setAccount(bundle.getString("data"));

        } else if (resultCode == UserProfileEditFragment.MARK) {
            tvSignature.setText(bundle.getString("data"));
            info.setMark(bundle.getString("data"));
        } else if (resultCode == UserProfileEditFragment.SEX) {
            // For gender the label and the code differ: "data" holds the label to show, and "code"
            // holds the value stored in info, which uses the same codes setUI reads.
            tvSex.setText(bundle.getString("data"));
            info.setGender(bundle.getString("code"));
        }
        Intent intent = new Intent();
        Bundle bundle1 = new Bundle();
        bundle1.putSerializable("data", info);
        intent.putExtras(bundle1);
        getActivity().setResult(DATA, intent);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker reports through its own result code, so that code is checked before the
        // request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                // Single-select mode means only the first returned item is used.
                uri = Uri.parse(images.get(0).path);
                // Requests an upload token for "portrait". The upload continues in onSuccess when
                // the QiuNiuInfo arrives.
                converter.getQiNiuToken(getContext(), "portrait", this);
            }
        }

    }

    /**
     * Set when a region is picked and cleared when the matching save succeeds.
     */
    private boolean isChangeLoaction = false;

    /**
     * Flattens the bundled CityBean into three parallel lists indexed by province, then city, then
     * county, as the three-level picker expects. city.get(p) holds the cities of province p, and
     * county.get(p).get(c) holds the counties of that city. If the data is null, the lists stay
     * empty and the picker is still shown.
     */
    private void initOptionPicker() throws IOException {
        final List<String> provice = new ArrayList<>();
        final List<List<String>> city = new ArrayList<>();
        final List<List<List<String>>> county = new ArrayList<>();
        final CityBean bean = ConverUtils.getCityInfo(getContext());
        if (bean != null) {
            for (int i = 0; i < bean.getData().size(); i++) {
                provice.add(bean.getData().get(i).getAreaName());
                List<String> mCity = new ArrayList<>();
                List<List<String>> co = new ArrayList<>();
                for (int m = 0; m < bean.getData().get(i).getCities().size(); m++) {
                    mCity.add(bean.getData().get(i).getCities().get(m).getAreaName());
                    List<String> mlist = new ArrayList<>();
                    for (int j = 0; j < bean.getData().get(i).getCities().get(m).getCounties().size(); j++) {
                        mlist.add(bean.getData().get(i).getCities().get(m).getCounties().get(j).getAreaName());
                    }
                    co.add(mlist);
                }
                city.add(mCity);
                county.add(co);
            }
        }


        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // When a province has a city of the same name, the city is left out. Province A,
                // city A, county X gives "A-X", while province B, city C, county Y gives "B-C-Y".
                if (provice.get(options1).equals(city.get(options1).get(options2))) {
                    currentCity = provice.get(options1) + "-" + county.get(options1).get(options2).get(options3);
                } else {
                    currentCity = provice.get(options1) + "-" + city.get(options1).get(options2) + "-" + county.get(options1).get(options2).get(options3);
                }

                // raised on selection, so the next ChangeProfileInfo success updates the region label
                isChangeLoaction = true;
                updateLocation();
            }
        })

                .setTitleText("城市选择")
                .setContentTextSize(20)//设置滚轮文字大小
                .setDividerColor(Color.LTGRAY)//设置分割线的颜色
                .setSelectOptions(0, 0)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleBgColor(Color.LTGRAY)
                .setTitleColor(Color.BLACK)
                .setCancelColor(Color.BLUE)
                .setSubmitColor(Color.BLUE)
                .setTextColorCenter(Color.BLACK)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setBackgroundId(0x00000000) //设置外部遮罩颜色
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                        String str = "options1: " + options1 + "\noptions2: " + options2 + "\noptions3: " + options3;

                    }
                })
                .build();

        // The three lists are passed in the index-aligned form built above.
        pvOptions.setPicker(provice, city, county);//三级选择器
        pvOptions.show();
    }

    /**
     * Sends only the location field. The label is updated in onSuccess rather than here, so a
     * request that does not succeed leaves the old region shown.
     */
    public void updateLocation() {
        RequestChangeProfile changeProfile = new RequestChangeProfile();
        changeProfile.location = currentCity;
        converter.changeProfile(changeProfile, getContext(), this);
    }

}
