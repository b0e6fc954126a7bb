package com.ixdavex.yjy.bean;

import com.ixdavex.yjy.R;

/**
 * A body part for self-diagnosis, as listed in the bodypartlib asset. The asset names the part's
 * two pictures (normal and selected) by their drawable names; the getters give their resource ids.
 */
public class BodyPartBean {
    private String partId;
    private String partName;
    private String normalImg;
    private String selectImg;

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public int getNormalImg() {
        return drawable(normalImg);
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public int getSelectImg() {
        return drawable(selectImg);
    }

    public void setSelectImg(String selectImg) {
        this.selectImg = selectImg;
    }

    /** The id of the named drawable; the default picture when there is none by that name. */
    private static int drawable(String name) {
        try {
            return R.drawable.class.getField(String.valueOf(name)).getInt(null);
        } catch (ReflectiveOperationException e) {
            return R.drawable.default_image;
        }
    }
}
