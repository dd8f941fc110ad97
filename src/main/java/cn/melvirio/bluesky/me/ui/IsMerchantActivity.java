/*
 * Runs the first step of merchant sign-up, which needs five text fields, a store photo and a
 * license photo. Tapping either image sets picFlag, requests camera and storage permissions, then
 * offers album or camera. onActivityResult scales and JPEG-compresses the picked image, shows it
 * in the tapped view and stores it Base64-encoded in a BaseApplication static field. The next
 * button checks every field and both static photos, then passes the text fields as an IsMerchant
 * extra to UpLoadPayPicActivity. The key IS_MERCHANT_ACt, spelled as written, ties the ActManager
 * calls together.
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
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.common.base.BaseApplication;
import cn.melvirio.bluesky.dialog.PermissionTipDialog;
import cn.melvirio.bluesky.dialog.SelectPicDialog;
import cn.melvirio.bluesky.dialog.interf.OnDialogResultListener;
import cn.melvirio.bluesky.me.bean.IsMerchant;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.PermissionUtils;
import cn.melvirio.bluesky.utils.Tag;
import cn.melvirio.bluesky.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

/**
 * 商家入驻
 */

public class IsMerchantActivity extends BaseActivity {

    private Unbinder ub;
    @BindView(R.id.act_is_merchant_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_is_merchant_name)
    EditText nameEt;
    @BindView(R.id.act_is_merchant_tel)
    EditText telEt;
    @BindView(R.id.act_is_merchant_qq)
    EditText qqEt;
    @BindView(R.id.act_is_merchant_wx)
    EditText wxEt;
    @BindView(R.id.act_is_merchant_address)
    EditText addressEt;
    @BindView(R.id.act_is_merchant_store_pic)
    ImageView storeIv;
    @BindView(R.id.act_is_merchant_store_license)
    ImageView storeLicenseIv;

    private SelectPicDialog picDialog;
    private PermissionTipDialog permissionTipDialog;
    /**
     * Chooses which image the next picker result fills: 1 is the store photo and any other value
     * is the license. It is set just before each selectPhoto call.
     */
    private int picFlag = 1;
    /*
     * 拍摄照片文件
     */
    private File photoFile;

    @Override
    public int getLayoutResId() {
        return R.layout.act_is_merchant;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("IS_MERCHANT_ACt", this);
        showToolbar(toolbar, R.string.is_merchant);
    }

    /**
     * All four taps share this handler; only the two image taps change picFlag.
     */
    @OnClick({R.id.item_toolbar_back, R.id.act_is_merchant_store_pic, R.id.act_is_merchant_store_license, R.id.act_is_merchant_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_toolbar_back:
                ActManager.finish("IS_MERCHANT_ACt");
                break;

            case R.id.act_is_merchant_store_pic:    // 上传店铺照片
                picFlag = 1;
                selectPhoto();
                break;

            case R.id.act_is_merchant_store_license:    // 上传营业执照
                picFlag = 2;
                selectPhoto();
                break;

            case R.id.act_is_merchant_next:     // 下一步
                String name = nameEt.getText().toString();
                String tel = telEt.getText().toString();
                String qq = qqEt.getText().toString();
                String wx = wxEt.getText().toString();
                String address = addressEt.getText().toString();

                // Checks run top to bottom and stop at the first gap; the photos are read from
                // BaseApplication, not from the image views.
                if (name == null || name.isEmpty()) {
                    ToastUtils.showShort("请输入商家名称");
                } else if (tel == null || tel.isEmpty()) {
                    ToastUtils.showShort("请输入商家电话");
                } else if (qq == null || qq.isEmpty()) {
                    ToastUtils.showShort("请输入商家QQ");
                } else if (wx == null || wx.isEmpty()) {
                    ToastUtils.showShort("请输入商家微信");
                } else if (address == null || address.isEmpty()) {
                    ToastUtils.showShort("请输入商家地址");
                } else if (BaseApplication.storePhoto == null) {
                    ToastUtils.showShort("请上传您的店铺门头照片");
                } else if (BaseApplication.licensePhoto == null) {
                    ToastUtils.showShort("请上传您的工商营业执照");
                } else {
                    // Only the five text fields go into the IsMerchant object; the two photos stay
                    // in BaseApplication.
                    IsMerchant isMerchant=new IsMerchant();
                    isMerchant.setName(name);
                    isMerchant.setTel(tel);
                    isMerchant.setQq(qq);
                    isMerchant.setWx(wx);
                    isMerchant.setAddress(address);
                    Intent intent=new Intent(this,UpLoadPayPicActivity.class);
                    // putExtra with an object needs IsMerchant to be Serializable or Parcelable.
                    intent.putExtra("IS_MERCHANT",isMerchant);
                    intentAct(intent);
                }
                break;
        }
    }

    private void selectPhoto() {
        // Both grant paths, allGrant and lowVersion, lead to the same picker; denied shows a toast
        // and showShowPer opens the tip dialog.
        PermissionUtils.getInstance()
                .init(this)
                .setListener(new PermissionUtils.OnRequestPermissionsResultListener() {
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
                })
                .requestPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 选择图片
     */
    private void selectUserPhoto() {
        // The dialog is built once and reused, but its listener is set again on each call.
        if (picDialog == null) {
            picDialog = new SelectPicDialog(this);
        }
        picDialog.setResultListener(new OnDialogResultListener() {
            @Override
            public void onSelect(int where) {
                switch (where) {
                    case 0: // 从相册选取
                        CompatUtils.useAlbum(IsMerchantActivity.this);
                        break;
                    case 1: // 拍照
                        // Keeps the file from useCamera so onActivityResult can build a Uri for
                        // the photo once the camera returns.
                        photoFile = CompatUtils.useCamera(IsMerchantActivity.this);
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
            // The camera path requires RESULT_OK; the album path only needs a non-null Intent, so
            // a cancelled pick with no data leaves u null and nothing changes.
            if (requestCode == Tag.CAMERA_REQUEST && resultCode == RESULT_OK) {
                // 拍照返回，获取图片信息
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // On Android 7.0 and above a content Uri from FileProvider is used, and its
                    // authority must match the provider declared in the manifest; older versions
                    // take a plain file Uri.
                    u = FileProvider.getUriForFile(this, "cn.melvirio.bluesky.fileprovider", photoFile);
                } else {
                    u = Uri.fromFile(photoFile);
                }
            } else if (requestCode == Tag.ALBUM_REQUEST) {
                // 选取相册照片
                if (data != null) {
                    u = data.getData();
                }
            }
            if (u != null) {
                // 压缩并转成 Base64 保存
                int[] s = CompatUtils.getWidthAndHeight(this);
                String path = CompatUtils.getRealPathFromUri(this, u);
                // The thumbnail is sized from the two values getWidthAndHeight returns, then
                // compressed to JPEG at quality 30 before encoding.
                Bitmap bp = CompatUtils.getImageThumbnail(path, s[0], s[1]);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bp.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                byte[] b = baos.toByteArray();
                // picFlag 1 fills the store slot; 2, the only other value set, fills the license
                // slot.
                if (picFlag == 1) {
                    setLp(storeIv);
                    storeIv.setImageURI(u);
                    // Base64.DEFAULT inserts line breaks into the output; the string replaces any
                    // earlier store photo.
                    BaseApplication.storePhoto = Base64.encodeToString(b, Base64.DEFAULT);
                } else {
                    setLp(storeLicenseIv);
                    storeLicenseIv.setImageURI(u);
                    BaseApplication.licensePhoto = Base64.encodeToString(b, Base64.DEFAULT);
                }
            }
        } catch (Exception e) {
            // Any failure while reading, scaling or encoding is printed and swallowed; if it
            // happens before the view is set, the view and stored string keep their earlier
            // values.
            e.printStackTrace();
        }
    }

    private void permissionTip() {
        // Created once and reused for later permission tips.
        if(permissionTipDialog==null){
            permissionTipDialog=new PermissionTipDialog(this);
        }
        permissionTipDialog.setListener(new PermissionTipDialog.ResultListener() {
            @Override
            public void onSure() {

            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    private void setLp(ImageView iv) {
        int[] s = CompatUtils.getWidthAndHeight(this);
        // The cast assumes the image view's parent is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // Sizes the view to a third of each value from getWidthAndHeight; for example, 1080 by
        // 1920 gives 360 by 640.
        lp.width = s[0]/3;
        lp.height = (s[1]) / 3;
        lp.gravity = Gravity.CENTER;
        iv.setLayoutParams(lp);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finish("IS_MERCHANT_ACt");
    }

    @Override
    protected void onDestroy() {
        ActManager.remove("IS_MERCHANT_ACt");
        super.onDestroy();
        ub.unbind();
    }
}
