/*
 * Lets the user pick a transaction screenshot from the album and upload it with an optional note.
 * Tapping the image opens the album. onActivityResult previews the chosen picture, shrinks it to
 * the size from CompatUtils.getWidthAndHeight, compresses it as JPEG at quality 30 and keeps its
 * Base64 text in pic. Commit needs pic to be set. It shows a loading dialog and sends pic, the
 * note, token and uid. On reply code 200 it opens UploadSuccessActivity and closes this screen
 * through ActManager.
 */
package cn.melvirio.bluesky.merchant.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseActivity;
import cn.melvirio.bluesky.dialog.LoadingDialog;
import cn.melvirio.bluesky.merchant.bean.UploadResult;
import cn.melvirio.bluesky.utils.ActManager;
import cn.melvirio.bluesky.utils.CompatUtils;
import cn.melvirio.bluesky.utils.RequestListener;
import cn.melvirio.bluesky.utils.RequestUtils;
import cn.melvirio.bluesky.utils.ToastUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;

// 上传截图页面
public class UploadPicActivity extends BaseActivity {

    @BindView(R.id.act_upload_pic_toolbar)
    Toolbar toolbar;
    @BindView(R.id.act_upload_pic_select_pic)
    ImageView iv;
    @BindView(R.id.act_upload_pic_notes_et)
    EditText notesEt;

    /**
     * Base64 of the compressed picture; null until a picture is chosen, and replaced on each later
     * pick.
     */
    private String pic;
    /**
     * Created on the first upload and reused for later attempts.
     */
    private LoadingDialog dialog;

    private Unbinder ub;

    @Override
    public int getLayoutResId() {
        return R.layout.act_upload_pic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ub = ButterKnife.bind(this);
        ActManager.setAct("UPLOAD_PIC_ACT", this);

        showToolbar(toolbar, "上传截图");
    }

    @OnClick({R.id.act_upload_pic_commit_btn, R.id.act_upload_pic_select_pic, R.id.item_toolbar_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_toolbar_back: // 关闭
                ActManager.finish("UPLOAD_PIC_ACT");
                break;
            case R.id.act_upload_pic_select_pic: // 选择相册
                CompatUtils.useAlbum(this);
                break;
            case R.id.act_upload_pic_commit_btn: // 提交
                // The note is read as typed and may be empty; only the picture is required.
                String intro = notesEt.getText().toString();
                if (pic == null) {
                    ToastUtils.showShort("请选择交易截图");
                    return;
                }

                uploadData(pic, intro);
                break;
        }
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        dialog.show();
    }

    private void uploadData(String pic, String intro) {
        // The loading dialog is dismissed on any answer and on a network error.
        showDialog();

        RequestUtils.requestVerify("UPLOAD_PIC_ACT", token, uid, pic, intro, new RequestListener() {
            @Override
            public void onSuccess(String result) {
                // On a non-200 reply the dialog is dismissed and the screen stays open with no
                // message.
                dialog.dismiss();
                UploadResult uploadResult = JSONObject.parseObject(result, UploadResult.class);
                if (200 == uploadResult.getCode()) {
                    intentAct(new Intent(UploadPicActivity.this, UploadSuccessActivity.class)
                            .putExtra("IS_MERCHANT", "上传截图"));
                    // Closes this screen through ActManager after the success screen has been
                    // started.
                    ActManager.finish("UPLOAD_PIC_ACT");
                }
            }

            @Override
            public void onError() {
                dialog.dismiss();
                ToastUtils.showShort("上传失败，请稍后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Only a non-null result Intent is handled; a result with no data leaves pic and the
        // preview unchanged.
        if (data != null) {
            // 得到图片的全路径
            Uri uri = data.getData();
            // Turns the content Uri into a file path, because the thumbnail is read from a path.
            String path = CompatUtils.getRealPathFromUri(this, uri);
            int[] size = CompatUtils.getWidthAndHeight(UploadPicActivity.this);
            int width = size[0];
            int height = size[1];
            iv.setImageURI(uri);

            // 图片压缩质量为 30，转成 Base64 上传
            Bitmap bitmap = CompatUtils.getImageThumbnail(path, width, height);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 30 on the 0 to 100 JPEG scale, applied to the already shrunk bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
            byte[] bytes = baos.toByteArray();
            // Base64.DEFAULT inserts line breaks into the output, and the text is sent as is.
            pic = Base64.encodeToString(bytes, Base64.DEFAULT);
        }
    }

    @Override
    public void onBackPressed() {
        // super already finishes the activity; ActManager.finish is then called for its tag as
        // well.
        super.onBackPressed();
        ActManager.finish("UPLOAD_PIC_ACT");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the tag, then unbinds, which nulls the bound view fields.
        ActManager.remove("UPLOAD_PIC_ACT");
        ub.unbind();
    }
}
