/*
 * Runs the last step of a merchant application: the user picks a payment screenshot and the screen
 * submits it with the rest of the application. Picking a picture first checks the camera and
 * storage permissions, then offers the album or the camera. onActivityResult turns the result into
 * a small JPEG stored as Base64 in payPic. Submitting sends payPic with the IsMerchant details
 * from the intent and the store and license photos kept in static BaseApplication fields. flag
 * stops a second submit until the request returns. On code 200 the static photos are cleared,
 * UploadSuccessActivity opens, and this screen and the "IS_MERCHANT_ACt" screen are finished
 * through ActManager.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.common.base.BaseApplication;
import cn.melvirio.bluesky.dialog.LoadingDialog;
import cn.melvirio.bluesky.dialog.PermissionTipDialog;
import cn.melvirio.bluesky.dialog.SelectPicDialog;
import cn.melvirio.bluesky.dialog.interf.OnDialogResultListener;
import cn.melvirio.bluesky.me.bean.IsMerchant;
import cn.melvirio.bluesky.me.bean.UploadPayBean;
import cn.melvirio.bluesky.merchant.ui.UploadSuccessActivity;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.PermissionUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.Tag;
import cn.melvirio.bluesky.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class UpLoadPayPicActivity extends BaseActivity {

    @BindView(R.id.act_upload_pay_pic_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_upload_pay_pic_iv)
    ImageView payPicIv;

    private PermissionTipDialog permissionTipDialog;
    /**
     * This is the file handed to the camera by CompatUtils.useCamera; onActivityResult reads it
     * back for CAMERA_REQUEST, so it has to stay set between launching the camera and receiving
     * the result.
     */
    private File photoFile;
    private SelectPicDialog picDialog;
    private LoadingDialog dialog;
    private PromptDialog promptDialog;

    /**
     * Holds the Base64 JPEG of the chosen screenshot; it stays null until a picture has been read,
     * and the submit button checks for that.
     */
    private String payPic;
    private Unbinder ub;
    /**
     * uploadData reads every field of this object, so the activity has to be started with an
     * "IS_MERCHANT" extra.
     */
    private IsMerchant isMerchant;
//    是否允许点击提交按钮
    private boolean flag=true;

    @Override
    public int getLayoutResId() {
        return R.layout.act_upload_pay_pic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub=ButterKnife.bind(this);
        ActManager.setAct("UPLOAD_PAY_PIC_ACT", this);
        showToolbar(toolbar,"上传截图");

        isMerchant = (IsMerchant) getIntent().getSerializableExtra("IS_MERCHANT");

        promptDialog = new PromptDialog(this);
        promptDialog.getDefaultBuilder().touchAble(false).round(3).loadingDuration(3000);
    }


    @OnClick({R.id.act_upload_pay_pic_iv,R.id.item_toolbar_back,R.id.act_upload_pay_pic_btn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.act_upload_pay_pic_iv:
                // CAMERA and WRITE_EXTERNAL_STORAGE are requested together. Both full grant and
                // the lowVersion case open the picker, a denial only shows a toast, and
                // showShowPer opens the explanation dialog instead.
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
            case R.id.item_toolbar_back:
                ActManager.finish("UPLOAD_PAY_PIC_ACT");
                break;
            case R.id.act_upload_pay_pic_btn:
                // A null payPic means no picture was read yet, for example when the picker was
                // cancelled or decoding failed.
                if(payPic==null){
                    ToastUtils.showShort("请上传支付截图");
                }else {
                    // flag stays false while a request is in flight and is reset in both
                    // callbacks. A second tap before the reply only shows the wait message, so the
                    // application cannot be sent twice.
                    if(flag){
                        flag=false;
                        uploadData();
                    }else {
                        ToastUtils.showShort("请稍后再操作");
                    }
                }
                break;

        }
    }

    /**
     * 上传商家信息
     */
    private void uploadData() {
        RequestUtils.isMerchant("UPLOAD_PAY_PIC_ACT", token, uid, isMerchant.getName(),isMerchant.getTel(), isMerchant.getQq(),
                isMerchant.getWx(), isMerchant.getAddress(),BaseApplication.storePhoto,BaseApplication.licensePhoto,
                payPic, new RequestListener() {
                    @Override
                    public void onSuccess(String result) {
                        UploadPayBean bean= JSONObject.parseObject(result,UploadPayBean.class);
                        // flag is reset before the code check, so the user can submit again after
                        // the server rejects the data.
                        flag=true;
                        if(200==bean.getCode()){
                            // The photos are shared through static fields, so they are cleared
                            // after success to keep them out of a later application.
                            BaseApplication.storePhoto=null;
                            BaseApplication.licensePhoto=null;
                            Intent intent = new Intent(UpLoadPayPicActivity.this, UploadSuccessActivity.class);
                            intent.putExtra("IS_MERCHANT","成为商家");
                            intentAct(intent);
                            //关闭界面
                            ActManager.finish("IS_MERCHANT_ACt");
                            ActManager.finish("UPLOAD_PAY_PIC_ACT");
                        }
                        // The server message is shown for every code, both after success and after
                        // rejection.
                        ToastUtils.showShort(bean.getMessage());
                    }

                    @Override
                    public void onError() {
                        flag=true;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Uri u = null;
            // The camera request's result is in photoFile, not in data. From Android N a
            // FileProvider content URI is required in place of a file URI.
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
                // The thumbnail is limited to a square the width of the screen; on a screen 1080
                // pixels wide the request is for 1080 by 1080.
                int width=CompatUtils.getWidthAndHeight(this)[0];
                String path = CompatUtils.getRealPathFromUri(this, u);
                Bitmap bp= CompatUtils.getImageThumbnail(path, width, width);
                setLp(payPicIv);
                // The preview shows the full image from the URI, while only the thumbnail is
                // encoded for upload.
                payPicIv.setImageURI(u);
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                // Quality 30 out of 100 keeps the upload small. Base64.DEFAULT wraps the text into
                // lines, and that wrapped text is what gets sent.
                bp.compress(Bitmap.CompressFormat.JPEG,30,baos);
                payPic= Base64.encodeToString(baos.toByteArray(),Base64.DEFAULT);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 选择支付截图
     */
    private void selectUserPhoto() {
        // The picker dialog is created once and reused. Choice 0 opens the album and choice 1 the
        // camera; either result comes back through onActivityResult.
        if(picDialog==null) picDialog=new SelectPicDialog(this);
        picDialog.setResultListener(new OnDialogResultListener() {
            @Override
            public void onSelect(int where) {
                switch (where){
                    case 0:
                        CompatUtils.useAlbum(UpLoadPayPicActivity.this);
                        break;
                    case 1:
                        // Each camera launch replaces photoFile, so only the latest capture is
                        // read back.
                        photoFile = CompatUtils.useCamera(UpLoadPayPicActivity.this);
                        break;
                }
            }
        }).show();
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
     * 设置图片大小
     * @param iv
     */
    private void setLp(ImageView iv){
        // Index 0 is the screen width and index 1 the height, as in onActivityResult. On a 1080 by
        // 1920 screen the preview becomes 360 by 640. The cast needs the view's parent to be a
        // LinearLayout.
        int[] s=CompatUtils.getWidthAndHeight(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv.getLayoutParams();
        lp.width=s[0]/3;
        lp.height=s[1]/3;
        lp.gravity= Gravity.CENTER;
        iv.setLayoutParams(lp);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActManager.finish("UPLOAD_PAY_PIC_ACT");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings and click listeners set up in initView.
        ub.unbind();
    }
}
