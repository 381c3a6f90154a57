/*
 * ImageView that shows the icon of a menu looked up by its id. When the view is inflated with a
 * non-zero module id, it reads the image type, the default image and the module id from XML and
 * loads the icon at once. Loading goes from MenuManager (id to DBMenu) to IconManager (icon_id to
 * DBIcon). The image type then picks one URL from the icon's src_list, which ImageUtils displays
 * with defaultImageRes. The type must be set before the module id, because changing the type
 * afterwards does not reload the image.
 */
package com.xm258.customstage.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.xm258.R;
import com.xm258.core.utils.ImageUtils;
import com.xm258.customstage.manager.IconManager;
import com.xm258.customstage.manager.MenuManager;
import com.xm258.customstage.model.db.bean.DBIcon;
import com.xm258.customstage.model.db.bean.DBMenu;

/**
 * 自定义Icon
 *
 **/
public class StageIconImageView extends ImageView {
    /**
     * Values 1 to 4 choose which src_list entry selectIconSrc returns; any other value gives an
     * empty path.
     */
    public static int TYPE_TRANSPARENT = 1;//透明
    public static int TYPE_ROUND = 2;//圆形
    public static int TYPE_ROUND_CORNER = 3;//方形
    public static int TYPE_ORIGINAL = 4;//原图片
    public static int TYPE_DEFAULT = TYPE_TRANSPARENT;

    /**
     * Passed to ImageUtils.display in both image-resource slots; the XML attribute at styleable
     * index 0 can replace it.
     */
    private int defaultImageRes = R.mipmap.default_modular;

    private int imageType = TYPE_DEFAULT;//默认是透明



    /**
     * Reads no attributes, so the defaults stay and nothing loads until setImageModuleId is
     * called.
     */
    public StageIconImageView(Context context) {
        super(context);
    }

    public StageIconImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The TypedArray is only read inside readAttributes and recycled right after, so it must
        // not be kept.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StageIconImageView, 0, 0);
        readAttributes(a);
        a.recycle();
    }

    public StageIconImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StageIconImageView, defStyleAttr, 0);
        readAttributes(a);
        a.recycle();
    }

    public StageIconImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StageIconImageView, defStyleAttr, defStyleRes);
        readAttributes(a);
        a.recycle();
    }

    /**
     * 读属性
     */
    private void readAttributes(TypedArray a) {
        // The indices are positions within R.styleable.StageIconImageView, so they depend on the
        // order of the declared attributes; a module id of 0 means none and skips loading.
        long moduleId = a.getInteger(1, 0);//默认值

        // imageType and defaultImageRes are read before setImageModuleId below, so the XML type
        // and default image apply to the first load.
        imageType = a.getInteger(2, imageType);
        defaultImageRes = a.getResourceId(0, defaultImageRes);

        if (moduleId != 0) {
            setImageModuleId(moduleId);
        }
    }

    /**
     * 设置图片是圆形，方形透明图或者原图片
     *
     * @param imageType
     */
    public void setImageType(int imageType) {
        // Only stores the value; an icon already displayed is not reloaded, so call this before
        // setImageModuleId.
        this.imageType = imageType;
    }


    /**
     * 由moduleId 设置Icon,moduleId 等效于 menuId
     *
     * @param moduleId 传入的moduleId实际为menuId
     */
    public void setImageModuleId(long moduleId) {
        // If no menu or icon is found, the path is an empty string and is still handed to
        // ImageUtils with defaultImageRes.
        String iconPath = resolveIconUrl(moduleId);
        ImageUtils.display(getContext(), this, iconPath, defaultImageRes, defaultImageRes);
    }

    private String resolveIconUrl(long moduleId) {
        // There are two lookups, module id to DBMenu and then icon_id to DBIcon; a miss at either
        // one returns an empty string.
        DBMenu dbMenu = MenuManager.getInstance().getMenu(moduleId);
        if (dbMenu != null) {
            DBIcon menuIcon = IconManager.getInstance().loadIcon(dbMenu.getIcon_id());
            if (menuIcon != null) {
                String iconPath = selectIconSrc(menuIcon, imageType);
                return iconPath;
            }
        }
        return "";
    }

    private String selectIconSrc(DBIcon dbIcon, int type) {
        // Example: type 2 (TYPE_ROUND) returns getSrc_list().getRound(), while a type of 5 matches
        // no branch and returns an empty string.
        if (dbIcon != null) {
            if (type == TYPE_TRANSPARENT) {
                return dbIcon.getSrc_list().getTransparent();
            } else if (type == TYPE_ORIGINAL) {
                return dbIcon.getSrc_list().getOriginal();
            } else if (type == TYPE_ROUND) {
                return dbIcon.getSrc_list().getRound();
            } else if (type == TYPE_ROUND_CORNER) {
                return dbIcon.getSrc_list().getRound_corner();
            }
        }
        return "";
    }
}
