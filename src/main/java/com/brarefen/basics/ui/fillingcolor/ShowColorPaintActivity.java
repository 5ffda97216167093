/*
 * Shows the picture of the SvgInfo passed in the intent, saves a snapshot of the paint view as a
 * JPEG on external storage, and shares the last saved file. outputPicpath links saving to sharing:
 * saveImg sets it, resets it to null on failure, and shareImg refuses to run while it is null.
 * onNewIntent swaps in the new intent and onStart reloads the picture, so a reused instance shows
 * the latest item.
 */
package com.brarefen.basics.ui.fillingcolor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.brarefen.basics.R;
import com.brarefen.basics.databinding.ActivityShowColorpaintBinding;
import com.brarefen.basics.entitys.SvgInfo;
import com.brarefen.common.base.BaseActivity;
import com.brarefen.common.base.BasePresenter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ShowColorPaintActivity extends BaseActivity<ActivityShowColorpaintBinding, BasePresenter> {

    /**
     * Extra key under which the caller puts a Serializable SvgInfo.
     */
    public static final String INTENT_KEY_SVGINFO = "INTENT_KEY_SVGINFO";

    @Override
    public void initView() {

    }

    @Override
    public void bindEvent() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDataBindingLayout(R.layout.activity_show_colorpaint);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, initData in the next onStart would still read the first intent's
        // item.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only on creation, so the picture is reloaded each time the
        // screen comes back.
        initData();

    }

    private void initData() {
        SvgInfo svgInfo = (SvgInfo) getIntent().getSerializableExtra(INTENT_KEY_SVGINFO);

        // svgInfo.pic is used as a drawable resource id.
        binding.colorPaintView.setImageResource(svgInfo.pic);
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                saveImg();
                break;
            case R.id.tv_shape:
                shareImg();
                break;
        }
    }

    private void saveImg() {


        // Without the permission the method asks for it and returns. Because onGranted does
        // nothing, the user must tap save again after granting.
        if (!XXPermissions.isGranted(mContext, Permission.MANAGE_EXTERNAL_STORAGE)) {
            checkPermissions();
            return;
        }



        outputPicpath = getOutputPicpath();
        showLoadingDialog();
        // The snapshot is whatever the view currently draws. On a failed write the path is
        // cleared, so a later share is refused.
        if (!saveImage(outputPicpath, createViewBitmap(binding.colorPaintView))) outputPicpath = null;
        hideLoadingDialog();

        ToastUtils.showShort(outputPicpath == null ? "保存失败！" : "图片已经保存在相册中！" );
    }

    /**
     * Path of the last successful save, and null before any save.
     */
    private String outputPicpath;

    private void shareImg() {
        if (outputPicpath == null) {
            ToastUtils.showShort("请先保存图片！");
            return;
        }
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri;
        // On API 24 and up the file is exposed through FileProvider with the authority package
        // name plus ".fileProvider" and a read grant. Older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(outputPicpath));
            //添加权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(new File(outputPicpath));
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // MIME type matches the JPEG format used by saveImage.
        intent.setType("image/jpeg");
        try {
            startActivity(Intent.createChooser(intent, "分享"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * JPEG at quality 90 drops any transparency. Returns false when an IO error stops the save.
     */
    public boolean saveImage(String imageFilePath, Bitmap bitmap) {

        // The stream is flushed and closed before the scan broadcast, so the file is complete when
        // the media scanner is asked to index it.
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFilePath))) {
            //写入数据
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            bos.flush();
            bos.close();


            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(new File(imageFilePath));
            // Asks the media scanner to index the new file so it shows up in the gallery.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(uri);
            sendBroadcast(intent);
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an exception, which is printed rather than rethrown.
        return false;
    }

    public Bitmap createViewBitmap(View v) {
        // The view must already be laid out, because createBitmap rejects a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);
        return bitmap;
    }


    public static String getOutputPicpath() {
        // The draw_pic directory sits at the external storage root. mkdir creates only that one
        // level.
        String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "draw_pic";
        File path = new File(sdcardPath);
        if (!path.exists()) {
            path.mkdir();
        }
        // Names are unique per second. Two saves within the same second get the same path, and the
        // later one replaces the earlier file.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINESE);
        String time = format.format(new Date());
        return path.getPath() + "/paint_" + time + ".jpg";
    }


    public void checkPermissions() {
        XXPermissions.with(this)
                .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {

                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        OnPermissionCallback.super.onDenied(permissions, never);
                        // never is true when the permission was permanently denied. In that case
                        // the settings page is opened, and otherwise only a toast is shown.
                        if (never) {
                            XXPermissions.startPermissionActivity(mContext, permissions);
                            showToast(getString(R.string.qingshoudongdakaiquanxian));
                        } else {
                            showToast(getString(R.string.jujuequanxianhuoqu));
                        }
                    }
                });
    }

}
