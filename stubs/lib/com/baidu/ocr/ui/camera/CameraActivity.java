// Stand-in for the Baidu OCR SDK (com.baidu.ocr.ui.camera) CameraActivity: the ID-card camera screen. There
// is no OCR camera here: the screen, built in code, lists the device's pictures (MediaStore, or the Pictures
// and DCIM folders when MediaStore has none), as the Matisse stand-in does; the picture the user taps is
// copied to the output path the app passed and handed back with RESULT_OK and the content type. Back cancels.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import stub.DevicePictures;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String KEY_NATIVE_ENABLE = "nativeEnable";
    public static final String KEY_NATIVE_MANUAL = "nativeEnableManual";

    public static final String CONTENT_TYPE_ID_CARD_FRONT = "IDCardFront";
    public static final String CONTENT_TYPE_ID_CARD_BACK = "IDCardBack";

    private List<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = DevicePictures.load(this);
        ListView list = DevicePictures.list(this, paths);
        list.setOnItemClickListener((parent, view, position, id) -> give(paths.get(position)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (paths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("暂无图片");
            root.addView(empty);
        }
        root.addView(list);
        setContentView(root);
    }

    /** Copies the picture to the output path and hands it back as the capture. */
    private void give(String path) {
        try {
            Files.copy(new File(path).toPath(), new File(getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH)).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE)));
        finish();
    }
}
