package com.xm258.file;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.widget.ListView;

import com.xm258.R;
import com.xm258.file.controller.activity.ExFilePickerActivity;
import com.xm258.file.controller.activity.ExFilePickerParcelObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ExFilePickerActivityTest {

    private static void touch(File file) throws IOException {
        file.getParentFile().mkdirs();
        new FileOutputStream(file).close();
    }

    @Test
    public void checkedFilesOfTheOpenFolderAreHandedBack() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        touch(new File(root, "docs/plan.pdf"));
        touch(new File(root, "docs/notes.txt"));
        touch(new File(root, "a.txt"));

        ExFilePickerActivity activity = Robolectric.buildActivity(ExFilePickerActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_files);
        assertEquals("folders first", "docs/", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        assertEquals("notes.txt", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(1);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(0);

        activity.getCustomItemsView().getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        ExFilePickerParcelObject picked = shadowOf(activity).getResultIntent()
                .getParcelableExtra(ExFilePickerParcelObject.class.getCanonicalName());
        assertEquals("[\"file://" + new File(root, "docs").getAbsolutePath() + "/plan.pdf\"]", picked.toFileUrls().replace("\\/", "/"));
    }
}
