package com.xm258.view;

import static org.junit.Assert.assertEquals;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CloudEditTextTest {

    @Test
    public void recipientsAreTheChosenAddressesThenTheTypedOnes() {
        CloudEditText to = new CloudEditText(RuntimeEnvironment.getApplication());
        to.addSpanItem("张三", "zhang@example.com");
        to.addSpanItem("张三", "zhang@example.com");
        to.addSpanItem("李四", "li@example.com");
        to.refreshSpanItems();
        to.append("wang@example.com, zhang@example.com;");
        assertEquals(Arrays.asList("zhang@example.com", "li@example.com", "wang@example.com"),
                to.getAllReturnStringList());
        assertEquals(2, to.getSpan().size());

        to.clearSpanItems();
        assertEquals(Arrays.asList("wang@example.com", "zhang@example.com"), to.getAllReturnStringList());
    }
}
