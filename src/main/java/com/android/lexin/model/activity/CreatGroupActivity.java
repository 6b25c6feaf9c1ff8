/*
 * Lets the user name a new group, optionally pick or shoot a portrait, and submit the creation
 * request. Member ids come from a friend list passed in the launching intent. Choosing a portrait
 * runs a chain: storage permission, a bottom menu, the image picker, a Qiniu token request, then
 * the upload. The upload's resulting URL is stored in imageUrl and shown in the portrait view.
 * Pressing create sends the name, the members and whatever imageUrl holds at that moment. When the
 * server answers with the group, it is saved locally, its chat screen is opened and this screen
 * finishes with result FINISH.
 */
package com.android.lexin.model.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.PicassoImageLoader;
import com.android.RequestModel.ReCreatGroup;
import com.android.networklibrary.RetrofitUtil;
import com.android.baseInfo.FriendList;
import com.android.baseInfo.GroupInfo;
import com.android.baseInfo.QiuNiuInfo;
import com.android.lexin.model.R;
import com.android.lexin.model.utils.ToastUtil;
import com.android.lexin.model.view.BottomMenuDialog;
import com.android.lexin.model.view.ClearableEditTextWithIcon;
import com.torvinor.goubuli.model.Group;
import com.torvinor.goubuli.model.GroupDB;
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
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreatGroupActivity extends BaseActivity {
    @BindView(R.id.ibtn_go_back)
    ImageButton ibtnGoBack;
    @BindView(R.id.tv_right_btn)
    TextView tvRightBtn;
    @BindView(R.id.iv_right_btn)
    ImageView ivRightBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.img_Group_portrait)
    ImageView imgGroupPortrait;
    @BindView(R.id.create_groupname)
    ClearableEditTextWithIcon createGroupname;
    @BindView(R.id.create_ok)
    Button createOk;
    public static final int REQ_TAKE_PHOTO = 100;
    public static final int IMAGE_PICKER = 102;
    /**
     * Path of the picked image. It is set in onActivityResult before the token request and read in
     * onSuccess when the token arrives, so the upload uses the most recent pick.
     */
    private Uri uri;
    public static int FINISH = 660;
    /**
     * Stays empty until an upload succeeds, so a group created before that is sent with an empty
     * portrait.
     */
    private String imageUrl = "";
    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadManager uploadManager;
    BottomMenuDialog dialog;
    private List<FriendList.FriendBean> beans;
    /**
     * Ids of the friends in beans, in the same order; this is the member list sent on create.
     */
    private List<String> userString;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_create_group);
        super.onCreate(savedInstanceState);
        creatGroup();
    }

    /**
     * Reads the "info" extra as the friend list. If the intent or extra is missing, beans ends up
     * null and userString stays empty, so the request lists no members.
     */
    public void creatGroup() {
        setTitleText("创建群");
        beans = new ArrayList<>();
        userString = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            beans = (List<FriendList.FriendBean>) intent.getSerializableExtra("info");
            if (beans != null) {
                for (int i = 0; i < beans.size(); i++) {
                    userString.add(beans.get(i).getId());
                }
            }
        }
    }

    @Override
    public void onSuccess(Object result, Object... info) {
        if (result instanceof QiuNiuInfo) {
            //七牛token获取成功
            QiuNiuInfo qiuNiuInfo = (QiuNiuInfo) result;
            uploadImage(qiuNiuInfo.getDomain(), qiuNiuInfo.getToken(), uri);
        } else if (result instanceof GroupInfo) {
            //群创建成功
            GroupInfo groupInfo = (GroupInfo) result;
            if (groupInfo != null) {
                Group group = new Group();
                // Long.parseLong throws NumberFormatException if the returned id is not a plain
                // decimal number.
                group.groupID = Long.parseLong(groupInfo.getId());
                group.topic = groupInfo.getName();
                group.avatarURL = groupInfo.getPortrait();
                // Timestamp in whole seconds, e.g. 1234567890123 ms becomes 1234567890.
                group.timestamp = (int) (System.currentTimeMillis() / 1000);
                GroupDB.getInstance().addGroup(group);
                QYGroupMessageActivity.start(mContext, Long.parseLong(groupInfo.getId()), groupInfo.getName(), groupInfo.getPortrait());
                // FINISH (660) tells the launching screen the group was created.
                setResult(FINISH);
                finish();
            }
        }
    }

    /**
     * Shows the photo menu only when read access to external storage is granted; on denial nothing
     * happens.
     */
    public void requestStoragePermission() {
        new RTPermission.Builder()
                .permissions(new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE
                })
                .build().start(this, new OnPermissionResultListener() {
            @Override
            public void onAllGranted(String[] successPermissions) {
                showPhotoDialog();//弹出相机或相册的对话框
            }

            @Override
            public void onDeined(String[] deinedPermissions) {
            }
        });
    }

    @OnClick({R.id.img_Group_portrait, R.id.create_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_Group_portrait:
                requestStoragePermission();
                break;
            case R.id.create_ok://创建
                if (createGroupname.getText().toString().trim().isEmpty()) {
                    ToastUtil.showToast(this, "请输入群名称");
                    return;
                }
                // Checks the trimmed length, so " a " becomes "a" with length 1 and is refused;
                // two characters pass.
                if (createGroupname.getText().toString().trim().length() < 2) {
                    ToastUtil.showToast(this, "群名字必须大于2个字符");
                    return;
                }
                ReCreatGroup reCreatGroup = new ReCreatGroup();
                reCreatGroup.setPortrait(imageUrl);
                reCreatGroup.setMember_ids(userString);
                // The name is sent untrimmed, keeping the spaces that the checks above ignored.
                reCreatGroup.setName(createGroupname.getText().toString());
                // The answer arrives in onSuccess as a GroupInfo.
                converter.creatGroup(this, reCreatGroup, this);
                break;
        }
    }

    /**
     * Any dialog still on screen is dismissed before a new one replaces it. The confirm item opens
     * the camera flow and the middle item opens the gallery; each acts only while the dialog is
     * still showing.
     */
    private void showPhotoDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new BottomMenuDialog(this);

        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    takePhoto();
                }
            }
        });

        dialog.setMiddleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    getImage();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled; any other result code, such as a cancelled pick, is
        // ignored without a message.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == IMAGE_PICKER) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // Only the first selected image is used. Its path becomes uri and a "portrait"
                // token is requested, which continues in onSuccess.
                uri = Uri.parse(images.get(0).path);
                converter.getQiNiuToken(this, "portrait", this);
            } else if (data != null && requestCode == REQ_TAKE_PHOTO) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                uri = Uri.parse(images.get(0).path);
                converter.getQiNiuToken(this, "portrait", this);
            } else {
                ToastUtil.showToast(this, "照片生成失败");
            }
        }
    }

    /**
     * Configures the shared ImagePicker for a single image, cropped with an 800 by 800 rectangle
     * and saved at 1000 by 1000, then opens the gallery grid.
     */
    private void getImage() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        Intent intent = new Intent(CreatGroupActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, IMAGE_PICKER);
    }

    /**
     * Uses the same picker settings as getImage. The "TAKE" extra and REQ_TAKE_PHOTO mark the
     * camera path, and its result is handled the same way.
     */
    private void takePhoto() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new PicassoImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
        Intent intent = new Intent(CreatGroupActivity.this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, REQ_TAKE_PHOTO);
    }

    public void uploadImage(final String domain, String imageToken, Uri path) {
        // 重用uploadManager。一般地，只需要创建一个uploadManager对象
        if (TextUtils.isEmpty(domain) && TextUtils.isEmpty(imageToken) &&
                TextUtils.isEmpty(path.toString())) {
            throw new RuntimeException("upload parameter is null!");
        }
        File imageFile = new File(path.getPath());
        if (uploadManager == null) {
            uploadManager = new UploadManager(RetrofitUtil.getUploadConfiguration());
        }
        uploadManager.put(imageFile, null, imageToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // Runs after the upload finishes. A failed response, or a response without "key",
                // shows a failure toast and leaves imageUrl unchanged.
                if (info.isOK()) {
                    try {
                        String data = (String) response.get("key");
                        imageUrl = "http://" + domain + "/" + data;
                        // Glide.with throws for a destroyed activity, so the preview is skipped if
                        // the screen was closed during the upload.
                        if (!CreatGroupActivity.this.isDestroyed()) {
                            Glide.with(CreatGroupActivity.this).load(imageUrl)
                                    .apply(RequestOptions.errorOf(R.drawable.default_group))
                                    .into(imgGroupPortrait);
                        }
                        Log.e("uploadImage", imageUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(CreatGroupActivity.this, "群头像上传失败");
                    }
                } else {
                    ToastUtil.showToast(CreatGroupActivity.this, "群头像上传失败");
                }
            }
        }, null);
    }
}
