package com.xm258.im2.controller.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.foundation.controller.activity.BasicBarActivity;
import com.xm258.foundation.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops a picture (intent extra "path") to the square in its middle, as an avatar: "完成" saves the square
 * and hands its path back (result extra "path").
 */
public class CropImageActivity extends BasicBarActivity {

    private String path;
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        setTitle("裁剪");
        path = getIntent().getStringExtra("path");
        bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        ImageView imageView = (ImageView) findViewById(R.id.iv_crop_image);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        addRightItemText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
    }

    private void crop() {
        if (bitmap == null) {
            ToastUtils.show("图片无法读取");
            finish();
            return;
        }
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        File out = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            ToastUtils.show("保存失败");
            return;
        }
        Intent data = new Intent();
        data.putExtra("path", out.getPath());
        setResult(RESULT_OK, data);
        finish();
    }
}
