/*
 * Builds the option lists for font size, text colour and title style, each a new list of
 * TextStyleVo entries in which only the first entry is created with true and the rest with false.
 * Every call creates fresh objects, so a caller can change one list's entries without affecting
 * lists from later calls.
 */
package com.xm258.common.richText.model.vo;

import com.xm258.R;
import com.xm258.common.richText.model.dto.TextStyleDto;

import java.util.ArrayList;
import java.util.List;

/**
 * 工长类
 *
 */
public class RichTextDataFactory {

    /**
     * 构造文本字号可选格式列表
     * @return
     */
    public static List<TextStyleVo<String>> factoryRichTextSize() {
        // Nine entries as strings in ascending order, from 9 up to 36; only index 0, the value 9,
        // is created with true.
        List<TextStyleVo<String>> stringSize = new ArrayList<>();
        TextStyleVo<String> stringSize0 = new TextStyleVo<>("9",true);
        TextStyleVo<String> stringSize1 = new TextStyleVo<>("10",false);
        TextStyleVo<String> stringSize2 = new TextStyleVo<>("11",false);
        TextStyleVo<String> stringSize3 = new TextStyleVo<>("12",false);
        TextStyleVo<String> stringSize4 = new TextStyleVo<>("14",false);
        TextStyleVo<String> stringSize5 = new TextStyleVo<>("18",false);
        TextStyleVo<String> stringSize6 = new TextStyleVo<>("24",false);
        TextStyleVo<String> stringSize7 = new TextStyleVo<>("30",false);
        TextStyleVo<String> stringSize8 = new TextStyleVo<>("36",false);
        stringSize.add(stringSize0);
        stringSize.add(stringSize1);
        stringSize.add(stringSize2);
        stringSize.add(stringSize3);
        stringSize.add(stringSize4);
        stringSize.add(stringSize5);
        stringSize.add(stringSize6);
        stringSize.add(stringSize7);
        stringSize.add(stringSize8);
        return stringSize;
    }

    /**
     * 构造文本颜色可选格式列表
     * @return
     */
    public static List<TextStyleVo<Integer>> factoryRichColorSize() {
        List<TextStyleVo<Integer>> colorList = new ArrayList<>();
        // Twelve colour resource ids, whose list index equals the name suffix, for example index 3
        // holds rich_color_3.
        int[] colors = new int[]{
                R.color.rich_color_0,
                R.color.rich_color_1,
                R.color.rich_color_2,
                R.color.rich_color_3,
                R.color.rich_color_4,
                R.color.rich_color_5,
                R.color.rich_color_6,
                R.color.rich_color_7,
                R.color.rich_color_8,
                R.color.rich_color_9,
                R.color.rich_color_10,
                R.color.rich_color_11,
        };
        for(int i = 0 ;i<colors.length;i++){
            // Only i == 0 gives true, so rich_color_0, the same colour fatoryDefaultTextStyle
            // uses, is the one flagged entry.
            colorList.add(new TextStyleVo<Integer>(colors[i],i==0?true:false));
        }
        return colorList;
    }

    /**
     * 构造文本标题可选格式列表
     * @return
     */
    public static List<TextStyleVo<String>> factoryRichTitle() {
        List<TextStyleVo<String>> titles = new ArrayList<>();
        // Each title entry carries its TextStyleDto constant as id, so a picked entry maps back to
        // a title value; the ids run 0, 1, 2, 3 in list order.
        TextStyleVo<String> title1 = new TextStyleVo<>("普通",true);
        title1.setId(TextStyleDto.TEXT_TITLE_NORMAL_TITLE);
        TextStyleVo<String> title2 = new TextStyleVo<>("小标题",false);
        title2.setId(TextStyleDto.TEXT_TITLE_SMALL_TITLE);
        TextStyleVo<String> title3 = new TextStyleVo<>("中标题",false);
        title3.setId(TextStyleDto.TEXT_TITLE_MIDDLE_TITLE);
        TextStyleVo<String> title4 = new TextStyleVo<>("大标题",false);
        title4.setId(TextStyleDto.TEXT_TITLE_BIG_TITLE);
        titles.add(title1);
        titles.add(title2);
        titles.add(title3);
        titles.add(title4);
        return titles;
    }
}
