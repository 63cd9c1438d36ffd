/*
 * Holds a picture layer as public fields, each with a getter and setter, so code can use either
 * the field or the accessor. Serializable lets Java serialization write and read it whole. The
 * no-argument constructor keeps every default. The template constructor copies thirteen of its
 * arguments and leaves scale at 1 and layoutChanged false.
 */
package unnamed;

import java.io.Serializable;

/**
 * One picture layer's properties: what the editor rebuilds an ImageSticker from for undo,
 * duplication, saved designs and downloaded templates. An empty path means none.
 */
public class StickerData implements Serializable {

    /**
     * Both paths start as empty strings rather than null, but the template constructor and the
     * setters store whatever they are given, null included.
     */
    public String imagePath = "";
    public String rawPath = "";
    /**
     * Boxed, unlike TextData's int order: setOrder(null) is accepted and getOrder then returns
     * null, so unboxing it into an int throws NullPointerException.
     */
    public Integer order = 0;
    /**
     * Position and size have no unit of their own; for template layers they hold the canvas
     * percentages the constructor receives.
     */
    public float posX;
    public float posY;
    public float width;
    public float height;
    public float rotation;
    /**
     * Starts at 1 and changes only through setScale or the field; the template constructor never
     * sets it.
     */
    public float scale = 1f;
    public int color = -1;
    /**
     * Starts at 255; the template constructor replaces it, as it does color.
     */
    public int opacity = 255;
    public int lockState;
    public String stickerType = "STICKER";
    public int templateId;
    /**
     * False by default and set by neither constructor.
     */
    public boolean layoutChanged;

    public StickerData() {
    }

    /**
     * A picture layer of a downloaded template; sizes and places are percentages of the canvas. The
     * arguments this editor has no use for are taken and dropped.
     */
    public StickerData(int templateId, Float posX, Float posY, Float width, Float height, float rotation,
                       float yRotation, String rawPath, String stickerType, int order, int color, int opacity,
                       int xRotateProgress, int yRotateProgress, int zRotateProgress, int scaleProgress,
                       String imagePath, String colorType, int unused1, int unused2, String unused3,
                       String unused4, String unused5, String unused6, String unused7, int lockState) {
        this.templateId = templateId;
        // Unboxes the Float argument, as do the next three lines; a null posX, posY, width or
        // height throws NullPointerException here.
        this.posX = posX;
        this.posY = posY;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.rawPath = rawPath;
        this.stickerType = stickerType;
        this.order = order;
        this.color = color;
        this.opacity = opacity;
        this.imagePath = imagePath;
        this.lockState = lockState;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getRawPath() {
        return rawPath;
    }

    public void setRawPath(String rawPath) {
        this.rawPath = rawPath;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getOpacity() {
        return opacity;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public int getLockState() {
        return lockState;
    }

    public void setLockState(int lockState) {
        this.lockState = lockState;
    }

    public String getStickerType() {
        return stickerType;
    }

    public void setStickerType(String stickerType) {
        this.stickerType = stickerType;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public boolean getLayoutChanged() {
        return layoutChanged;
    }

    public void setLayoutChanged(boolean layoutChanged) {
        this.layoutChanged = layoutChanged;
    }

}
