/*
 * Runs the profile editor. setData fills the avatar, nickname and gender from the inherited
 * userInfo, and onStart shows the mobile and Alipay values through CompatUtils.telHandle each time
 * the screen becomes visible. The two gender buttons keep each other opposite and write "1" or "2"
 * into sex. A photo picked from the album or the camera is stored as Base64 in userPhoto. The "保存"
 * toolbar button sends photo, nickname and sex, and on code 200 replaces the "USER_INFO" entry in
 * SPUtils with the returned user and closes the screen.
 */
package cn.melvirio.bluesky.me.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.dialog.PermissionTipDialog;
import cn.melvirio.bluesky.dialog.SelectPicDialog;
import cn.melvirio.bluesky.dialog.interf.OnDialogResultListener;
import cn.melvirio.bluesky.login.bean.UserInfo;
import cn.melvirio.bluesky.me.bean.ChangeUserInfo;
import cn.melvirio.bluesky.point.ui.BindZhiFuBaoActivity;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.GlideUtils;
import cn.melvirio.bluesky.utils.PermissionUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.SPUtils;
import cn.melvirio.bluesky.utils.Tag;
import cn.melvirio.bluesky.utils.ToastUtils;
import cn.melvirio.bluesky.view.SelectView;

import com.alibaba.fastjson.JSONObject;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

/**
 * 用户个人资料
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.act_user_info_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_userInfo_nickName_et)
    EditText nickNameEt;
    @BindView(R.id.act_userInfo_photo_iv)
    CircleImageView photoIv;
    @BindView(R.id.act_user_info_mobile_tv)
    TextView mobileTv;
    @BindView(R.id.act_user_info_zfb_tv)
    TextView zfbTv;
    @BindView(R.id.item_toolbar_right)
    TextView rightTv;

    @BindView(R.id.act_user_info_select_man)
    SelectView manSelect;
    @BindView(R.id.act_user_info_select_woman)
    SelectView womanSelect;

    /**
     * Holds the gender code sent on save; setData always sets it, so it is never null once
     * initView has run.
     */
    private String sex;

    /**
     * Set when the camera is launched and read back in onActivityResult for CAMERA_REQUEST.
     */
    File photoFile;
    private SelectPicDialog picDialog;
    /**
     * Base64 of the newly picked image; it stays null until a photo is read, and saving sends ""
     * in that case.
     */
    private String userPhoto;
    private PermissionTipDialog permissionTipDialog;

    private Unbinder ub;

    @Override
    public void initView(Bundle savedInstanceState) {
        ub=ButterKnife.bind(this);
        ActManager.setAct("USER_INFO_ACT", this);
        showToolbar(toolbar,R.string.me);

        rightTv.setText("保存");

        // setData writes into the bound views, so it has to run after ButterKnife.bind.
        setData();

        // sex follows the male button's state after the click and the female button is set to the
        // opposite. Example: male becomes selected, so sex becomes "1" and female is cleared.
        manSelect.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //   1 代表男
                if (manSelect.isSelected()){
                    sex="1";
                }else {
                    sex="2";
                }
                womanSelect.setSelect(!manSelect.isSelected());
            }
        });

        // This mirrors the male handler: sex follows the female button's state after the click,
        // and the male button is set to the opposite.
        womanSelect.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (womanSelect.isSelected()){
                    sex="2";
                }else {
                    sex="1";
                }
                manSelect.setSelect(!womanSelect.isSelected());
            }
        });

    }

    /**
     * 设置界面数据
     */
    private void setData() {
        // The avatar loads only when the path is non-empty; the path is appended to a fixed server
        // base.
        if(userInfo.getAvatar_path()!=null&&!userInfo.getAvatar_path().isEmpty()){
            GlideUtils.loadFromUrl("http://203.0.113.10:8201"+userInfo.getAvatar_path(),photoIv);
        }
        nickNameEt.setText(userInfo.getNick_name());
//        用户的性别
        if(userInfo.getSex()!=null&&!userInfo.getSex().isEmpty()){
            // sex keeps the server's code ("0", "1" or "2"); a gender button sets "1" or "2", and
            // saving sends the code it holds.
            sex=userInfo.getSex();
            switch (sex){
                case "0":
                case "1":
                    manSelect.setSelect(true);
                    break;
                case "2":
                    womanSelect.setSelect(true);
                    break;
            }
        }else {
            // With no sex value, male is selected and sent.
            manSelect.setSelect(true);
            sex="1";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs in onStart rather than initView, the values are shown again from
        // userInfo after returning from the phone and Alipay change screens.
        mobileTv.setText(CompatUtils.telHandle(userInfo.getMobile()));
        // With no Alipay value stored, the text keeps whatever the layout gives it.
        if(userInfo.getZfb()!=null&&!userInfo.getZfb().isEmpty()){
            zfbTv.setText(CompatUtils.telHandle(userInfo.getZfb()));
        }
    }

    @OnClick({R.id.item_toolbar_back, R.id.item_toolbar_right, R.id.act_userInfo_photo_iv, R.id.act_user_info_mobile_ll,
            R.id.act_user_info_change_zfb_ll})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.item_toolbar_back:
                ActManager.finish("USER_INFO_ACT");
                break;
            case R.id.act_userInfo_photo_iv:
                PermissionUtils.getInstance().init(this).setListener(new PermissionUtils.OnRequestPermissionsResultListener() {
                    @Override
                    public void allGrant() {
                        selectUserPhoto();
                    }

                    @Override
                    public void lowVersion() {
                        selectUserPhoto();
                    }

                    @Override
                    public void denied(List<String> deniedPers) {
                        ToastUtils.showShort("请开启相关权限");
                    }

                    @Override
                    public void showShowPer() {
                        permissionTip();
                    }
                }).requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.act_user_info_mobile_ll:
                intentAct(ChangePhoneNumActivity.class);
                break;
            case R.id.act_user_info_change_zfb_ll:
                // A null or empty zfb value sends the user to the bind screen; otherwise the
                // change screen opens.
                if(userInfo.getZfb()==null||userInfo.getZfb().isEmpty()){
                    //                查看是否绑定支付宝
//              若没有绑定跳转到绑定界面
                    intentAct(BindZhiFuBaoActivity.class);
                }else {
                    intentAct(ChangeZhiFuBaoActivity.class);
                }
                break;
//            修改用户信息
            case R.id.item_toolbar_right:
                String nickName= nickNameEt.getText().toString();
                // With no new photo the empty string is sent, so a save can change only the
                // nickname or gender.
                if(userPhoto==null) userPhoto="";
                if(nickName==null) nickName="";
                changeInfo(userPhoto,nickName,sex);
                break;
        }
    }

    private void permissionTip() {
        if(permissionTipDialog==null) permissionTipDialog=new PermissionTipDialog(this);
        permissionTipDialog.setListener(new PermissionTipDialog.ResultListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * 选择用户头像
     */
    private void selectUserPhoto() {
        if(picDialog==null) picDialog=new SelectPicDialog(this);
        picDialog.setResultListener(new OnDialogResultListener() {
            @Override
            public void onSelect(int where) {
                switch (where){
                    case 0:
                        CompatUtils.useAlbum(UserInfoActivity.this);
                        break;
                    case 1:
                        photoFile = CompatUtils.useCamera(UserInfoActivity.this);
                        break;
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Uri u = null;
            // The camera request reads photoFile; from Android N a FileProvider content URI is
            // required.
            if(requestCode == Tag.CAMERA_REQUEST && resultCode == RESULT_OK){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    u = FileProvider.getUriForFile(this,"cn.melvirio.bluesky.fileprovider", photoFile);
                }else {
                    u = Uri.fromFile(photoFile);
                }
            }else if(requestCode == Tag.ALBUM_REQUEST && data != null){
                u = data.getData();
            }
            if(u != null){
                // As on the screenshot upload screen, the thumbnail is limited to a screen-width
                // square, for example 1080 by 1080.
                int width= CompatUtils.getWidthAndHeight(this)[0];
                String path = CompatUtils.getRealPathFromUri(this, u);
                Bitmap bp= CompatUtils.getImageThumbnail(path, width, width);
                photoIv.setImageURI(u);
                // The preview uses the full image from the URI, while the upload uses the Base64
                // of the thumbnail.
                userPhoto= CompatUtils.bitmapToBase64(bp);
            }
        }catch (Exception e){
            // A failure while reading the picture is only logged, and userPhoto keeps its previous
            // value.
            e.printStackTrace();
        }
    }

//    修改用户信息
    private void changeInfo(String pic,String nickName,String sex){
        RequestUtils.changeUserInfo("USER_INFO_ACT", token, uid, pic, nickName, sex, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                ChangeUserInfo changeUserInfo=JSONObject.parseObject(result,ChangeUserInfo.class);
                if(200==changeUserInfo.getCode()){
                    // The first element of the returned data list is taken as the updated user.
                    UserInfo userInfo1=changeUserInfo.getData().get(0);
//                    替换保存的数据
                    SPUtils.remove("USER_INFO");
                    SPUtils.put("USER_INFO",JSONObject.toJSONString(userInfo1));
                    // The screen closes only on code 200; the server message is shown in every
                    // case.
                    ActManager.finish("USER_INFO_ACT");
                }
                ToastUtils.showShort(changeUserInfo.getMessage());
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_user_info;
    }

    @Override
    public void onBackPressed() {
        // The back key skips super.onBackPressed and closes the screen through ActManager, like
        // the toolbar back arrow.
        ActManager.finish("USER_INFO_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ActManager entry is removed before unbinding, so the key no longer points at this
        // destroyed activity.
        ActManager.remove("USER_INFO_ACT");
        ub.unbind();
    }
}
